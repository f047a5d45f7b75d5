package com.sdk.yijie.sdk;

/**
 * Whether the statistics upload still has to run: until one upload was accepted in this run.
 */
public final class UploadGate {

    private static boolean uploaded = false;

    public static boolean shouldUpload() {
        return !uploaded;
    }

    public static void setUploadResult(boolean accepted) {
        uploaded = accepted;
    }

    /** The upload is sent only when the app and system packets were filled. */
    public static boolean checkInfo(AppInfoPacket app, SystemInfoPacket sys) {
        return app.packageName.length() > 0 && sys.apiLevel > 0;
    }
}
