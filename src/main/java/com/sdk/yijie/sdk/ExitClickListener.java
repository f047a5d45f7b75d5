/*
 * Closes the switch-account dialog, then logs out through SdkManager with the dialog's activity;
 * repeat taps within a second are ignored.
 */
package com.sdk.yijie.sdk;

import android.view.View;

final class ExitClickListener extends DoubleClickListener {

	private SwitchAccountDialog owner;

	ExitClickListener(SwitchAccountDialog dialog) {

		owner = dialog;
	}

	@Override
	public final void onNoDoubleClick(View v) {
		owner.dismiss();
		SdkManager.getInstance().logout(owner.activity);
	}
}
