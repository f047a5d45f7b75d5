package com.sdk.yijie.sdk;

import android.view.View;

final class PasswordToggleClickListener extends DoubleClickListener {
    private ResetPasswordDialog owner;

    PasswordToggleClickListener(ResetPasswordDialog owner) {
        this.owner = owner;
    }

    /**
     * The sending flag here tracks whether the phone password is visible, and each click flips it.
     */
    public final void onNoDoubleClick(View v) {
        if (!owner.sending) {
            owner.sending = true;
            // 145 is text with the visible-password variation and 129 is text with the password
            // variation, so characters are shown or masked.
            owner.phonePasswordInput.setInputType(145);
            owner.showPhonePasswd.setImageDrawable(ResourceUtil.getDrawable(owner.activity, "sf_pwd_show"));
        } else {
            owner.sending = false;
            owner.phonePasswordInput.setInputType(129);
            owner.showPhonePasswd.setImageDrawable(ResourceUtil.getDrawable(owner.activity, "sf_pwd_hide"));
        }
    }
}
