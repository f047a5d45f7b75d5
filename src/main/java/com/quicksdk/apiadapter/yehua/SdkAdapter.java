package com.quicksdk.apiadapter.yehua;

import android.util.Log;

/**
 * Channel adapter's SDK side.
 */
public class SdkAdapter {

    /** Logs a throwable with its stack trace under the adapter's tag. */
    public static void printThrowableInfo(Throwable e) {
        Log.e(ActivityAdapter.logTag, Log.getStackTraceString(e));
    }
}
