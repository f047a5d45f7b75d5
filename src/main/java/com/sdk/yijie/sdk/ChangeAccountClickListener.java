/*
 * Abandons the pending auto-login. It sets the dialog's cancelled flag before dismissing, so
 * AutoLoginHandler ignores any later reply, then logs out through SdkManager.
 */
package com.sdk.yijie.sdk;

import android.view.View;

final class ChangeAccountClickListener extends DoubleClickListener {

	private AutoLoginDialog dialog;
	
	ChangeAccountClickListener(AutoLoginDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onNoDoubleClick(View v) {
		this.dialog.cancelled = true;
		this.dialog.dismiss();
		SdkManager.getInstance().logout(this.dialog.activity);
	}

}
