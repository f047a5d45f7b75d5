/*
 * Keeps one GameRoleInfo in a static field shared by all callers; a later set replaces the earlier
 * role. Each getter reads one value of it and returns "" both when no role was set and when that
 * value is null, so callers never get null.
 */
package com.quicksdk.apiadapter.yehua;

import com.quicksdk.entity.GameRoleInfo;

/**
 * Holds the last role the game reported; each value reads "" when the game left it unset.
 */
public class CheckGameRoleInfo {

    private static GameRoleInfo roleInfo;

    public static void setGameRoleInfo(GameRoleInfo info) {
        roleInfo = info;
    }

    public static String getGameRoleID() {
        return roleInfo == null ? "" : emptyIfNull(roleInfo.getGameRoleID());
    }

    public static String getGameRoleName() {
        return roleInfo == null ? "" : emptyIfNull(roleInfo.getGameRoleName());
    }

    public static String getGameRoleLevel() {
        // The level is read from the role's game user level.
        return roleInfo == null ? "" : emptyIfNull(roleInfo.getGameUserLevel());
    }

    public static String getServerID() {
        return roleInfo == null ? "" : emptyIfNull(roleInfo.getServerID());
    }

    public static String getServerName() {
        return roleInfo == null ? "" : emptyIfNull(roleInfo.getServerName());
    }

    private static String emptyIfNull(String value) {
        return value == null ? "" : value;
    }
}
