package com.sdk.usercenter;

/**
 * Init result: true once the SDK's start-up request has succeeded.
 */
public interface YJInitListener {

    void onCallBack(boolean success);
}
