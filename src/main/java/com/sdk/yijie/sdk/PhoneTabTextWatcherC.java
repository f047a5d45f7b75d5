/*
 * Recomputes the reset button of ResetPasswordDialog from the phone tab's number, code and
 * new-password fields whenever watched text changes.
 */
package com.sdk.yijie.sdk;

import android.text.Editable;
import android.text.TextWatcher;

final class PhoneTabTextWatcherC implements TextWatcher {
    private ResetPasswordDialog owner;

    PhoneTabTextWatcherC(ResetPasswordDialog owner) {
        this.owner = owner;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Acts only on the phone tab (case-insensitive match), so it cannot undo what the email
        // tab's own checks decided.
        if (owner.tabHost.getCurrentTabTag().equalsIgnoreCase("phone")) {
            // Example: an empty code with the other two filled gives alpha 100 and a disabled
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
