package com.sdk.yijie.sdk;

import com.sdk.helper.YJInfoListener;

/**
 * Names the register and account dialogs use for shared state and input checks; all but
 * isValidAccount delegate to the single implementation elsewhere.
 */
final class SdkUtils {

    private SdkUtils() {
    }

    static void dismissProgress() {
        SdkState.dismissWaiting();
    }

    static void setLoggedIn(boolean loggedIn) {
        SdkState.setLoggedIn(loggedIn);
    }

    static boolean isValidPhone(String phone) {
        return SdkState.isPhoneNumber(phone);
    }

    /** 6 to 20 letters, digits or underscores. */
    static boolean isValidAccount(String account) {
        return account != null && account.matches("[A-Za-z0-9_]{6,20}");
    }

    static boolean isValidPassword(String password) {
        return NetworkUtil.isValidPassword(password);
    }

    /**
     * Fetches the avatar after a registration; always calls back (0, "") on the main thread.
     */
    static void loadAvatar(String avatarUrl, YJInfoListener listener) {
        SdkState.loadLoginAvatar(avatarUrl, listener);
    }
}
