package com.sdk.yijie.sdk;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Statistics events: login/register reports, role reports and the game's lifecycle. Each event is
 * logged with its data. Init starts the device upload (UploadTask); role reports and the
 * lifecycle feed SessionStats, which every session request carries.
 */
public final class AnalyticsReporter {

    public static void init(Context context) {
        record("init", "");
        if (ClientHolder.instance == null) {
            ClientHolder.instance = new ClientHolder();
            ClientHolder.instance.uploader = new UploadTask();
        }
        ClientHolder.instance.uploader.startUploadIfNeeded();
    }

    /** login or register success: {"userid":...} */
    public static void report(String json) {
        record("report", json);
    }

    /** role report: {"userid":...,"userLevel":...,"userRoleId":...} */
    public static void reportRoleInfo(String json) {
        record("role", json);
        try {
            JSONObject role = new JSONObject(json);
            SessionStats.setRole(role.optString("userRoleId"), role.optInt("userLevel"));
        } catch (JSONException e) {
            Logger.logException(e);
        }
    }

    public static void onLogout() {
        record("logout", "");
        SessionStats.setRole("", 0);
    }

    public static void onResume() {
        record("resume", "");
        SessionStats.onResume();
    }

    public static void onPause() {
        record("pause", "");
        SessionStats.onPause();
    }

    public static void onDestroy() {
        record("destroy", "");
        SessionStats.onPause();
    }

    private static synchronized void record(String event, String data) {
        Logger.log("analytics #" + event + " " + data);
    }
}
