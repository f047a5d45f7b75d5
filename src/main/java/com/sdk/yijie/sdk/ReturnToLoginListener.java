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
		LoginDialog2 dialog = new LoginDialog2(owner.activity);
		dialog.show();
	}
}
