package com.sdk.usercenter;

/**
 * The logged-in user as handed to the game: id, account name, session token and the display
 * (nick) name.
 */
public class YJUserInfo {

    public long user_id;

    public String user_name;

    public String session_id;

    public String nick_name;

    public YJUserInfo(long userId, String userName, String sessionId, String nickName) {
        this.user_id = userId;
        this.user_name = userName;
        this.session_id = sessionId;
        this.nick_name = nickName;
    }
}
