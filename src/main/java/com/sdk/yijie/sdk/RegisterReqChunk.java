package com.sdk.yijie.sdk;

import com.sdk.utils.MD5Util;

/**
 * 用户注册请求包
 * 0. int loginType
 * 1. String appId
 * 2. String userName
 * 3. String password{md5}
 *
 */
public final class RegisterReqChunk extends BasePacket {
	private static final int requestType = PacketType.packetType16;

	public RegisterReqChunk(int loginType, String appId, String userName, String pwd) {
		super(requestType);
		final PacketWriter writer = this.getWriter();
		writer.writeInt(loginType);
		writer.writeString(appId);
		writer.writeString(userName);
		writer.writeString(MD5Util.MD5(pwd));
	}
}
