/*
 * Closes UserDealDialog and opens a new RegisterDialog on the same activity, just as the dialog's
 * own back-key handling does.
 */
package com.sdk.yijie.sdk;

import android.view.View;

final class UserDealBackListener extends DoubleClickListener {
	private UserDealDialog userDealDialog;

	UserDealBackListener(UserDealDialog dialog) {
		this.userDealDialog = dialog;
	}

	/**
	 * 关闭Dialog
	 * 
	 * @param v
	 */
	@Override
	public void onNoDoubleClick(View v) {
		userDealDialog.dismiss();
		RegisterDialog registerDialog = new RegisterDialog(userDealDialog.activity);
		registerDialog.show();
	}
}
