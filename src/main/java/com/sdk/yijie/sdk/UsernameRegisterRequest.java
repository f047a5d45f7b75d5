/*
 * Builds a PASSWORD_REQUEST packet carrying the account and the MD5 of the password, so the plain
 * password is not written.
 */
package com.sdk.yijie.sdk;

import com.sdk.utils.MD5Util;

public final class UsernameRegisterRequest extends BasePacket {
    private static final int REQUEST_TYPE = PacketType.PASSWORD_REQUEST;

    public UsernameRegisterRequest(String account, String password) {
        super(REQUEST_TYPE);

        PacketWriter writer = getWriter();
        writer.writeString(account);
        String md5 = MD5Util.MD5(password);
        writer.writeString(md5);
    }
}
