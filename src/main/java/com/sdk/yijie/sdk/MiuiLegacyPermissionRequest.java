package com.sdk.yijie.sdk;

import android.app.Activity;
import android.content.Intent;

/**
 * MIUI on Android below 6.0: the MIUI 6/7 permission editor, then the MIUI 8 one; MIUI 5 has
 * neither and ends on the app details screen.
 */
public class MiuiLegacyPermissionRequest extends MiuiPermissionRequest {

	public MiuiLegacyPermissionRequest(Activity activity) {
		super(activity);
	}

	@Override
	protected Intent[] createIntents() {
		return new Intent[] { editor(EDITOR_V6), editor(EDITOR_V8) };
	}
}
