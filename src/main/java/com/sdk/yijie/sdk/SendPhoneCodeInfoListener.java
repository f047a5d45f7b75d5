/*
 * Handles code-request replies for both tabs. Type 0 starts the countdown, type 10 posts a network
 * error (what 3), and any other type posts the server text as what 2.
 */
package com.sdk.yijie.sdk;

import android.os.Message;

import com.sdk.helper.YJInfoListener;

final class SendPhoneCodeInfoListener implements YJInfoListener {
	private ResetPasswordDialog dialog;
	
	SendPhoneCodeInfoListener(ResetPasswordDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onCallBack(int type, String message) {
		if (type == 0)
		{
			// On success the message holds the countdown length in whole seconds. For example,
			// "60" gives a 60000 ms timer ticking every 1000 ms. A non-numeric string makes
			// Integer.valueOf throw NumberFormatException.
			this.dialog.countdownSeconds = Integer.valueOf(message).intValue();			
			this.dialog.countDownTimer = new ResetPasswordCountDownTimer(
				this.dialog,
				this.dialog.countdownSeconds * 1000, 
				1000L);
			this.dialog.countDownTimer.start();
		}
		else if (type == 10)
		{
			Message msg = new Message();				
			msg.what = 3;
			msg.obj = "";		
			this.dialog.handler.sendMessage(msg);
		}
		else
		{
			Message msg = new Message();				
			msg.what = 2;
			msg.obj = message;		
			this.dialog.handler.sendMessage(msg);
		}

	}

}
