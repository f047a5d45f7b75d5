package com.sdk.yijie.sdk;

public final class PayStatusPacket extends IntHolder {
    public int code;
    public String orderId;
    public String payMessage;

    public PayStatusPacket(int value) {
        super(value);
    }
}
