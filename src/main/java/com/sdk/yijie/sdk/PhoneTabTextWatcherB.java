/*
 * Applies the phone tab rule on each text change: the reset button is enabled only when number,
 * code and new password are all non-empty.
 */
package com.sdk.yijie.sdk;

import android.text.Editable;
import android.text.TextWatcher;

final class PhoneTabTextWatcherB implements TextWatcher {
    private ResetPasswordDialog owner;

    PhoneTabTextWatcherB(ResetPasswordDialog owner) {
        this.owner = owner;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Outside the phone tab the watcher returns without touching the button, so edits never
        // override the email tab's state.
        if (owner.tabHost.getCurrentTabTag().equalsIgnoreCase("phone")) {
            // Example: all three fields filled gives alpha 255 and an enabled button; clearing any
            // one dims it again.
            if (!owner.phonePasswordInput.getText().toString().isEmpty() && !owner.phoneInput.getText().toString().isEmpty() && !owner.phoneCodeInput.getText().toString().isEmpty()) {
                owner.resetPasswdButton.getBackground().setAlpha(255);
                owner.resetPasswdButton.setEnabled(true);
            } else {
                owner.resetPasswdButton.getBackground().setAlpha(100);
                owner.resetPasswdButton.setEnabled(false);
            }
        }
    }

    public final void afterTextChanged(Editable s) {
    }
}
