// Stand-in for the PASS sign-in SDK: stands in for its login page. It logs what it would send to that
// page and signs in a new account at once.
package com.baidu.sapi2;

import android.content.Context;
import android.util.Log;

import com.baidu.sapi2.dto.WebLoginDTO;
import com.baidu.sapi2.shell.listener.WebAuthListener;
import com.baidu.sapi2.shell.result.WebAuthResult;

import java.util.UUID;

public class PassportSDK {

    private static final String TAG = "PassportSDK";
    private static final PassportSDK INSTANCE = new PassportSDK();

    public static PassportSDK getInstance() {
        return INSTANCE;
    }

    public void startLogin(Context context, WebAuthListener listener, WebLoginDTO dto) {
        Log.i(TAG, "login type=" + dto.loginType + " extraParams=" + dto.extraParams);
        SapiAccountManager manager = SapiAccountManager.getInstance();
        if (!manager.isInitialised()) {
            listener.onFailure(new WebAuthResult());
            return;
        }
        SapiAccount account = new SapiAccount();
        account.bduss = UUID.randomUUID().toString().replace("-", "");
        manager.login(account);
        listener.beforeSuccess(account);
        listener.onSuccess(new WebAuthResult());
    }
}
