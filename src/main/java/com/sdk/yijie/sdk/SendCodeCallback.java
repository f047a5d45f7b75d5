/*
 * Handles the result of the verification code request. Code 0 treats msg as a countdown in seconds
 * and starts a SendCodeTimer that ticks every second. Code 10 posts message 3, and any other code
 * posts message 2 with msg as its text.
 */
package com.sdk.yijie.sdk;

import android.os.Message;

import com.sdk.helper.YJInfoListener;

/**
 * 获取验证码后的相应处理
 * 
 */
final class SendCodeCallback implements YJInfoListener {

	private AccountLoginDialog loginDialog;

	SendCodeCallback(AccountLoginDialog dialog) {
		loginDialog = dialog;
	}

	@Override
	public final void onCallBack(int code, String msg) {
		if (code == 0) {
			// msg must be a whole number, or Integer.valueOf throws NumberFormatException; with
			// "60" the timer runs 60000 ms.
			loginDialog.countdownSeconds = Integer.valueOf(msg);
			loginDialog.sendCodeTimer = new SendCodeTimer(loginDialog,
					loginDialog.countdownSeconds * 1000, 1000);
			loginDialog.sendCodeTimer.start();
		} else if (code == 10) {
			Message message = new Message();
			message.what = 3;
			message.obj = "";
			loginDialog.handler.sendMessage(message);
		} else {
			Message message = new Message();
			message.what = 2;
			message.obj = msg;
			loginDialog.handler.sendMessage(message);
		}
	}
}
