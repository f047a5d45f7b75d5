/*
 * Writes to android.util.Log under one tag: messages at debug level, exceptions at error level
 * with their stack trace, and null as "null".
 */
package com.sdk.yijie.sdk;

import android.util.Log;

/**
 * SDK log output under the tag "yijie".
 */
public final class Logger {

    private static final String TAG = "yijie";

    public static void log(String msg) {
        Log.d(TAG, msg == null ? "null" : msg);
    }

    public static void logException(Throwable e) {
        Log.e(TAG, e == null ? "null" : e.toString(), e);
    }
}
