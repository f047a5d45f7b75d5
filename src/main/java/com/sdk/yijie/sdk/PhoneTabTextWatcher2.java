/*
 * Enables the reset button of ResetPasswordDialog only while the phone tab is shown and its
 * number, code and new password all hold text.
 */
package com.sdk.yijie.sdk;

import android.text.Editable;
import android.text.TextWatcher;

final class PhoneTabTextWatcher2 implements TextWatcher {
    private ResetPasswordDialog owner;

    PhoneTabTextWatcher2(ResetPasswordDialog owner) {
        this.owner = owner;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The tag is compared case-insensitively; on the email tab this watcher does nothing,
        // leaving the button as the email watcher set it.
        if (owner.tabHost.getCurrentTabTag().equalsIgnoreCase("phone")) {
            // Example: number and code filled but password empty gives alpha 100 and a disabled
            // button.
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
