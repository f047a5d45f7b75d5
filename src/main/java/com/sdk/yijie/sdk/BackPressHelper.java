package com.sdk.yijie.sdk;

import android.content.Context;

/**
 * Called after an SDK screen has handled the back key.
 */
public final class BackPressHelper {

	public static void onBackPressed(Context context) {
		Logger.log("onBackPressed: " + context.getPackageName());
	}
}
