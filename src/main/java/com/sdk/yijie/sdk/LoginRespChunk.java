package com.sdk.yijie.sdk;

import java.util.ArrayList;

public final class LoginRespChunk extends IntHolder {
	/**
	 * result code
	 */
	public int result;
	/**
	 * result message
	 */
	public String msg;
	/**
	 * user name
	 */
	public String userName;
	/**
	 * user id
	 */
	public long userId;
	/**
	 * session id
	 */
	public String sessionId;
	/**
	 * third user name
	 */
	public String thirdUserName;
	/**
	 * avatar's url
	 */
	public String avatarUrl;
	/**
	 * account switch
	 */
	public int subAccountSwitch;
	/**
	 * sub-account number
	 */
	public int subAccountCount;
	/**
	 * 小号数据
	 */
	public ArrayList subAccounts = new ArrayList();

	public LoginRespChunk(int packetType) {
		super(packetType);
	}

	@Override
	public String toString() {
		return "LoginRespChunk [result=" + result + ", msg=" + msg + ", userName=" + userName + ", userId=" + userId + ", sessionId=" + sessionId + ", thirdUserName=" + thirdUserName + ", avatarUrl=" + avatarUrl
				+ ", subAccountSwitch=" + subAccountSwitch + ", subAccountCount=" + subAccountCount + "]";
	}
}
