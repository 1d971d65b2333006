// Stand-in for the PASS sign-in SDK: keeps the configuration and the signed-in account in memory. No
// other app shares a login here, so the share listeners are never called.
package com.baidu.sapi2;

import android.util.Log;

public class SapiAccountManager {

    private static final String TAG = "SapiAccountManager";
    private static final SapiAccountManager INSTANCE = new SapiAccountManager();

    private final SapiAccountService accountService = new SapiAccountService(this);
    private SapiConfiguration configuration;
    private SapiAccount session;

    public static SapiAccountManager getInstance() {
        return INSTANCE;
    }

    public static void registerSilentShareListener(SilentShareListener listener) {
    }

    public static void registerReceiveShareListener(ReceiveShareListener listener) {
    }

    public void init(SapiConfiguration configuration) {
        this.configuration = configuration;
        Log.i(TAG, "init tpl=" + configuration.tpl + " environment=" + configuration.environment);
    }

    boolean isInitialised() {
        return configuration != null;
    }

    void login(SapiAccount account) {
        session = account;
    }

    public boolean isLogin() {
        return session != null;
    }

    public SapiAccount getSession() {
        return session;
    }

    public String getSession(String key) {
        return session != null && "bduss".equals(key) ? session.bduss : null;
    }

    public void logout() {
        session = null;
    }

    public SapiAccountService getAccountService() {
        return accountService;
    }

    public interface SilentShareListener {
        void onSilentShare();
    }

    public interface ReceiveShareListener {
        void onReceiveShare();
    }
}
