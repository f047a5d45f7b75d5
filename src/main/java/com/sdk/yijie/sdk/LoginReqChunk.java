/*
 * Builds a packetType3 login request by writing the user name, then the MD5 hash of the password,
 * so the password text itself is not written to the packet.
 */
package com.sdk.yijie.sdk;

import com.sdk.utils.MD5Util;

/**
 * 用户名/密码登录请求包
 * 0. String username
 * 1. String password{md5}
 *
 */
public final class LoginReqChunk extends BasePacket{
	private static final int requestType = PacketType.packetType3;
	public LoginReqChunk(String userName, String pwd){
        super(requestType);
        PacketWriter writer = this.getWriter();
        writer.writeString(userName);
        writer.writeString(MD5Util.MD5(pwd));
	}
}
