// Stand-in for com.quicksdk.entity.UserInfo (outside code that no registry serves); called members only.
package com.quicksdk.entity;

/**
 * Stand-in for QuickSDK's user entity (com.quicksdk.entity.UserInfo), which no registry serves.
 */
public class UserInfo {

    private String uid;
    private String userName;
    private String token;

    public void setUID(String uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "UserInfo[uid=" + uid + ", userName=" + userName + ", token=" + token + "]";
    }
}
