/*
 * Wraps the PASS account SDK for the channel handler in MainActivity. startLogin launches web
 * login, with optional extra parameters parsed from a JSON object, and closes the login screen
 * before forwarding the result. getPortrait answers a Flutter result from the user-info callback.
 * getPassInfo gathers the session bduss, an stoken fetched for KEY_PASS_TPL and an atbc string
 * built from both into one JSON text. All methods are static and use the shared SapiAccountManager
 * instance, which MainActivity configures in onCreate.
 */
package com.sylara.wallet;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.apollon.armor.SafePay;
import com.baidu.sapi2.PassportSDK;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.GetTplStokenCallback;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.dto.PassNameValuePair;
import com.baidu.sapi2.dto.WebLoginDTO;
import com.baidu.sapi2.result.GetTplStokenResult;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.shell.listener.WebAuthListener;
import com.baidu.sapi2.shell.result.WebAuthResult;

import io.flutter.plugin.common.JSONUtil;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PassManager {

    /**
     * PASS 产品线 tpl 与 apikey
     */
    protected static final String KEY_PASS_TPL = "baiduwalletapp";
    /**
     * The apikey goes with KEY_PASS_TPL into the product line info that MainActivity gives the SDK
     * configuration; that same tpl is the one getStokenInternal requests and getATBC writes.
     */
    protected static final String KEY_PASS_APIKEY = "YOUR_PASS_API_KEY";


    /**
     * finishActivityAfterSuc is false, so the wrapping listener below calls finishActivity itself
     * before forwarding success or failure. A JSON text such as {"a":"1","b":2} becomes the extra
     * parameters a=1 and b=2.
     */
    public static void startLogin(Context context, String loginType, final WebAuthListener listner,
                                  String json) {
        PassportSDK passportSDK = PassportSDK.getInstance();
        WebLoginDTO webLoginDTO = new WebLoginDTO();
        webLoginDTO.loginType = loginType;
        webLoginDTO.finishActivityAfterSuc = false;
        if (!TextUtils.isEmpty(json)) {
            List<PassNameValuePair> extraParams = new ArrayList<PassNameValuePair>();
            jsonStringToNameValuePairList(json, extraParams);
            JSONUtil.unwrap(json);
            webLoginDTO.extraParams = extraParams;
        }
        // beforeSuccess is forwarded as is; only success and failure close the login screen.
        passportSDK.startLogin(context, new WebAuthListener() {

            @Override
            public void onSuccess(WebAuthResult webAuthResult) {
                if (listner != null) {
                    webAuthResult.finishActivity();
                    listner.onSuccess(webAuthResult);
                }

            }

            @Override
            public void onFailure(WebAuthResult webAuthResult) {
                if (listner != null) {
                    webAuthResult.finishActivity();
                    listner.onFailure(webAuthResult);
                }
            }

            @Override
            public void beforeSuccess(SapiAccount sapiAccount) {
                if (listner != null) {
                    listner.beforeSuccess(sapiAccount);
                }
            }
        }, webLoginDTO);
    }

    public static void getPortrait(final MethodChannel.Result resultChannel) {
        // With no session the result gets an empty error at once; otherwise the session bduss is
        // used to request user info, and the callback answers the result.
        SapiAccount account = SapiAccountManager.getInstance().getSession();
        if (account != null) {
            final String bduss = account.bduss;

            SapiAccountManager.getInstance().getAccountService().getUserInfo(new GetUserInfoCallback() {
                @Override
                public void onSuccess(GetUserInfoResult getUserInfoResult) {
                    // Only a non-empty portrait that is not the initial default is returned. An
                    // initial or empty portrait is reported with error code "not set".
                    if (getUserInfoResult != null && !TextUtils.isEmpty(getUserInfoResult.portrait)) {
                        if (!getUserInfoResult.isInitialPortrait) {
                            resultChannel.success(getUserInfoResult.portrait);
                        } else {
                            resultChannel.error("not set", "", null);
                        }
                    } else {
                        resultChannel.error("not set", "", null);
                    }
                }

                @Override
                public void onFailure(GetUserInfoResult getUserInfoResult) {
                    // Failure reports an empty code and message, unlike the "not set" code used
                    // when the portrait is missing or initial.
                    resultChannel.error("", "", null);
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onBdussExpired(final GetUserInfoResult result) {
                    // do nothing
                }
            }, bduss);
        } else {
            resultChannel.error("", "", null);
        }
    }

    public static void logout() {
        SapiAccountManager.getInstance().logout();
    }

    /**
     * org.json's put removes a key when given a null value, so when getBDUSS or getSTOKEN returns
     * null that key is simply absent. A JSONException stops the remaining puts, but the object
     * built so far is still returned.
     */
    public static String getPassInfo() {
        JSONObject object = new JSONObject();
        try {
            object.put("bduss", getBDUSS());
            object.put("stoken", getSTOKEN());
            object.put("atbc", getATBC());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    private static String getBDUSS() {
        return SapiAccountManager.getInstance().getSession("bduss");
    }

    private static String getSTOKEN() {
        return getStokenInternal(KEY_PASS_TPL);
    }

    /**
     * Builds BDUSS=<bduss>; when an stoken exists it also appends
     * ;stoken=<stoken>;tpl=<KEY_PASS_TPL>, and it returns what SafePay.encryptProxy gives for that
     * text. For bduss abc and stoken xyz the input is BDUSS=abc;stoken=xyz;tpl= followed by the
     * tpl; with no stoken it is BDUSS=abc. Any exception yields an empty string.
     */
    private static String getATBC()  {
        try {
            StringBuffer sb = new StringBuffer();
            sb.append("BDUSS=");
            sb.append(SapiAccountManager.getInstance().getSession("bduss"));
            String stoken = getStokenInternal(KEY_PASS_TPL);
            if (!TextUtils.isEmpty(stoken)) {
                sb.append(";stoken=");
                sb.append(stoken);
                sb.append(";tpl=");
                sb.append(KEY_PASS_TPL);
            }
            return SafePay.getInstance().encryptProxy(sb.toString());
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * Requests the stoken for a one-element tpl list and reads it from the map that getTplStoken
     * returns directly; the callback methods are empty, so only that return value is used. Returns
     * null when there is no session, the session has no bduss, the map is null, or the map lacks
     * the tpl.
     */
    private static String getStokenInternal(String tpl) {
        List<String> tpls = new LinkedList<String>();
        SapiAccount account = SapiAccountManager.getInstance().getSession();
        tpls.add(tpl);
        if (account != null && account.bduss != null) {
            Map<String, String> map = SapiAccountManager.getInstance().getAccountService().getTplStoken(new GetTplStokenCallback() {
                @Override
                public void onSuccess(GetTplStokenResult getTplStokenResult) {

                }

                @Override
                public void onFailure(GetTplStokenResult getTplStokenResult) {

                }

                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {

                }
            }, account.bduss, tpls);
            if (map == null) {
                return null;
            }
            return map.get(tpl);
        }
        return null;
    }

    /**
     * Adds one pair per top-level key, with the value taken as optString text, so numbers and
     * nested objects become strings. Text that is not a JSON object throws in the constructor
     * before anything is added, and the ignored exception leaves the list unchanged.
     */
    private static void jsonStringToNameValuePairList(String jsonStr, List<PassNameValuePair> namevaluaPair) {
        if (!TextUtils.isEmpty(jsonStr) && namevaluaPair != null) {
            try {
                JSONObject jObject = new JSONObject(jsonStr);
                Iterator<String> keys = jObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = jObject.optString(key);
                    PassNameValuePair nvp = new PassNameValuePair(key, value);
                    namevaluaPair.add(nvp);
                }
            } catch (JSONException e) {

            }
        }
    }
}
