/*
 * Requests a verification code for the email typed in the reset dialog. An address that fails
 * NetworkUtil.isValidEmail posts what 5 to the dialog's handler. Otherwise type 2 goes to
 * VerifyCodeManager, and SendPhoneCodeInfoListener handles the reply and starts the countdown.
 */
package com.sdk.yijie.sdk;

import android.os.Message;
import android.view.View;

final class EmailCodeClickListener extends DoubleClickListener {

	private ResetPasswordDialog dialog;
	
	EmailCodeClickListener(ResetPasswordDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onNoDoubleClick(View v) {
		
		String email = this.dialog.emailInput.getText().toString().trim();
		if (!NetworkUtil.isValidEmail(email))
		{
			Message msg = new Message();				
			msg.what = 5;
			msg.obj = "";		
			this.dialog.handler.sendMessage(msg);
		}
		else
		{
			VerifyCodeManager.getInstance().getVerifyCode(
				this.dialog.activity,
				2, 
				email, 
				new SendPhoneCodeInfoListener(this.dialog));
		}
	}
}
