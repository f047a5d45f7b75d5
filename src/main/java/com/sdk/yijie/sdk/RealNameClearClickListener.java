/*
 * Empties the real-name field of a RealNameDialog on a click, for the clear_realname button it is
 * wired to.
 */
package com.sdk.yijie.sdk;

import android.view.View;

final class RealNameClearClickListener extends DoubleClickListener {
    private RealNameDialog dialog;

    RealNameClearClickListener(RealNameDialog dialog) {
        this.dialog = dialog;
    }

    public final void onNoDoubleClick(View v) {
        dialog.realNameInput.setText("");
    }
}
