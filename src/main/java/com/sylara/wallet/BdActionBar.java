package com.sylara.wallet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar of the native screens: a back zone, a close button that shows once there is history,
 * and the page title.
 */
public class BdActionBar extends LinearLayout {

    private final View mLeftZone;
    private final View mClose;
    private final TextView mTitle;

    public BdActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.wallet_base_action_bar_baiduapp, this);
        mLeftZone = findViewById(R.id.title_left_imgzone2);
        mClose = findViewById(R.id.wallet_titlebar_left_imgzone2_close);
        mTitle = findViewById(R.id.title_center_text);
    }

    /** A null title shows none. */
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setLeftZoneOnClickListener(OnClickListener listener) {
        mLeftZone.setOnClickListener(listener);
    }

    public void setCloseOnClickListener(OnClickListener listener) {
        mClose.setOnClickListener(listener);
    }

    /** Sets the close button's visibility and returns the one it had before. */
    public int setCloseButtonVisibility(int visibility) {
        int before = mClose.getVisibility();
        mClose.setVisibility(visibility);
        return before;
    }
}
