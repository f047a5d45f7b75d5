/*
 * Records registerLayout's place in registerLoc, captures the whole dialog window into screenshot,
 * and sends code 3 so the handler starts saving. It touches views and is posted with
 * runOnUiThread.
 */
package com.sdk.yijie.sdk;

import android.view.View;

final class ScreenshotCaptureRunnable implements Runnable {
    private QuickRegisterDialog dialog;

    ScreenshotCaptureRunnable(QuickRegisterDialog dialog) {
        this.dialog = dialog;
    }

    public final void run() {
        dialog.registerLayout.getLocationInWindow(dialog.registerLoc);

        View decorView = dialog.getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache();

        dialog.screenshot = decorView.getDrawingCache();
        dialog.handler.sendEmptyMessage(3);
    }
}
