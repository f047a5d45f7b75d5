/*
 * Supplies CommonPermissionRequest with two explicit intents into Huawei's system manager package;
 * createIntents builds a fresh array on each call.
 */
package com.sdk.yijie.sdk;

import android.app.Activity;
import android.content.Intent;

/**
 * EMUI (Huawei): the phone manager's floating window list, or its older notification manager.
 */
public class OpsHelperRomPermissionRequest extends CommonPermissionRequest {

	public OpsHelperRomPermissionRequest(Activity activity) {
		super(activity);
	}

	@Override
	protected Intent[] createIntents() {
		Intent list = new Intent();
		list.setClassName("com.huawei.systemmanager",
				"com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity");
		Intent older = new Intent();
		older.setClassName("com.huawei.systemmanager",
				"com.huawei.notificationmanager.ui.NotificationManagmentActivity");
		// The add-view monitor screen is first in the array and the notification manager second;
		// neither intent carries the app's package name.
		return new Intent[] { list, older };
	}
}
