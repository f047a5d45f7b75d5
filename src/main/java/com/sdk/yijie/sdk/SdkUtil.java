package com.sdk.yijie.sdk;

import com.sdk.helper.YJInfoListener;

/**
 * Names the login dialog uses for shared state and checks; each one delegates to the single
 * implementation in SdkState / SdkState.
 */
final class SdkUtil {

    private SdkUtil() {
    }

    static void hideLoading() {
        SdkState.dismissWaiting();
    }

    static void setLoggedIn(boolean loggedIn) {
        SdkState.setLoggedIn(loggedIn);
    }

    static boolean isValidPhone(String phone) {
        return SdkState.isPhoneNumber(phone);
    }

    /**
     * Fetches the avatar after a login; always calls back (0, "") on the main thread.
     */
    static void fetchSession(String avatarUrl, YJInfoListener listener) {
        SdkState.loadLoginAvatar(avatarUrl, listener);
    }
}
