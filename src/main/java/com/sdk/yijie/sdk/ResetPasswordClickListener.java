/*
 * Submits the reset from whichever tab is current: the phone tab sends type 3 with its three
 * fields, the email tab type 5. An empty account, or a password rejected by
 * NetworkUtil.isValidPassword, posts what 2 with a resource message instead. Otherwise
 * VerifyCodeManager checks the code and SendEmailCodeInfoListener reports back.
 */
package com.sdk.yijie.sdk;

import android.os.Message;
import android.view.View;

final class ResetPasswordClickListener extends DoubleClickListener {
	
	private ResetPasswordDialog dialog;
	
	ResetPasswordClickListener(ResetPasswordDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onNoDoubleClick(View v) {
		String user = "";
		String password = "";
		String code = "";
		int type = 0;
		
		// Any tag other than "phone" is treated as the email tab.
		if (this.dialog.tabHost.getCurrentTabTag().equals("phone"))
		{
			user = this.dialog.phoneInput.getText().toString();
			password = this.dialog.phonePasswordInput.getText().toString();
			code = this.dialog.phoneCodeInput.getText().toString()	;
			type = 3;
		}
		else
		{
			user = this.dialog.emailInput.getText().toString();
			password = this.dialog.emailPasswordInput.getText().toString();
			code = this.dialog.emailCodeInput.getText().toString();
			type = 5;
		}
		
		// Only the account is tested for emptiness here; the code goes to the server as typed.
		if (user.isEmpty())
		{
			Message msg = new Message();
			msg.what = 2;
			msg.obj = ResourceUtil.getString(this.dialog.activity, "sf_verify_code_error");
			this.dialog.handler.sendMessage(msg);
		}
		else
		{
			if (!NetworkUtil.isValidPassword(password)){
				Message msg = new Message();
				msg.what = 2;
				msg.obj = ResourceUtil.getString(this.dialog.activity, "sf_passwd_error");
				this.dialog.handler.sendMessage(msg);
			}
			else{
				VerifyCodeManager.getInstance().checkVerifyCode(
					this.dialog.activity,
					type, 
					user, 
					code, 
					password, 
					new SendEmailCodeInfoListener(this.dialog));
			}
		}
	}
}
