package com.sdk.yijie.sdk;

import java.util.ArrayList;

public final class ThirdLoginChunk extends IntHolder {
	public int result;
	/** result message */
	public String msg;
	/** user name */
	public String userName;
	/** user id */
	public long userId;
	/** session id, in the place LoginRespChunk has it */
	public String sessionId;
	/**
	 * 登录参数
	 */
	public String loginParams;
	/**
	 * account switch
	 */
	public int accountSwitch;
	/**
	 * sub-account number 小号数量
	 */
	public int subAccountCount;
	/**
	 * 小号数据
	 */
	public ArrayList subAccounts = new ArrayList();

	public ThirdLoginChunk(int packetType) {
		super(packetType);
	}

}
