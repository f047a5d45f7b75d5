package com.sdk.yijie.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Figures of the current game session for SessionStatsPacket. Times are in seconds since the SDK
 * was loaded. Nothing in the tree reports role, server or VIP data here, so those stay empty.
 */
public final class SessionStats {

    private static final long startTime = System.currentTimeMillis();
    private static String serverId = "";
    private static String roleId = "";
    private static String roleName = "";
    private static String vipLevel = "";
    private static int level = 0;
    private static final List<Long> times = new ArrayList<Long>();

    public static String getSessionId() {
        return UserSession.getSessionId();
    }

    public static long getDuration() {
        return (System.currentTimeMillis() - startTime) / 1000;
    }

    public static long getOnlineTime() {
        return getDuration();
    }

    public static String getServerId() {
        return serverId;
    }

    public static String getRoleId() {
        return roleId;
    }

    public static String getRoleName() {
        return roleName;
    }

    public static String getVipLevel() {
        return vipLevel;
    }

    public static int getLevel() {
        return level;
    }

    public static List<Long> getTimes() {
        return times;
    }
}
