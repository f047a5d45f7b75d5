/*
 * Single callback for a successful logout; no failure case exists.
 */
package com.sdk.usercenter;

public interface YJLogoutListener {

    void logoutSuccess();
}
