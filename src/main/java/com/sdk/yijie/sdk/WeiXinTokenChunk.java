/*
 * Parsed WeChat token reply: result code, message and nickname.
 */
package com.sdk.yijie.sdk;

public final class WeiXinTokenChunk extends IntHolder {
    public int result;
    public String msg;
    public String nickName;

    public WeiXinTokenChunk(int value) {
        super(value);
    }
}
