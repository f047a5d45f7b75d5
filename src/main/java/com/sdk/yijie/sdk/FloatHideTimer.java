package com.sdk.yijie.sdk;

import android.os.CountDownTimer;

/**
 * When the ball has not been touched for the whole countdown it takes its idle look (drawable
 * "hotspot_idle"). The next touch on the ball restores "hotspot".
 */
final class FloatHideTimer extends CountDownTimer {

	FloatHideTimer(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		if (FloatMenuView.ballView == null || FloatLayoutConfig.state != FloatState.Close) {
			return;
		}
		int idle = ResourceUtil.getResId(FloatMenuView.appContext, "hotspot_idle");
		if (idle != 0) {
			FloatMenuView.ballView.setBackgroundResource(idle);
			FloatMenuView.ballView.invalidate();
		}
		FloatMenuView.isSnapping = true;
		FloatMenuView.isNormalState = false;
	}
}
