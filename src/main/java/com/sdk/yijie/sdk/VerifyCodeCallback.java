/*
 * Handles the verification-code request result: code 0 starts the resend countdown, code 10 shows
 * message 3, and any other code shows the text as message 2.
 */
package com.sdk.yijie.sdk;

import com.sdk.helper.YJInfoListener;

final class VerifyCodeCallback implements YJInfoListener {

	private RegisterDialog owner;

	VerifyCodeCallback(RegisterDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public final void onCallBack(int code, String message) {
		if (code == 0) {
			// Example: "60" becomes a 60000 ms timer ticking every 1000 ms.
			owner.countdownSeconds = Integer.valueOf(message).intValue();
			owner.timer = new VerifyCodeCountDownTimer(owner, owner.countdownSeconds * 1000, 1000);
			owner.timer.start();
		} else if (code == 10) {
			owner.showMessage(3, "");
		} else {
			owner.showMessage(2, message);
		}
	}
}
