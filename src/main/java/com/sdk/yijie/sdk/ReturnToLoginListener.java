/*
 * Closes the switch-account dialog and opens a new AccountLoginDialog on the same activity,
 * ignoring repeat taps within a second.
 */
package com.sdk.yijie.sdk;

import android.view.View;

final class ReturnToLoginListener extends DoubleClickListener {

	private SwitchAccountDialog owner;

	ReturnToLoginListener(SwitchAccountDialog dialog) {
		owner = dialog;
	}

	@Override
	public final void onNoDoubleClick(View v) {
		owner.dismiss();
		AccountLoginDialog dialog = new AccountLoginDialog(owner.activity);
		dialog.show();
	}
}
