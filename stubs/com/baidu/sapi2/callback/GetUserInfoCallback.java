// Stand-in for the PASS sign-in SDK: what a user info look-up reports to.
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.GetUserInfoResult;

public interface GetUserInfoCallback {
    void onSuccess(GetUserInfoResult result);

    void onFailure(GetUserInfoResult result);

    void onStart();

    void onFinish();

    void onBdussExpired(GetUserInfoResult result);
}
