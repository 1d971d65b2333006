/*
 * Starts WebViewActivity with a URL extra, as MainActivity does, and plays the WebView by calling
 * the WebViewClient and DownloadListener that the activity set on Robolectric's ShadowWebView.
 * Page loads, titles and links reach the activity only through those callbacks. The effects are
 * read from the title bar's views, the shadow's loaded URL and back count, and the intents the
 * activity starts.
 */
package com.sylara.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private static final String HOME = "https://wallet.example/home";

    private WebViewActivity activity;
    private WebView webView;
    private ShadowWebView shadowWebView;
    /**
     * It is taken after setup, so it is the client the activity installed, and calling it directly
     * skips any real page loading.
     */
    private WebViewClient client;

    @Before
    public void setUp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(MainActivity.ARG_WEB_URL, HOME);
        activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        webView = activity.findViewById(R.id.activity_main_webview);
        shadowWebView = shadowOf(webView);
        client = shadowWebView.getWebViewClient();
    }

    /** A page loads as in a WebView: its history entry, then the page's end. */
    private void visit(String url) {
        client.doUpdateVisitedHistory(webView, url, false);
        shadowWebView.pushEntryToHistory(url);
        client.onPageFinished(webView, url);
    }

    /**
     * The throwaway WebView answers only getTitle, which the activity's finished-page handling
     * reads to set the title; the method returns the title bar's text after that.
     */
    private CharSequence titleOfPage(String pageTitle) {
        client.onPageFinished(new WebView(activity) {
            @Override
            public String getTitle() {
                return pageTitle;
            }
        }, HOME);
        return ((TextView) activity.findViewById(R.id.title_center_text)).getText();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    @Test
    public void loadsTheUrlUnderTheTitleBar() {
        assertEquals(HOME, shadowWebView.getLastLoadedUrl());
        // The title bar sits below the translucent status bar.
        assertTrue(view(R.id.actionbar_statusbar_top).getPaddingTop() > 0);
        assertEquals("钱包", titleOfPage("钱包").toString());
    }

    @Test
    public void aUrlLikeTitleShowsNone() {
        assertEquals("", titleOfPage("https://wallet.example/home").toString());
        assertEquals("", titleOfPage("  http://wallet.example/").toString());
        assertEquals("about http://x", titleOfPage("about http://x").toString());
    }

    @Test
    public void closeButtonAppearsWithHistoryAfterTheFirstPageAndLeaves() {
        visit(HOME);
        // With one page in history the close button stays hidden; a second page shows it, and
        // pressing it finishes the activity instead of going back.
        assertEquals(View.GONE, view(R.id.wallet_titlebar_left_imgzone2_close).getVisibility());

        visit("https://wallet.example/bill");
        assertEquals(View.VISIBLE, view(R.id.wallet_titlebar_left_imgzone2_close).getVisibility());
        view(R.id.wallet_titlebar_left_imgzone2_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAndTheLeftZoneGoBackThroughHistoryThenLeave() {
        visit(HOME);
        visit("https://wallet.example/bill");

        view(R.id.title_left_imgzone2).performClick();
        // With history, the left zone goes back once instead of closing; one page is then left, so
        // the next back press is expected to finish.
        assertEquals(1, shadowWebView.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherSchemesOpenAsBrowsableIntentsWithoutComponent() {
        // Returning false lets the WebView load http(s) and file URLs itself, and nothing is
        // started.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://wallet.example/pay"));
        assertFalse(client.shouldOverrideUrlLoading(webView, "file:///android_asset/pay.html"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        String link = "intent://pay#Intent;scheme=wallet;component=com.other/.Pay;"
                + "SEL;component=com.other/.Pick;end";
        assertTrue(client.shouldOverrideUrlLoading(webView, link));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("wallet://pay", started.getDataString());
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertNull(started.getComponent());
        assertNull(started.getSelector());
    }

    @Test
    public void downloadsGoToViewAndAFailureShowsAToast() {
        DownloadListener downloads = shadowWebView.getDownloadListener();
        // An empty download URL starts nothing.
        downloads.onDownloadStart("", "", "", "application/pdf", 0);
        assertNull(shadowOf(activity).getNextStartedActivity());

        downloads.onDownloadStart("https://wallet.example/bill.pdf", "", "", "application/pdf", 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://wallet.example/bill.pdf", started.getDataString());

        // checkActivities(true) makes Robolectric throw when no activity handles an intent, so the
        // same download now fails to start and the activity shows the error toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        downloads.onDownloadStart("https://wallet.example/bill.pdf", "", "", "application/pdf", 0);
        assertEquals("下载出现异常", ShadowToast.getTextOfLatestToast());
    }
}
