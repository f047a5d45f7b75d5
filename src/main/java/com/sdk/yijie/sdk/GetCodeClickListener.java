/*
 * Requests a verification code for the phone number typed in the login dialog. An invalid number
 * posts message 2 with the phone error text to the dialog's handler. A valid, trimmed number goes
 * to VerifyCodeManager, and SendCodeCallback handles the reply.
 */
package com.sdk.yijie.sdk;

import android.os.Message;
import android.view.View;

final class GetCodeClickListener extends DoubleClickListener {

	private AccountLoginDialog loginDialog;

	GetCodeClickListener(AccountLoginDialog dialog) {
		loginDialog = dialog;
	}

	@Override
	public final void onNoDoubleClick(View v) {
		if (!SdkUtil.isValidPhone(loginDialog.phoneInput.getText().toString().trim())) {
			Message msg = new Message();
			msg.what = 2;
			msg.obj = ResourceUtil.getString(loginDialog.activity, "sf_phone_error");
			loginDialog.handler.sendMessage(msg);
		} else {
			VerifyCodeManager.getInstance().getVerifyCode(loginDialog.activity,
					1, loginDialog.phoneInput
							.getText().toString().trim(),
					new SendCodeCallback(loginDialog));
		}
	}
}
