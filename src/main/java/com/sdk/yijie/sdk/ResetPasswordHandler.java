/*
 * Handles each reset-screen outcome on the handler's thread, after calling NetworkUtil.resetState
 * for every message whatever its code. Success closes the dialog, which also cancels the
 * countdown, and reopens AccountLoginDialog. The other codes only show a toast, so the dialog
 * stays open for another try.
 */
package com.sdk.yijie.sdk;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Message codes: 1 success, back to AccountLoginDialog; 2 show the given text; 3 network error; 4 phone
 * error; 5 invalid email.
 */
final class ResetPasswordHandler extends Handler
{
	private ResetPasswordDialog dialog;
	
	ResetPasswordHandler(ResetPasswordDialog dialog)
	{
		super();
		this.dialog = dialog;
	}

	@Override
	public final void handleMessage(Message message)
	{
		// resetState runs even for codes that match no case.
		NetworkUtil.resetState();
		
		switch (message.what)
		{
		case 1:
			this.dialog.dismiss();
			new AccountLoginDialog(this.dialog.activity).show();
			break;
		case 2:
			String text = String.valueOf(message.obj);
			// An empty string falls back to the default text; a non-empty server text is shown as
			// received.
			if (null == text || text.isEmpty()) {
				text = "手机设置密码失败";	
			}
			
			Toast.makeText(
				this.dialog.activity, 
				text, 
				Toast.LENGTH_LONG).show();
			break;
		case 3:
			Toast.makeText(
				this.dialog.activity, 
				ResourceUtil.getString(this.dialog.activity, "sf_network_error"), 
				Toast.LENGTH_LONG).show();
			break;
		case 4:
			Toast.makeText(
				this.dialog.activity, 
				ResourceUtil.getString(this.dialog.activity, "sf_phone_error"), 
				Toast.LENGTH_LONG).show();
			break;
		case 5:
			Toast.makeText(
				this.dialog.activity, 
				ResourceUtil.getString(this.dialog.activity, "sf_invalid_email"), 
				Toast.LENGTH_LONG).show();
			break;
		}
	}
}
