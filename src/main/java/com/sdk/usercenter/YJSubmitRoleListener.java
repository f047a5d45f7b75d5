/*
 * Result of a role report: success, or failure with a message.
 */
package com.sdk.usercenter;

public interface YJSubmitRoleListener {

    void submitSuccess();

    void submitFail(String message);
}
