/*
 * Holder for one reported role. The string fields start as "" rather than null and roleType at 0
 * until set. Each setter stores its value as given, with no check, so a null passed in comes back
 * as null from the getter.
 */
package com.sdk.usercenter;

/**
 * Game role reported through submitRoleInfo. Role type: 1 first report after login, 2 role
 * created, 3 later reports.
 */
public class YJRoleInfo {

    /**
     * Starts at 0, which is none of the documented types 1, 2 or 3.
     */
    private int roleType;
    private String roleId = "";
    private String roleName = "";
    private String roleLevel = "";
    private String serverId = "";
    private String serverName = "";

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
