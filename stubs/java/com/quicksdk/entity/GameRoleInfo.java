// Stand-in for com.quicksdk.entity.GameRoleInfo (outside code that no registry serves); called members only.
package com.quicksdk.entity;

/**
 * Stand-in for QuickSDK's game role entity (com.quicksdk.entity.GameRoleInfo), which no registry
 * serves: the values the game fills in and the channel adapter reads.
 */
public class GameRoleInfo {

    private String gameRoleID;
    private String gameRoleName;
    private String gameUserLevel;
    private String serverID;
    private String serverName;

    public String getGameRoleID() {
        return gameRoleID;
    }

    public void setGameRoleID(String gameRoleID) {
        this.gameRoleID = gameRoleID;
    }

    public String getGameRoleName() {
        return gameRoleName;
    }

    public void setGameRoleName(String gameRoleName) {
        this.gameRoleName = gameRoleName;
    }

    public String getGameUserLevel() {
        return gameUserLevel;
    }

    public void setGameUserLevel(String gameUserLevel) {
        this.gameUserLevel = gameUserLevel;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
