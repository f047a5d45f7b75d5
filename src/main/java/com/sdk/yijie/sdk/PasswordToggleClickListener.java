/*
 * Shows or masks the phone tab's new-password text on each click, swapping the eye icon to match.
 */
package com.sdk.yijie.sdk;

import android.text.InputType;
import android.view.View;

final class PasswordToggleClickListener extends DoubleClickListener {
    private ResetPasswordDialog owner;

    PasswordToggleClickListener(ResetPasswordDialog owner) {
        this.owner = owner;
    }

    public final void onNoDoubleClick(View v) {
        // When sending is false the text becomes visible and sending turns true, and the next
        // click reverses both, so two clicks restore the start. TYPE_CLASS_TEXT stays in both
        // branches because a variation only applies within its class.
        if (!owner.sending) {
            owner.sending = true;
            owner.phonePasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            owner.showPhonePasswd.setImageDrawable(ResourceUtil.getDrawable(owner.activity, "sf_pwd_show"));
        } else {
            owner.sending = false;
            owner.phonePasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            owner.showPhonePasswd.setImageDrawable(ResourceUtil.getDrawable(owner.activity, "sf_pwd_hide"));
        }
    }
}
