package com.sdk.yijie.sdk;

/**
 * One sub-account entry (name and id) in the account lists. The static getters read the current
 * session under the names the quick register screens use.
 */
public final class AccountInfo {
    String userName;
    long userId;

    static String getAccount() {
        return UserSession.getUserName();
    }

    static String getPassword() {
        return UserSession.getPassword();
    }

    /**
     * The sub-account switch; 0 means the user picks an account first.
     */
    static int getAccountState() {
        return UserSession.getSubAccountSwitch();
    }

    static long getUserId() {
        return UserSession.getUserId();
    }

    static String getToken() {
        return UserSession.getSessionId();
    }

    static String getExtra() {
        return UserSession.getDisplayName();
    }
}
