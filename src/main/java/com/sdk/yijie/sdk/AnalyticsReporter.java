package com.sdk.yijie.sdk;

import android.content.Context;

import java.util.ArrayList;

/**
 * Statistics events: login/register reports, role reports and the game's lifecycle. For now it
 * records each event with its data, in order, and logs it.
 */
public final class AnalyticsReporter {

    private static Context appContext;

    private static final ArrayList events = new ArrayList();

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        record("init", "");
    }

    /** login or register success: {"userid":...} */
    public static void report(String json) {
        record("report", json);
    }

    /** role report: {"userid":...,"userLevel":...,"userRoleId":...} */
    public static void reportRoleInfo(String json) {
        record("role", json);
    }

    public static void onLogout() {
        record("logout", "");
    }

    public static void onResume() {
        record("resume", "");
    }

    public static void onPause() {
        record("pause", "");
    }

    public static void onDestroy() {
        record("destroy", "");
    }

    private static synchronized void record(String event, String data) {
        events.add(new String[] { event, data == null ? "" : data, String.valueOf(System.currentTimeMillis()) });
        Logger.log("analytics #" + event + " " + data);
    }
}
