/*
 * Swaps the login dialog for a new ResetPasswordDialog on the same activity, closing the login
 * dialog before the reset one is shown.
 */
package com.sdk.yijie.sdk;

import android.view.View;

final class ForgetPasswordClickListener extends DoubleClickListener {

	private AccountLoginDialog loginDialog;

	ForgetPasswordClickListener(AccountLoginDialog dialog) {
		loginDialog = dialog;
	}

	@Override
	public final void onNoDoubleClick(View v) {
		loginDialog.dismiss();
		ResetPasswordDialog dialog = new ResetPasswordDialog(
				loginDialog.activity);
		dialog.show();
	}
}
