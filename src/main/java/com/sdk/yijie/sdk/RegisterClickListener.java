/*
 * Swaps the login dialog for a new RegisterDialog built on the login dialog's activity.
 */
package com.sdk.yijie.sdk;

import android.view.View;

/**
 * Closes the login dialog and opens registration.
 */
final class RegisterClickListener extends DoubleClickListener {

    private AccountLoginDialog loginDialog;

    RegisterClickListener(AccountLoginDialog dialog) {
        loginDialog = dialog;
    }

    @Override
    public final void onNoDoubleClick(View v) {
        // Dismissing before showing leaves only the register dialog on screen.
        loginDialog.dismiss();
        new RegisterDialog(loginDialog.activity).show();
    }
}
