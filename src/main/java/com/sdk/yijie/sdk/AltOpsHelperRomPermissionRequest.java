/*
 * Supplies two overlay-permission screens for CommonPermissionRequest.request to try in order: the
 * settings overlay list first, then the security app's entry screen. If neither opens, the
 * inherited code falls back to the app details screen.
 */
package com.sdk.yijie.sdk;

import android.app.Activity;
import android.content.Intent;

/**
 * 360 OS (Qiku): the settings' overlay list, or the 360 security app.
 */
public class AltOpsHelperRomPermissionRequest extends CommonPermissionRequest {

	public AltOpsHelperRomPermissionRequest(Activity activity) {
		super(activity);
	}

	@Override
	protected Intent[] createIntents() {
		Intent settings = new Intent();
		settings.setClassName("com.android.settings",
				"com.android.settings.Settings$OverlaySettingsActivity");
		Intent safe = new Intent();
		safe.setClassName("com.qihoo360.mobilesafe",
				"com.qihoo360.mobilesafe.ui.index.AppEnterActivity");
		return new Intent[] { settings, safe };
	}
}
