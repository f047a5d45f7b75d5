/*
 * Counts down on the login dialog's get-code button. It keeps the button unclickable and shows the
 * seconds left, then restores the button's text and clickability when the countdown finishes.
 */
package com.sdk.yijie.sdk;

import android.os.CountDownTimer;

/**
 * Counts down on the login dialog's get-code button until a new code may be requested.
 */
final class SendCodeTimer extends CountDownTimer {

    private AccountLoginDialog owner;

    SendCodeTimer(AccountLoginDialog dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = dialog;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Disabled on every tick, not just once, so the button stays unclickable for the whole
        // countdown.
        owner.getCodeButton.setClickable(false);
        String format = ResourceUtil.getString(owner.activity, "sf_time_show");
        // Whole seconds left, rounded down: 59 999 ms shows 59.
        owner.getCodeButton.setText(String.format(format, millisUntilFinished / 1000));
    }

    @Override
    public final void onFinish() {
        owner.getCodeButton.setText(ResourceUtil.getString(owner.activity, "sf_get_verify_code"));
        owner.getCodeButton.setClickable(true);
    }
}
