/*
 * Drives the resend countdown of ResetPasswordDialog, showing the whole seconds left on the
 * current tab's verify-code button and re-enabling that button at the end.
 */
package com.sdk.yijie.sdk;

import android.os.CountDownTimer;

final class ResetPasswordCountDownTimer extends CountDownTimer {

    /**
     * Package-visible and final; ResetPasswordTabChangeListener reaches the dialog through this
     * field when it cancels the countdown.
     */
    final ResetPasswordDialog owner;

    public ResetPasswordCountDownTimer(ResetPasswordDialog dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = dialog;
    }

    public final void onTick(long millisUntilFinished) {
        // Integer division truncates: 59999 ms left shows 59, and anything under 1000 ms shows 0.
        String timeText = String.format(ResourceUtil.getString(owner.activity, "sf_time_show"), new Object[]{Long.valueOf(millisUntilFinished / 1000L)});
        // The tab is read on every tick. ResetPasswordTabChangeListener cancels the timer on a tab switch
        // and restores both buttons.
        if (owner.tabHost.getCurrentTabTag().equals("phone")) {
            owner.getPhoneCodeButton.setClickable(false);
            owner.getPhoneCodeButton.setText(timeText);
        } else {
            owner.getEmailCodeButton.setClickable(false);
            owner.getEmailCodeButton.setText(timeText);
        }
    }

    public final void onFinish() {
        // The tab is read at finish, so the button restored is the one on the tab shown at that
        // moment.
        if (owner.tabHost.getCurrentTabTag().equals("phone")) {
            owner.getPhoneCodeButton.setClickable(true);
            owner.getPhoneCodeButton.setText(ResourceUtil.getString(owner.activity, "sf_get_verify_code"));
        } else {
            owner.getEmailCodeButton.setClickable(true);
            owner.getEmailCodeButton.setText(ResourceUtil.getString(owner.activity, "sf_get_verify_code"));
        }
    }
}
