/*
 * Empties the ID card field of a RealNameDialog on a click, for the clear_id button it is wired
 * to.
 */
package com.sdk.yijie.sdk;

import android.view.View;

final class IdCardClearClickListener extends DoubleClickListener {
    private RealNameDialog dialog;

    IdCardClearClickListener(RealNameDialog dialog) {
        this.dialog = dialog;
    }

    public final void onNoDoubleClick(View v) {
        dialog.idCardInput.setText("");
    }
}
