package com.sdk.pay;

/**
 * Pay result. Fail codes are the YJResultData ints (2 cancel, 3 fail, 4 order info, ...).
 */
public interface YJPayListener {

    void paySuccess(String info);

    void payFail(int code, String message);
}
