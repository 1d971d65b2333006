// Stand-in for the PASS sign-in SDK: account look-ups, answered from the signed-in account.
package com.baidu.sapi2;

import com.baidu.sapi2.callback.GetTplStokenCallback;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.result.GetUserInfoResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SapiAccountService {

    private final SapiAccountManager manager;

    SapiAccountService(SapiAccountManager manager) {
        this.manager = manager;
    }

    private boolean isSession(String bduss) {
        return bduss != null && bduss.equals(manager.getSession("bduss"));
    }

    public void getUserInfo(GetUserInfoCallback callback, String bduss) {
        GetUserInfoResult result = new GetUserInfoResult();
        if (isSession(bduss)) {
            result.portrait = "https://portrait.example/" + Integer.toHexString(bduss.hashCode()) + ".jpg";
            callback.onSuccess(result);
        } else {
            callback.onFailure(result);
        }
    }

    /** The stoken of each tpl for the signed-in bduss, or null for any other bduss. */
    public Map<String, String> getTplStoken(GetTplStokenCallback callback, String bduss, List<String> tpls) {
        if (!isSession(bduss)) {
            return null;
        }
        Map<String, String> stokens = new HashMap<>();
        for (String tpl : tpls) {
            stokens.put(tpl, Integer.toHexString((bduss + ":" + tpl).hashCode()));
        }
        return stokens;
    }
}
