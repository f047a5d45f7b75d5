package com.sdk.yijie.sdk;

import android.view.View;

/**
 * Passes a click on to the onNoDoubleClick hook only when more than 1000 ms have passed since the
 * previous click.
 */
public abstract class DoubleClickListener implements View.OnClickListener{
    private final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            onNoDoubleClick(v);
        }
        // This is also updated for dropped clicks, so taps kept under one second apart go on being
        // ignored.
        lastClickTime = currentTime;
    }

    public void onNoDoubleClick(View v) {
    }
}
