package com.sdk.yijie.sdk;

public final class WeiXinTokenChunk extends IntHolder {
    public int code;
    public String orderId;
    public String payMessage;

    public WeiXinTokenChunk(int value) {
        super(value);
    }
}
