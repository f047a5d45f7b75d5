/*
 * Handles the enter-game button of the quick-register dialog: it makes sure storage read and write
 * are granted, captures the dialog through ScreenshotCaptureRunnable, then reports the user id to
 * AnalyticsReporter as JSON.
 */
package com.sdk.yijie.sdk;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class QuickRegEnterClickListener extends DoubleClickListener {
    private QuickRegisterDialog dialog;

    QuickRegEnterClickListener(QuickRegisterDialog dialog) {
        this.dialog = dialog;
    }

    public final void onNoDoubleClick(View v) {

        String[] PERMISSIONS_STORAGE = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};

        // Runtime permissions exist from Android 6.0 (API 23) onward; below that the check is
        // skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            boolean result = true;

            List<String> missingPermissions = new ArrayList<>();

            for (int i = 0; i < PERMISSIONS_STORAGE.length; i++) {
                if (ContextCompat.checkSelfPermission(dialog.activity, PERMISSIONS_STORAGE[i]) != PackageManager.PERMISSION_GRANTED) {
                    missingPermissions.add(PERMISSIONS_STORAGE[i]);
                    result = false;
                }
            }
            // Only the missing permissions are requested, under request code 2; for example, with
            // write granted and read denied, only read is asked for.
            if (missingPermissions.size() > 0) {
                String[] neededPermissions = new String[missingPermissions.size()];
                ActivityCompat.requestPermissions(dialog.activity, missingPermissions.toArray(neededPermissions), 2);
            }
            // A click with any permission missing stops here, so the user has to tap again after
            // granting.
            if (!result)
                return;
        }
        // Clicks arrive on the UI thread, so runOnUiThread runs the capture at once, before the
        // report below.
        dialog.activity.runOnUiThread(new ScreenshotCaptureRunnable(dialog));

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userid", AccountInfo.getUserId());
            AnalyticsReporter.report(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
