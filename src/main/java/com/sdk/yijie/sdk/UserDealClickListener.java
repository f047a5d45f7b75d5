/*
 * Closes the register dialog and opens UserDealDialog on the same context; nothing here reopens
 * the register dialog.
 */
package com.sdk.yijie.sdk;

import android.view.View;

final class UserDealClickListener extends DoubleClickListener {

	private RegisterDialog owner;

	UserDealClickListener(RegisterDialog login) {
		this.owner = login;
	}

	@Override
	public void onNoDoubleClick(View v) {
		owner.dismiss();
		UserDealDialog dialog = new UserDealDialog(owner.context);
		dialog.show();
	}

}
