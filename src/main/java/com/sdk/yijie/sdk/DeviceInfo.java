/*
 * Static holder of device facts. init must run first: it stores the application context and the
 * screen size. Until then, the context-based getters and getResolution return "", while the
 * Build-based getters need no init. A lookup that throws SecurityException returns "" instead.
 */
package com.sdk.yijie.sdk;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * Device facts sent in the product info packet. init keeps the application context; values that
 * need a permission the game did not grant are "".
 */
public final class DeviceInfo {

    private static Context appContext;
    private static String resolution = "";

    public static void init(Activity activity) {
        // The application context is kept rather than the activity, so the static field does not
        // hold on to a screen.
        appContext = activity.getApplicationContext();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Width by height in pixels as measured at init, for example "1080*1920". A later rotation
        // does not update it.
        resolution = dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String getDeviceId() {
        if (appContext == null) {
            return "";
        }
        // A null ANDROID_ID becomes "".
        String id = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    public static String getResolution() {
        return resolution;
    }

    /** "wifi", "mobile" or "none" */
    public static String getNetworkType() {
        if (appContext == null) {
            return "";
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // No active network, or one that is not connected, reads as "none". Any connected type
            // other than Wi-Fi counts as "mobile".
            if (info == null || !info.isConnected()) {
                return "none";
            }
            return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getMac() {
        if (appContext == null) {
            return "";
        }
        try {
            WifiManager wm = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getImsi() {
        if (appContext == null) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
            // Without the permission this read needs, the SecurityException path returns "".
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }
}
