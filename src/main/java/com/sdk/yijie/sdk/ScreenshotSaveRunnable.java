/*
 * Runs on a background thread started by QuickRegisterHandler: it crops registerLayout's area out
 * of the window capture, writes it as screenshot.png in the app's external Pictures folder, adds
 * it to MediaStore, and asks the media scanner to index it. It ends by sending 1 on success, or 2
 * on a null capture or any exception.
 */
package com.sdk.yijie.sdk;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class ScreenshotSaveRunnable implements Runnable {
    private QuickRegisterHandler handler;

    ScreenshotSaveRunnable(QuickRegisterHandler handler) {
        this.handler = handler;
    }

    public final void run() {
        QuickRegisterDialog dialog = handler.dialog;

        if (dialog.screenshot != null) {
            try {
                // The new bitmap is exactly the layout's size; a zero width or height throws, and
                // the catch turns that into code 2.
                Bitmap bitmap = Bitmap.createBitmap(dialog.registerLayout.getWidth(), dialog.registerLayout.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);

                Paint painter = new Paint();

                // The source rect starts at the layout's place in the window and the destination at
                // the top-left, both the layout's size, so the copy is 1:1 with no scaling.
                int x = dialog.registerLoc[0];
                int y = dialog.registerLoc[1];
                // Example: registerLoc (40, 120) with a 600 by 400 layout copies source (40,
                // 120)-(640, 520) to (0, 0)-(600, 400).
                canvas.drawBitmap(dialog.screenshot, new Rect(x, y, dialog.registerLayout.getWidth() + x, dialog.registerLayout.getHeight() + y), new Rect(0, 0, dialog.registerLayout.getWidth(), dialog.registerLayout.getHeight()), painter);

                // getExternalFilesDir returns null when shared storage is unavailable; the next
                // call then throws, and the catch reports 2.
                File file = dialog.activity.getExternalFilesDir("Pictures");
                //添加图片文件夹目录

                if (!file.exists()) {
                    file.mkdir();
                }
                //判断是否存在图片文件夹，无则创建

                file = new File(file, "screenshot.png");
                try {
                    if (file.exists()) {
                        // Because the file name is fixed, each save replaces the previous picture.
                        file.delete();
                    }
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    // PNG is lossless, so quality 100 has no effect; try-with-resources closes the
                    // stream even if compress throws.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.flush();
                }
                MediaStore.Images.Media.insertImage(dialog.activity.getContentResolver(), file.getAbsolutePath(), "screenshot.png", null);

                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file));
                dialog.activity.sendBroadcast(intent);

                dialog.handler.sendEmptyMessage(1);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed save goes on like a missing capture, so login still completes.
                dialog.handler.sendEmptyMessage(2);
            }
        } else {
            dialog.handler.sendEmptyMessage(2);
        }
    }
}
