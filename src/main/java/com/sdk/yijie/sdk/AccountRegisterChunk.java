/*
 * Parsed account info reply holding a result code and the account name.
 */
package com.sdk.yijie.sdk;

public final class AccountRegisterChunk extends IntHolder {
    public int code;
    public String accountName;

    public AccountRegisterChunk(int value) {
        super(value);
    }
}
