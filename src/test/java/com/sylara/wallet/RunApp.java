/*
 * Replays a script of channel calls against MainActivity under Robolectric and prints each reply.
 * When a call starts an activity, it builds WebViewActivity from that intent and prints the URL
 * its WebView loaded. A restart destroys the running activity and builds a new one, which reads
 * the stored settings again.
 */
package com.sylara.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import io.flutter.plugin.common.JSONUtil;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Android (here Robolectric) launches MainActivity, and the calls in the file named by
 * system property "calls" play the Dart side, one a line: {@code <channel> <method> [<JSON
 * arguments>]}; "restart" reopens the app. Run: mvn -q test -Dtest=RunApp -Dcalls=examples/calls.txt
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        // Log lines are printed as they are written, between the replies.
        ShadowLog.stream = System.out;
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "examples/calls.txt")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (line.equals("restart")) {
                app.pause().stop().destroy();
                app = Robolectric.buildActivity(MainActivity.class).setup();
                System.out.println("restart");
                continue;
            }
            String[] call = line.split("\\s+", 3);
            Object arguments = call.length > 2 ? JSONUtil.unwrap(new JSONObject(call[2])) : null;
            // The reply text is read as soon as send returns, so an answer that comes later prints
            // as "no reply".
            System.out.println(call[0] + " " + call[1] + " -> " + Reply.send(app.get(), call[0], call[1], arguments));

            Intent started = shadowOf(app.get()).getNextStartedActivity();
            if (started != null) {
                System.out.println("  started " + started.getComponent().getClassName() + " " + started.getExtras());
                WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
                WebView webView = page.findViewById(R.id.activity_main_webview);
                System.out.println("  loaded " + shadowOf(webView).getLastLoadedUrl());
            }
        }
    }
}
