package com.sdk.yijie.sdk;

import android.app.Activity;
import android.content.Intent;

/**
 * MIUI 8 and later (and 6/7 as the second try): the security center's permission editor, where
 * "display pop-up windows" is turned on.
 */
public class MiuiPermissionRequest extends CommonPermissionRequest {

	static final String PERM_EDITOR = "miui.intent.action.APP_PERM_EDITOR";
	static final String SECURITY_CENTER = "com.miui.securitycenter";
	static final String EDITOR_V8 = "com.miui.permcenter.permissions.PermissionsEditorActivity";
	static final String EDITOR_V6 = "com.miui.permcenter.permissions.AppPermissionsEditorActivity";

	public MiuiPermissionRequest(Activity activity) {
		super(activity);
	}

	@Override
	protected Intent[] createIntents() {
		return new Intent[] { editor(EDITOR_V8), editor(EDITOR_V6) };
	}

	final Intent editor(String className) {
		Intent intent = new Intent(PERM_EDITOR);
		intent.setClassName(SECURITY_CENTER, className);
		intent.putExtra("extra_pkgname", activity.getPackageName());
		return intent;
	}
}
