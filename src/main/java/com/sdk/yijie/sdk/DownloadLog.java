package com.sdk.yijie.sdk;

/**
 * The SDK log under the name the float-ball, packet and download code use; same output as Logger.
 */
public final class DownloadLog {

    public static void log(String msg) {
        Logger.log(msg);
    }
}
