package com.sdk.yijie.sdk;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * The current login, in memory. LoginStateStore persists it between runs. Several names reach
 * the same value: the session id is also the token, the user name is also the account, and the
 * display name is also the nick name, third-party name and extra info.
 */
public final class UserSession {

    private static long userId = 0;
    private static String userName = "";
    private static String sessionId = "";
    private static String displayName = "";
    private static String password = "";
    /** 0 account, 1 QQ, 2 WeChat, 3 phone */
    private static int loginType = 0;
    /** 0: the user picks a sub-account before entering the game */
    private static int subAccountSwitch = 1;
    private static ArrayList accounts = new ArrayList();
    private static Bitmap avatar = null;
    private static long selectedUserId = 0;
    private static String selectedUserName = "";

    // user id
    public static long getUserId() {
        return userId;
    }

    public static long getUid() {
        return userId;
    }

    public static void setUserId(long id) {
        userId = id;
    }

    /** The sub-account entered from the account list; the game gets it as the user (DialogHandler). */
    public static void setSelectedUserId(long id) {
        selectedUserId = id;
    }

    public static long getSelectedUserId() {
        return selectedUserId;
    }

    // user name
    public static String getUserName() {
        return userName;
    }

    public static String getAccount() {
        return userName;
    }

    public static void setUserName(String name) {
        userName = name == null ? "" : name;
    }

    public static void setSelectedUserName(String name) {
        selectedUserName = name == null ? "" : name;
    }

    public static String getSelectedUserName() {
        return selectedUserName;
    }

    // session id
    public static String getSessionId() {
        return sessionId;
    }

    public static String getToken() {
        return sessionId;
    }

    /** The session restored by LoginStateStore.init; empty when a manual login is needed. */
    public static String getSession() {
        return sessionId;
    }

    public static void setSessionId(String id) {
        sessionId = id == null ? "" : id;
    }

    // display name
    public static String getDisplayName() {
        return displayName;
    }

    public static String getNickName() {
        return displayName;
    }

    public static String getNickname() {
        return displayName;
    }

    public static String getThirdUserName() {
        return displayName;
    }

    public static String getExtraInfo() {
        return displayName;
    }

    public static void setDisplayName(String name) {
        displayName = name == null ? "" : name;
    }

    public static void setNickName(String name) {
        setDisplayName(name);
    }

    public static void setThirdUserName(String name) {
        setDisplayName(name);
    }

    // password of a quick-registered account
    public static String getPassword() {
        return password;
    }

    public static void setPassword(String pwd) {
        password = pwd == null ? "" : pwd;
    }

    public static int getLoginType() {
        return loginType;
    }

    public static void setLoginType(int type) {
        loginType = type;
    }

    // sub-account switch
    public static int getSubAccountSwitch() {
        return subAccountSwitch;
    }

    public static int getAccountSwitch() {
        return subAccountSwitch;
    }

    public static int getState() {
        return subAccountSwitch;
    }

    public static void setSubAccountSwitch(int value) {
        subAccountSwitch = value;
    }

    public static void setAccountSwitch(int value) {
        subAccountSwitch = value;
    }

    // sub-accounts (AccountInfo entries)
    public static ArrayList getAccounts() {
        return accounts;
    }

    public static void setAccounts(List list) {
        if (list == null) {
            accounts = new ArrayList();
        } else if (list instanceof ArrayList) {
            accounts = (ArrayList) list;
        } else {
            accounts = new ArrayList(list);
        }
    }

    public static void setSubAccounts(List list) {
        setAccounts(list);
    }

    public static Bitmap getAvatar() {
        return avatar;
    }

    public static void setAvatar(Bitmap bitmap) {
        avatar = bitmap;
    }
}
