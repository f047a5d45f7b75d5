package com.sdk.usercenter;

/**
 * Login results, and the logout that follows a login.
 */
public interface YJLoginListener {

    void loginSuccess(YJUserInfo userInfo);

    void loginFail(String message);

    void logoutSuccess();
}
