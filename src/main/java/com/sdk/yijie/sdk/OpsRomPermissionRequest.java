package com.sdk.yijie.sdk;

import android.app.Activity;
import android.content.Intent;

/**
 * Flyme (Meizu): the app's page in the security app, where the floating window is allowed.
 */
public class OpsRomPermissionRequest extends CommonPermissionRequest {

	public OpsRomPermissionRequest(Activity activity) {
		super(activity);
	}

	@Override
	protected Intent[] createIntents() {
		Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
		intent.setClassName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity");
		intent.putExtra("packageName", activity.getPackageName());
		return new Intent[] { intent };
	}
}
