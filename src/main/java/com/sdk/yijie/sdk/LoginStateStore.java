package com.sdk.yijie.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Persists the login in SharedPreferences. The boolean passed to every setter means "logged
 * out": false after a successful login, true after a logout or a rejected stored session. The
 * setters are one action under the names the callers use.
 */
public final class LoginStateStore {

    private static final String PREFS = "yj_login_state";
    private static final String KEY_LOGGED_OUT = "logged_out";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_SESSION_ID = "session_id";
    private static final String KEY_DISPLAY_NAME = "display_name";
    private static final String KEY_LOGIN_TYPE = "login_type";

    /**
     * Loads the stored login into UserSession. The session is restored only while the stored
     * state is not logged out, so UserSession.getSession() is empty when a manual login is needed.
     */
    public static void init(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        boolean loggedOut = sp.getBoolean(KEY_LOGGED_OUT, true);
        UserSession.setUserId(sp.getLong(KEY_USER_ID, 0));
        UserSession.setUserName(sp.getString(KEY_USER_NAME, ""));
        UserSession.setDisplayName(sp.getString(KEY_DISPLAY_NAME, ""));
        UserSession.setLoginType(sp.getInt(KEY_LOGIN_TYPE, 0));
        UserSession.setSessionId(loggedOut ? "" : sp.getString(KEY_SESSION_ID, ""));
        Logger.log("LoginStateStore init #loggedOut=" + loggedOut);
    }

    /**
     * Stores the current UserSession with the logged-out flag.
     */
    public static void save(Context context, boolean loggedOut) {
        if (context == null) {
            Logger.log("LoginStateStore save without context #loggedOut=" + loggedOut);
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putBoolean(KEY_LOGGED_OUT, loggedOut);
        editor.putLong(KEY_USER_ID, UserSession.getUserId());
        editor.putString(KEY_USER_NAME, UserSession.getUserName());
        editor.putString(KEY_SESSION_ID, UserSession.getSessionId());
        editor.putString(KEY_DISPLAY_NAME, UserSession.getDisplayName());
        editor.putInt(KEY_LOGIN_TYPE, UserSession.getLoginType());
        editor.apply();
    }

    public static void saveLoginState(Context context, boolean loggedOut) {
        save(context, loggedOut);
    }

    public static void setLoggedIn(Context context, boolean loggedOut) {
        save(context, loggedOut);
    }

    public static void setLoggedOut(Context context, boolean loggedOut) {
        save(context, loggedOut);
    }

    public static void setState(Context context, boolean loggedOut) {
        save(context, loggedOut);
    }
}
