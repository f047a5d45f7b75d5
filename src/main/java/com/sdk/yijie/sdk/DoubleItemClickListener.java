/*
 * Passes item clicks to onNoDoubleItemClick, an empty hook that subclasses override, unless a
 * click follows the last one too soon.
 */
package com.sdk.yijie.sdk;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item-click twin of DoubleClickListener: item clicks closer than one second apart are dropped.
 */
public abstract class DoubleItemClickListener implements AdapterView.OnItemClickListener {
    private final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long currentTime = System.currentTimeMillis();
        // The time is stored even for dropped clicks, so taps at 0, 800 and 1600 ms forward only
        // the first. A first click always passes, since lastClickTime starts at 0.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            onNoDoubleItemClick(parent, view, position, id);
        }
        lastClickTime = currentTime;
    }

    public void onNoDoubleItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
