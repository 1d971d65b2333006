package com.sylara.wallet;

import android.content.Context;
import android.webkit.WebSettings;

/**
 * Helpers shared by the Dart channels and the web pages.
 */
public class CommonUtils {

    /**
     * The UA of the app's web pages, so that Dart's requests carry the same UA as the pages
     * WebViewActivity opens.
     */
    public static String getUA(Context context) {
        return WebSettings.getDefaultUserAgent(context);
    }
}
