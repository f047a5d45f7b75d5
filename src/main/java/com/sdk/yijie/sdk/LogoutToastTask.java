/*
 * Shows the SDK's "sf_logout_tips" text as a long toast on SdkState's stored context;
 * CommonHttpRequest posts it to the UI thread after a forced sign-out.
 */
package com.sdk.yijie.sdk;

import android.widget.Toast;

final class LogoutToastTask implements Runnable {

    LogoutToastTask(CommonHttpRequest request) {
    }

    @Override
    public final void run() {
    	String text = ResourceUtil.getString(SdkState
				.getContext(), "sf_logout_tips");
        Toast.makeText(SdkState.getContext(), text ,
                Toast.LENGTH_LONG).show();
    }
}
