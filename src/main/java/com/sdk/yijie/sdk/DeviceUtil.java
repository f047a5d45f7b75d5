package com.sdk.yijie.sdk;

import android.content.Context;

/**
 * Whether the upload carries the device packet: whenever there is a context to read it from.
 */
public final class DeviceUtil {

    public static boolean shouldReportDevice(Context context) {
        return context != null;
    }
}
