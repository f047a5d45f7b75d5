/*
 * Mutable record of one gift, filled through its setters. String fields start as "" rather than
 * null and number fields at 0, and no setter checks or converts what it is given.
 */
package com.sdk.usercenter.info;

/**
 * One gift of the gift list. isget is 1 once the user has taken it, and code then holds the
 * redeem code.
 */
public class GiftInfo {

	/**
	 * Starts at 0, so a fresh record reads as not yet taken.
	 */
	private int isget;
	private long giftid;
	private long gameid;
	private String giftname = "";
	private String content = "";
	private String iconUrl = "";
	private long total;
	private long remain;
	private String starttime = "";
	private String endtime = "";
	/**
	 * Stays "" until a code is set; a null passed to setCode is stored as null.
	 */
	private String code = "";

	public int getIsget() {
		return isget;
	}

	public void setIsget(int isget) {
		this.isget = isget;
	}

	public long getGiftid() {
		return giftid;
	}

	public void setGiftid(long giftid) {
		this.giftid = giftid;
	}

	public void setGameid(long gameid) {
		this.gameid = gameid;
	}

	public String getGiftname() {
		return giftname;
	}

	public void setGiftname(String giftname) {
		this.giftname = giftname;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setTotal(long total) {
		this.total = total;
	}

	public long getRemain() {
		return remain;
	}

	public void setRemain(long remain) {
		this.remain = remain;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
