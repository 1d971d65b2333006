/*
 * Shows the web page whose URL arrives in the MainActivity.ARG_WEB_URL extra, in a WebView with
 * JavaScript and DOM storage enabled. Navigation to http, https and file URLs stays in the
 * WebView, while other schemes and downloads are handed to other apps through intents. The action
 * bar shows the page title. Its left zone and the system back key step back through WebView
 * history before closing the activity, and a separate close button can finish it directly once the
 * user has moved past the first page.
 */
package com.sylara.wallet;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.apollon.utils.GlobalUtils;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 原生打开网页窗口
 */
public class WebViewActivity extends BaseActivity {
    private WebView mWebView;

    private BdActionBar mActionBar;

    /**
     * Starts true, so the first history update clears the WebView history; doUpdateVisitedHistory
     * then sets it false for the rest of the activity.
     */
    protected boolean mNeedClearHistory = true;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() == null) {
            finish();
        }

        setContentView(R.layout.activity_main);
        mWebView = findViewById(R.id.activity_main_webview);
        mActionBar = findViewById(R.id.actionbar_statusbar_top);
        initStatusBar(true, mActionBar);

        initActionBar();

        mWebView.setDownloadListener(
                new DownloadListener() {
                    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                                String mimetype, long contentLength) {
                        try {
                            // Downloads are not fetched here: a non-empty URL is opened with
                            // ACTION_VIEW for another app to handle, and any failure, such as no
                            // app matching the intent, shows a toast.
                            if (TextUtils.isEmpty(url)) {
                                return;
                            }

                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        } catch (Exception e) {
                            GlobalUtils.toast(
                                    WebViewActivity.this, "下载出现异常");
                        }
                    }
                });

        mWebView.setWebViewClient(
                new WebViewClient() {

                    private Pattern mUrlPattern = Pattern.compile("\\s*https?://.*");

                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        if (mWebView == null) {
                            return;
                        }
                        String title = view.getTitle();
                        if (title == null || !mUrlPattern.matcher(title).matches()) {
                            mActionBar.setTitle(title);
                        } else {
                            mActionBar.setTitle(null);
                        }

                        // The close button is set up only after history has been cleared and there
                        // is a page to go back to, and only when
                        // setCloseButtonVisibility(View.VISIBLE) returns something other than
                        // VISIBLE. Its listener hides the keyboard and finishes the activity
                        // without walking the history.
                        if (mWebView.canGoBack()
                                && !mNeedClearHistory
                                && mActionBar.setCloseButtonVisibility(View.VISIBLE) != View.VISIBLE) {
                            mActionBar.setCloseOnClickListener(
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            GlobalUtils.hideKeyboard(WebViewActivity.this);
                                            finish();
                                        }
                                    });
                        }
                    }

                    @Override
                    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                        super.doUpdateVisitedHistory(view, url, isReload);
                        // Runs once, so the page loaded at the first history update becomes the
                        // oldest entry, and back from it leaves the activity.
                        if (mNeedClearHistory) {
                            mNeedClearHistory = false;
                            mWebView.clearHistory();
                        }
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {

                        // Lowercasing makes the scheme test case-insensitive; URLs starting with
                        // http, https or file return false so the WebView loads them. Others, such
                        // as tel:123 or an intent: URI, are parsed as intents and started with
                        // CATEGORY_BROWSABLE added and component and selector cleared, so Android
                        // resolves them through intent filters. If parsing or starting throws, the
                        // default handling decides.
                        if (!url.toLowerCase(Locale.CHINA).startsWith("http")
                                && !url.toLowerCase(Locale.CHINA).startsWith("https")
                                && !url.toLowerCase(Locale.CHINA).startsWith("file")) {
                            try {
                                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                intent.setComponent(null);
                                intent.setSelector(null);
                                startActivity(intent);
                                return true;
                            } catch (Exception e) {
                                return super.shouldOverrideUrlLoading(view, url);
                            }
                        } else {
                            return false;
                        }
                    }
                });

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);

        // Loads the URL only after the clients and settings above are in place, so the first load
        // already uses them.
        mWebView.loadUrl(getIntent().getStringExtra(MainActivity.ARG_WEB_URL));
    }

    @Override
    public void onBackPressed() {
        // Back first steps through WebView history; only when there is nothing to go back to does
        // the activity close as usual.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private void initActionBar() {
        // The left zone hides the soft keyboard, then behaves like the back key.
        if (mActionBar == null) {
            return;
        }

        mActionBar.setLeftZoneOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GlobalUtils.hideKeyboard(WebViewActivity.this);
                        onBackPressed();
                    }
                });

    }
}
