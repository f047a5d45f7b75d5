/*
 * Turns the verify-code check result into a ResetPasswordHandler message. Type 0 posts success
 * (what 1), type 10 the network error (what 3), and any other type the server text (what 2).
 * ResetPasswordClickListener uses it for both tabs, not only email.
 */
package com.sdk.yijie.sdk;

import android.os.Message;

import com.sdk.helper.YJInfoListener;

final class SendEmailCodeInfoListener implements YJInfoListener {
	private ResetPasswordDialog dialog;
	
	SendEmailCodeInfoListener(ResetPasswordDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onCallBack(int type, String info) {
		if (type == 0){
			Message msg = new Message();				
			msg.what = 1;
			msg.obj = ""; // 设置成功
			this.dialog.handler.sendMessage(msg);
		}
		else if(type == 10)
		{
			Message msg = new Message();				
			msg.what = 3;
			msg.obj = "";//设置失败
			this.dialog.handler.sendMessage(msg);
		}
		else{
			Message msg = new Message();				
			msg.what = 2;
			msg.obj =info;//设置失败
			this.dialog.handler.sendMessage(msg);
		}
	}

}
