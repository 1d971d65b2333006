/*
 * Plays Dart against a started MainActivity: each call goes through Reply onto the PASS channel,
 * the common channel or the shared_preferences plugin's channel, and is checked by its reply text.
 * What the app handed to the sign-in SDK is read back from the newest SapiAccountManager and
 * PassportSDK log lines that Robolectric's ShadowLog collected. A setting is changed by storing it
 * and starting a further MainActivity, whose start initialises the SDK again and logs the
 * environment it chose.
 */
package com.sylara.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebSettings;

import com.baidu.apollon.armor.SafePay;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String PASS = "call_pass";
    private static final String COMMON = "call_common";
    /**
     * Channel of the shared_preferences plugin that GeneratedPluginRegistrant registers, so writes
     * sent here land in the preference file that the next start reads.
     */
    private static final String PREFERENCES = "plugins.flutter.io/shared_preferences";

    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The PASS stand-in keeps its session for the whole run, as the SDK keeps it between starts.
        pass("method_pass_logout", null);
    }

    private Reply pass(String method, Object arguments) {
        return Reply.send(activity, PASS, method, arguments);
    }

    private Reply login(String jsonStr) {
        return pass("method_pass_login", args("loginType", "sms", "jsonStr", jsonStr));
    }

    /**
     * Arguments alternate key and value: args("key", "flutter.pass_env", "value", "2") gives
     * {key=flutter.pass_env, value=2}, and args() gives an empty map. An odd count fails on the
     * missing value, a non-String key fails the cast, and a repeated key keeps its last value.
     */
    private static Map<String, Object> args(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * Newest message under the tag; it throws if that tag has logged nothing.
     */
    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.get(logs.size() - 1).msg;
    }

    /**
     * The key is the one Dart sends through PREFERENCES, and commit() writes synchronously, so the
     * value is stored before the new activity starts. The greedy pattern drops everything up to
     * environment=, so "init tpl=baiduwalletapp environment=DOMAIN_QA" gives "DOMAIN_QA".
     */
    private static String environmentAtStart(String passEnv) {
        RuntimeEnvironment.getApplication().getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
                .edit().putString("flutter.pass_env", passEnv).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        return lastLog("SapiAccountManager").replaceAll(".*environment=", "");
    }

    @Test
    public void startInitialisesPassOnlineAndAnswersBothChannels() {
        assertEquals("init tpl=baiduwalletapp environment=DOMAIN_ONLINE", lastLog("SapiAccountManager"));
        assertEquals("success: false", pass("method_pass_islogin", null).toString());
        assertTrue(Reply.send(activity, COMMON, "method_info_ua", null).toString().startsWith("success: "));
        // GeneratedPluginRegistrant records its own canonical name when it first registers, so
        // this key shows that registerWith ran for this activity.
        assertTrue(activity.hasPlugin("io.flutter.plugins.GeneratedPluginRegistrant"));
    }

    @Test
    public void settingWrittenFromDartIsReadAtTheNextStart() {
        Reply reply = Reply.send(activity, PREFERENCES, "setString", args("key", "flutter.pass_env", "value", "2"));

        assertEquals("success: true", reply.toString());
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("init tpl=baiduwalletapp environment=DOMAIN_RD", lastLog("SapiAccountManager"));
    }

    @Test
    public void environmentCodesChooseTheDomainAndAnyOtherStaysOnline() {
        // Codes 1, 3 and 4 pick their domains, and 5, which is not a known code, falls back to
        // online.
        assertEquals("DOMAIN_ONLINE", environmentAtStart("1"));
        assertEquals("DOMAIN_QA", environmentAtStart("3"));
        assertEquals("DOMAIN_NEW_QA", environmentAtStart("4"));
        assertEquals("DOMAIN_ONLINE", environmentAtStart("5"));
    }

    @Test
    public void loginSucceedsWithTheJsonKeysAsExtraParams() {
        assertEquals("success: ", login("{\"channel\":\"wallet\",\"scene\":1,\"new\":true}").toString());
        // Each JSON member becomes one name=value pair, with numbers and booleans in text form (1,
        // true), in the order written.
        assertEquals("login type=sms extraParams=[channel=wallet, scene=1, new=true]", lastLog("PassportSDK"));
    }

    @Test
    public void badOrEmptyJsonGivesNoExtraParams() {
        // Text that does not parse gives an empty list, while an empty string gives no list at
        // all.
        login("{not json");
        assertEquals("login type=sms extraParams=[]", lastLog("PassportSDK"));
        login("");
        assertEquals("login type=sms extraParams=null", lastLog("PassportSDK"));
    }

    @Test
    public void logoutEndsTheSession() {
        login("");

        assertEquals("success: ", pass("method_pass_logout", null).toString());
        assertEquals("success: false", pass("method_pass_islogin", null).toString());
    }

    @Test
    public void passInfoCarriesTheSessionAndItsEncryptedAtbc() throws Exception {
        // The reply value is itself JSON text; without a session it leaves out bduss and stoken
        // but still has atbc.
        JSONObject none = new JSONObject((String) pass("method_pass_get_passinfo", null).value);
        assertFalse(none.has("bduss"));
        assertFalse(none.has("stoken"));
        assertTrue(none.has("atbc"));

        login("");
        JSONObject info = new JSONObject((String) pass("method_pass_get_passinfo", null).value);
        String bduss = info.getString("bduss");
        String stoken = info.getString("stoken");
        assertFalse(stoken.isEmpty());
        // The expected atbc is built from the same fields, order and separators, so any change to
        // that format fails here.
        assertEquals(SafePay.getInstance().encryptProxy("BDUSS=" + bduss + ";stoken=" + stoken + ";tpl=baiduwalletapp"),
                info.getString("atbc"));
    }

    @Test
    public void portraitIsGivenOnlyWithASession() {
        assertEquals("error: ", pass("method_pass_get_portrait", null).toString());
        login("");
        assertTrue(pass("method_pass_get_portrait", null).toString().startsWith("success: https://"));
    }

    @Test
    public void isLoginFollowsTheSession() {
        assertEquals("success: false", pass("method_pass_islogin", null).toString());
        login("");
        assertEquals("success: true", pass("method_pass_islogin", null).toString());
    }

    @Test
    public void unknownPassCallIsNotImplemented() {
        assertEquals("notImplemented", pass("method_pass_unknown", null).toString());
    }

    @Test
    public void openUrlStartsTheWebScreenWithTheUrl() {
        Reply.send(activity, COMMON, "method_web_openurl", args("arg_web_url", "https://wallet.example/"));

        // getNextStartedActivity takes the intent off Robolectric's queue, so each start is seen
        // once.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://wallet.example/", started.getStringExtra(MainActivity.ARG_WEB_URL));
    }

    @Test
    public void openUrlWithoutAStringUrlOpensNothing() {
        // Both bad calls are made before the queue is read once, so the null result shows that
        // neither started an activity.
        Reply.send(activity, COMMON, "method_web_openurl", args("arg_web_url", 42));
        Reply.send(activity, COMMON, "method_web_openurl", args());

        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void uaIsTheWebPagesUserAgent() {
        assertEquals("success: " + WebSettings.getDefaultUserAgent(activity),
                Reply.send(activity, COMMON, "method_info_ua", null).toString());
    }
}
