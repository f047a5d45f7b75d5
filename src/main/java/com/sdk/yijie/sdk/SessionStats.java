package com.sdk.yijie.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Figures of the current game session for SessionStatsPacket, in seconds: the time since the SDK
 * was loaded, the time the game was in the foreground (online) and the length of each finished
 * foreground stretch (times). AnalyticsReporter feeds the role and the pause/resume events; nothing
 * reports server, role name or VIP data, so those stay empty.
 */
public final class SessionStats {

    private static final long startTime = System.currentTimeMillis();
    private static String serverId = "";
    private static String roleId = "";
    private static String roleName = "";
    private static String vipLevel = "";
    private static int level = 0;
    private static final List<Long> times = new ArrayList<Long>();
    // start of the current foreground stretch, 0 while paused; onlineMillis: the finished ones
    private static long resumedAt = startTime;
    private static long onlineMillis = 0;

    static synchronized void setRole(String id, int roleLevel) {
        roleId = id == null ? "" : id;
        level = roleLevel;
    }

    static synchronized void onResume() {
        if (resumedAt == 0) {
            resumedAt = System.currentTimeMillis();
        }
    }

    static synchronized void onPause() {
        if (resumedAt != 0) {
            long stretch = System.currentTimeMillis() - resumedAt;
            onlineMillis += stretch;
            times.add(stretch / 1000);
            resumedAt = 0;
        }
    }

    public static String getSessionId() {
        return UserSession.getSessionId();
    }

    public static long getDuration() {
        return (System.currentTimeMillis() - startTime) / 1000;
    }

    public static synchronized long getOnlineTime() {
        return (onlineMillis + (resumedAt == 0 ? 0 : System.currentTimeMillis() - resumedAt)) / 1000;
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
