package com.sdk.yijie.sdk;

/**
 * QQ获取用户信息结果包
 * 0. int result 0:成功
 * 1. String msg
 * 2. String nickname
 *
 */
public final class QQUserInfoChunk extends IntHolder {
	/**
	 * result code 0-成功
	 */
	public int result;
	/**
	 * result message
	 */
	public String msg;

	/** QQ用户昵称 */
	public String nickName;
	
	public QQUserInfoChunk(int packetType) {
		super(packetType);
	}
}
