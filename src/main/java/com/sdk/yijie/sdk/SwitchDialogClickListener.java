/*
 * Leaves the register dialog for the account login dialog: the current dialog is dismissed first,
 * then a new AccountLoginDialog is shown on the same context.
 */
package com.sdk.yijie.sdk;

import android.view.View;

final class SwitchDialogClickListener extends DoubleClickListener {

	private RegisterDialog owner;

	SwitchDialogClickListener(RegisterDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public void onNoDoubleClick(View v) {
		owner.dismiss();
		AccountLoginDialog loginDialog = new AccountLoginDialog(owner.context);
		loginDialog.show();
	}

}
