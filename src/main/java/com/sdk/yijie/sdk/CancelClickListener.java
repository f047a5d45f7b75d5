/*
 * Cancel action for the password-reset dialog: dismisses it, then opens a fresh AccountLoginDialog
 * on the same activity.
 */
package com.sdk.yijie.sdk;

import android.view.View;

final class CancelClickListener extends DoubleClickListener {
    private ResetPasswordDialog owner;

    CancelClickListener(ResetPasswordDialog owner) {
        this.owner = owner;
    }

    public final void onNoDoubleClick(View v) {
        owner.dismiss();
        new AccountLoginDialog(owner.activity).show();
    }
}
