package com.sdk.yijie.sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Asks for the overlay (floating window) permission on stock Android 6.0+ through the system
 * "draw over other apps" screen. The ROM-specific requests extend it with their own screens;
 * all are handed to ResourceUtil.requestPermission.
 */
public class CommonPermissionRequest {

	protected final Activity activity;

	public CommonPermissionRequest(Activity activity) {
		this.activity = activity;
	}

	/**
	 * The screens to try, first found wins. The app details screen is the last resort.
	 */
	protected Intent[] createIntents() {
		Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
		intent.setData(Uri.parse("package:" + activity.getPackageName()));
		return new Intent[] { intent };
	}

	/**
	 * Returns true when the permission is already held. Otherwise opens the permission screen for
	 * the user and returns false: the ball shows on a later check, once it is granted.
	 */
	public boolean request() {
		if (ResourceUtil.checkFloatPermission(activity)) {
			return true;
		}
		for (Intent intent : createIntents()) {
			if (start(intent)) {
				return false;
			}
		}
		Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		details.setData(Uri.fromParts("package", activity.getPackageName(), null));
		start(details);
		return false;
	}

	private boolean start(Intent intent) {
		try {
			activity.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException | SecurityException e) {
			Logger.log("permission screen not opened: " + e);
			return false;
		}
	}
}
