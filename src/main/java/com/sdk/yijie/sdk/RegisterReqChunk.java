/*
 * Builds a PHONE_REGISTER_REQUEST packet by writing, in order, the user type, account,
 * verification code and the MD5 of the password; the password text itself is not written.
 */
package com.sdk.yijie.sdk;

import com.sdk.utils.MD5Util;

/**
 * 用户注册请求包
 * 0. int userType
 * 1. String account
 * 2. String verifyCode
 * 3. String password{md5}
 *
 */
public final class RegisterReqChunk extends BasePacket {
	private static final int requestType = PacketType.PHONE_REGISTER_REQUEST;

	public RegisterReqChunk(int userType, String account, String verifyCode, String pwd) {
		super(requestType);
		final PacketWriter writer = this.getWriter();
		writer.writeInt(userType);
		writer.writeString(account);
		writer.writeString(verifyCode);
		writer.writeString(MD5Util.MD5(pwd));
	}
}
