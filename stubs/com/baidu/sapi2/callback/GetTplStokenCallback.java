// Stand-in for the PASS sign-in SDK: what an stoken look-up reports to.
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.GetTplStokenResult;

public interface GetTplStokenCallback {
    void onSuccess(GetTplStokenResult result);

    void onFailure(GetTplStokenResult result);

    void onStart();

    void onFinish();
}
