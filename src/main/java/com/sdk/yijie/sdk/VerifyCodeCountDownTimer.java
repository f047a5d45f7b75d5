/*
 * Locks the get-code button during the resend countdown, showing the remaining seconds through the
 * sf_time_show format. When time runs out, it restores the button's label and clickability.
 */
package com.sdk.yijie.sdk;

import android.os.CountDownTimer;

final class VerifyCodeCountDownTimer extends CountDownTimer {

	private RegisterDialog owner;

	public VerifyCodeCountDownTimer(RegisterDialog dialog, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.owner = dialog;
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		owner.getCodeButton.setClickable(false);
		String unFinishFormat = ResourceUtil.getString(owner.getContext(), "sf_time_show");
		// Integer division floors the seconds, so 59999 ms left shows 59.
		String formattedText = String.format(unFinishFormat, millisUntilFinished / 1000);
		owner.getCodeButton.setText(formattedText);
	}

	@Override
	public final void onFinish() {
		owner.getCodeButton.setText(ResourceUtil.getString(owner.context, "sf_get_verify_code"));
		owner.getCodeButton.setClickable(true);
	}
}
