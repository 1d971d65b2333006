package com.sylara.wallet;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Base of the app's native screens.
 */
public class BaseActivity extends Activity {

    /**
     * With translucent true the status bar is drawn over the window, and the title bar's top
     * padding grows by the status bar's height so that it and the page stay below it. With false
     * the window is left as it is.
     */
    protected void initStatusBar(boolean translucent, BdActionBar actionBar) {
        if (!translucent) {
            return;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (actionBar != null && resId > 0) {
            actionBar.setPadding(actionBar.getPaddingLeft(),
                    actionBar.getPaddingTop() + getResources().getDimensionPixelSize(resId),
                    actionBar.getPaddingRight(), actionBar.getPaddingBottom());
        }
    }
}
