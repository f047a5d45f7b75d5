/*
 * Starts a quick registration request for the owning register dialog when its view is clicked
 * through onNoDoubleClick.
 */
package com.sdk.yijie.sdk;

import android.view.View;

final class LoginClickListener extends DoubleClickListener {

	private RegisterDialog owner;

	LoginClickListener(RegisterDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public final void onNoDoubleClick(View v) {
		RegisterDialog.requestQuickRegister(owner);
	}

}
