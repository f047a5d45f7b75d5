package com.sdk.helper;

/**
 * Result callback for queries: code is one of the YJResultData ints, data is the message or the
 * returned value.
 */
public interface YJInfoListener {

    void onCallBack(int code, String data);
}
