/*
 * Keeps the reset button of ResetPasswordDialog in step with the email tab's fields, enabling it
 * only when all three of them hold text.
 */
package com.sdk.yijie.sdk;

import android.text.Editable;
import android.text.TextWatcher;

final class EmailTabTextWatcher implements TextWatcher {
    private ResetPasswordDialog owner;

    EmailTabTextWatcher(ResetPasswordDialog owner) {
        this.owner = owner;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the email tab is checked, with the tag compared case-insensitively, so typing while
        // the phone tab shows leaves the button alone here.
        if (owner.tabHost.getCurrentTabTag().equalsIgnoreCase("email")) {
            // Example: email and code filled but the new password empty gives alpha 100 and a
            // disabled button.
            if (!owner.emailPasswordInput.getText().toString().isEmpty() && !owner.emailInput.getText().toString().isEmpty() && !owner.emailCodeInput.getText().toString().isEmpty()) {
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
