/*
 * Reacts to switching between the phone and email tabs of ResetPasswordDialog: it stops any
 * running countdown, shows the selected tab's title in black and the other in gray, and recomputes
 * the reset button for the tab now shown. The text watchers only act on the current tab, so
 * without this recompute the button would keep the state of the tab just left.
 */
package com.sdk.yijie.sdk;

import android.graphics.Color;
import android.widget.TabHost;
import android.widget.TextView;

final class ResetPasswordTabChangeListener implements TabHost.OnTabChangeListener {
    private ResetPasswordDialog owner;

    ResetPasswordTabChangeListener(ResetPasswordDialog owner) {
        this.owner = owner;
    }

    public final void onTabChanged(String tabId) {
        if (owner.countDownTimer != null) {
            owner.countDownTimer.cancel();
            // Restore both verify-code buttons once the countdown is cancelled
            ResetPasswordCountDownTimer timer = owner.countDownTimer;
            timer.owner.getPhoneCodeButton.setClickable(true);
            timer.owner.getPhoneCodeButton.setText(ResourceUtil.getString(timer.owner.activity, "sf_get_verify_code"));
            timer.owner.getEmailCodeButton.setClickable(true);
            timer.owner.getEmailCodeButton.setText(ResourceUtil.getString(timer.owner.activity, "sf_get_verify_code"));
        }

        // Child 1 is taken as the email tab and child 0 as the phone tab; each title is the
        // tv_title view inside its tab.
        TextView emailTabTitle = owner.tabHost.getTabWidget().getChildTabViewAt(1).findViewById(owner.getResId("tv_title"));
        TextView phoneTabTitle = owner.tabHost.getTabWidget().getChildTabViewAt(0).findViewById(owner.getResId("tv_title"));
        // Any tab id other than exactly "phone", including "email", takes the email branch.
        if (tabId.equals("phone")) {
            phoneTabTitle.setTextColor(Color.BLACK);
            emailTabTitle.setTextColor(Color.GRAY);

            // Example: number, code and password all filled gives alpha 255 and an enabled button.
            if (!owner.phonePasswordInput.getText().toString().isEmpty() && !owner.phoneInput.getText().toString().isEmpty() && !owner.phoneCodeInput.getText().toString().isEmpty()) {
                owner.resetPasswdButton.getBackground().setAlpha(255);
                owner.resetPasswdButton.setEnabled(true);
            } else {
                owner.resetPasswdButton.getBackground().setAlpha(100);
                owner.resetPasswdButton.setEnabled(false);
            }
        } else {
            phoneTabTitle.setTextColor(Color.GRAY);
            emailTabTitle.setTextColor(Color.BLACK);

            if (!owner.emailPasswordInput.getText().toString().isEmpty() && !owner.emailInput.getText().toString().isEmpty() && !owner.emailCodeInput.getText().toString().isEmpty()) {
                owner.resetPasswdButton.getBackground().setAlpha(255);
                owner.resetPasswdButton.setEnabled(true);
            } else {
                owner.resetPasswdButton.getBackground().setAlpha(100);
                owner.resetPasswdButton.setEnabled(false);
            }
        }
    }
}
