/*
 * Dismisses a PayDetailDialog from its ok button, since that dialog ignores back presses and
 * outside touches.
 */
package com.sdk.yijie.sdk;

import android.view.View;

final class PayDetailCloseClickListener extends DoubleClickListener {
    private PayDetailDialog dialog;

    PayDetailCloseClickListener(PayDetailDialog dialog) {
        this.dialog = dialog;
    }

    public final void onNoDoubleClick(View v) {
        dialog.dismiss();
    }
}
