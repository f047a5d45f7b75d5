/*
 * Back button of the quick-register dialog: it dismisses the dialog and opens a RegisterDialog,
 * whereas the hardware back key returns to login.
 */
package com.sdk.yijie.sdk;

import android.app.Dialog;
import android.view.View;

final class QuickRegBackClickListener extends DoubleClickListener {
    private QuickRegisterDialog dialog;

    QuickRegBackClickListener(QuickRegisterDialog dialog) {
        this.dialog = dialog;
    }

    public final void onNoDoubleClick(View v) {
        dialog.dismiss();

        Dialog registerDialog = new RegisterDialog(dialog.activity);
        registerDialog.show();
    }
}
