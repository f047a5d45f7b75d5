package com.sdk.yijie.sdk;

public final class AccountInfoPacket extends IntHolder {
    public int code;
    public String accountName;

    public AccountInfoPacket(int value) {
        super(value);
    }
}
