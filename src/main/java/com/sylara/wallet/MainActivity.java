/*
 * Hosts the Flutter UI and connects it to native account, web and analytics services. onCreate
 * first loads the preferences that pick the account-service environment, then initializes the PASS
 * account SDK with that environment. It then registers two method channels whose handlers answer
 * Dart calls: one forwards login, logout, session and portrait requests to PassManager, and the
 * other opens WebViewActivity or returns a user-agent string. Analytics setup and plugin
 * registration follow. The handler fields are assigned when the activity object is built, so they
 * exist before onCreate registers them.
 */
package com.sylara.wallet;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiConfiguration;
import com.baidu.sapi2.shell.listener.WebAuthListener;
import com.baidu.sapi2.shell.result.WebAuthResult;
import com.baidu.sapi2.utils.enums.BindType;
import com.baidu.sapi2.utils.enums.BiometricType;
import com.baidu.sapi2.utils.enums.Domain;
import com.baidu.sapi2.utils.enums.LoginShareStrategy;
import com.baidu.sapi2.utils.enums.Switch;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import io.flutter.app.FlutterActivity;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FlutterActivity {

    /**
     * Channel and method names must match the Dart side exactly. An unknown name on either
     * channel is answered with notImplemented.
     */
    private static final String CALL_PASS = "call_pass";
    private static final String CALL_COMMON = "call_common";

    /**
     * Intent extra key shared with WebViewActivity, which reads the URL back under the same name;
     * it is also the argument name Dart sends with method_web_openurl.
     */
    protected static final String ARG_WEB_URL = "arg_web_url";

    private static final String METHOD_PASS_LOGIN = "method_pass_login"; // 登录
    private static final String METHOD_PASS_LOGOUT = "method_pass_logout"; // 登出
    private static final String METHOD_PASS_GET_PASSINFO = "method_pass_get_passinfo"; // 获取PASS信息
    private static final String METHOD_PASS_GET_PORTRAIT = "method_pass_get_portrait"; // 获取用户头像
    private static final String METHOD_PASS_ISLOGIN = "method_pass_islogin"; // 是否登录PASS
    private static final String METHOD_WEB_OPENURL = "method_web_openurl"; // 打开网页
    private static final String METHOD_INFO_UA = "method_info_ua"; // UA

    /**
     * Set in onCreate before initSapiAccountManager reads the environment from it.
     */
    private SharedPreferences mSharedPreferences;

    /**
     * Written by initSensorsDataSDK from isDebugMode(Context); this instance field and the static
     * method share a name.
     */
    private boolean isDebugMode;

    /**
     * The string stored under PASS_ENV is compared with these values in initSapiAccountManager; it
     * is read with getString, so the preference must hold a string rather than a number.
     */
    private static final String PASS_ENV_ONLINE = "1";
    private static final String PASS_ENV_RD = "2";
    private static final String PASS_ENV_QA = "3";
    private static final String PASS_ENV_NEWQA = "4";
    /**
     * The file name and the "flutter." key prefix follow the layout of Flutter's
     * shared_preferences plugin, so a pass_env value saved from Dart is what native code reads
     * here.
     */
    private static final String SHARED_PREFERENCES_NAME = "FlutterSharedPreferences";
    private static final String PASS_ENV = "flutter.pass_env";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters below: the preferences must be loaded before initSapiAccountManager reads
        // the environment. The environment is read only here, so a changed pass_env takes effect
        // the next time this activity is created.
        super.onCreate(savedInstanceState);

        // 初始化SharedPreferences
        mSharedPreferences = getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);

        // 初始化百度PASS库，登录注册账号时使用
        this.initSapiAccountManager();

        // PASS Handler
        new MethodChannel(getFlutterView(), CALL_PASS).setMethodCallHandler(passHandler);

        // 打开网页
        new MethodChannel(getFlutterView(), CALL_COMMON).setMethodCallHandler(commonHandler);

        // 初始化神策分析服务
        this.initSensorsDataSDK(this);

        GeneratedPluginRegistrant.registerWith(this);
    }

    /**
     * Registers empty share listeners, then builds the SDK configuration. The runtime domain comes
     * from the stored pass_env string: for example "3" selects DOMAIN_QA, a missing key yields "1"
     * and so DOMAIN_ONLINE, and an unrecognized value such as "9" matches no case and keeps
     * DOMAIN_ONLINE.
     */
    private void initSapiAccountManager() {
        SapiAccountManager.registerSilentShareListener(new SapiAccountManager.SilentShareListener() {
            @Override
            public void onSilentShare() {
            }
        });

        SapiAccountManager.registerReceiveShareListener(new SapiAccountManager.ReceiveShareListener() {
            @Override
            public void onReceiveShare() {
            }
        });

        // 默认为线上环境
        Domain domain = Domain.DOMAIN_ONLINE;

        // 获得配置的PASS环境
        String passEnv = mSharedPreferences.getString(PASS_ENV, PASS_ENV_ONLINE);

        switch (passEnv) {
            case PASS_ENV_ONLINE:
                domain = Domain.DOMAIN_ONLINE;
                break;
            case PASS_ENV_RD:
                domain = Domain.DOMAIN_RD;
                break;
            case PASS_ENV_QA:
                domain = Domain.DOMAIN_QA;
                break;
            case PASS_ENV_NEWQA:
                domain = Domain.DOMAIN_NEW_QA;
                break;
        }

        // Product line info uses the tpl and apikey constants from PassManager, which requests
        // stokens for the same tpl; SMS and face login and silent login sharing are switched on,
        // and SDK debug output is off.
        SapiConfiguration config = new SapiConfiguration.Builder(this)
                .biometricTypeSupport(BiometricType.LIVENESS_RECOG)
                .setProductLineInfo(PassManager.KEY_PASS_TPL, "1", PassManager.KEY_PASS_APIKEY)
                .setRuntimeEnvironment(domain)
                .setSocialBindType(BindType.EXPLICIT) //第三方登录绑定类型
                .fastLoginSupport()
                .smsLoginConfig(new SapiConfiguration.SmsLoginConfig(Switch.ON, Switch.ON, Switch.ON)) //支持短信登录
                .configurableViewLayout(Switch.OFF)
                .setSupportFaceLogin(true)
                .debug(false)
                .initialShareStrategy(LoginShareStrategy.SILENT) //设置SSO分享模式为静默分享
                .build();
        SapiAccountManager.getInstance().init(config);
    }

    /**
     * 判断是否debug模式
     */
    public static boolean isDebugMode(Context context) {
        // Tests the FLAG_DEBUGGABLE bit of the application flags, which is set for debuggable
        // builds; any exception is printed and the method then reports false.
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    static final String SA_SERVER_URL_DEBUG = "https://analytics.example/sa?project=default";
    static final String SA_SERVER_URL_RELEASE = "https://analytics.example/sa?project=production";

    /**
     * Debuggable builds report to the debug server URL with DEBUG_AND_TRACK, and all others to the
     * release URL with DEBUG_OFF. The three-argument sharedInstance call comes first; the later
     * no-argument sharedInstance() returns that instance to turn on automatic APP_START and
     * APP_END events. Any exception is printed and skips the remaining setup.
     */
    private void initSensorsDataSDK(Context context) {
        try {
            isDebugMode = isDebugMode(context);
            String serverURL = isDebugMode ? SA_SERVER_URL_DEBUG : SA_SERVER_URL_RELEASE;
            SensorsDataAPI.DebugMode debugMode = isDebugMode ? SensorsDataAPI.DebugMode.DEBUG_AND_TRACK : SensorsDataAPI.DebugMode.DEBUG_OFF;
            SensorsDataAPI.sharedInstance(context, serverURL, debugMode);

            List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);

            SensorsDataAPI.sharedInstance().enableAutoTrack(eventTypeList);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 以下为 Dart Side → Android Side 调用路径

    MethodChannel.MethodCallHandler passHandler = (methodCall, resultChannel) -> {

        // Login and portrait requests answer later, from SDK callbacks; the other branches answer
        // before the lambda returns.
        if (methodCall.method.equals(METHOD_PASS_LOGIN)) {

            // Either argument may be absent and come back as null; a null or empty jsonStr adds no
            // extra login parameters.
            String loginType = methodCall.argument("loginType");
            String jsonStr = methodCall.argument("jsonStr");

            PassManager.startLogin(MainActivity.this, loginType, new WebAuthListener() {
                @Override
                public void onSuccess(WebAuthResult webAuthResult) {
                    // Success answers with an empty string and failure with the code "failure"; no
                    // data from WebAuthResult is sent back to Dart.
                    resultChannel.success("");
                }

                @Override
                public void onFailure(WebAuthResult webAuthResult) {
                    resultChannel.error("failure", "", null);
                }

            }, jsonStr);

        } else if (methodCall.method.equals(METHOD_PASS_LOGOUT)) {

            PassManager.logout();
            resultChannel.success("");

        } else if (methodCall.method.equals(METHOD_PASS_GET_PASSINFO)) {

            // Returns the JSON text built by PassManager.getPassInfo, with bduss, stoken and atbc
            // keys where values exist.
            String passInfo = PassManager.getPassInfo();
            resultChannel.success(passInfo);

        } else if (methodCall.method.equals(METHOD_PASS_GET_PORTRAIT)) {
            // Hands the channel result to PassManager, which answers it from the user-info
            // callback, or at once when there is no session.
            PassManager.getPortrait(resultChannel);

        } else if (methodCall.method.equals(METHOD_PASS_ISLOGIN)) {

            boolean islogin = SapiAccountManager.getInstance().isLogin();
            // Sent as a boolean, unlike the string replies of the other branches.
            resultChannel.success(islogin);

        } else {
            resultChannel.notImplemented();
        }
    };

    MethodChannel.MethodCallHandler commonHandler = (methodCall, resultChannel) -> {

        // Only method_web_openurl and method_info_ua are handled here; the URL branch checks the
        // argument type before using it.
        if (methodCall.method.equals(METHOD_WEB_OPENURL)) { // 打开网页

            // 获得params参数
            if (methodCall.argument(ARG_WEB_URL) instanceof String) {
                // Reached only when arg_web_url is a String. A missing or non-string argument
                // opens nothing and is answered with an error.
                String url = methodCall.argument(ARG_WEB_URL);

                // 打开android Native页面
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra(ARG_WEB_URL, url);
                startActivity(intent);
                // Replies as soon as the activity is started, without waiting for the page to
                // load.
                resultChannel.success("");
            } else {
                resultChannel.error("", "", null);
            }


        } else if (methodCall.method.equals(METHOD_INFO_UA)) { // UA
            // The user-agent text from CommonUtils.getUA is returned unchanged.
            String ua = CommonUtils.getUA(this);
            resultChannel.success(ua);

        } else {
            resultChannel.notImplemented();
        }
    };

}
