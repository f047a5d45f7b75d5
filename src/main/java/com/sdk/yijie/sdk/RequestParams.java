package com.sdk.yijie.sdk;

/**
 * Body of a command packet. Every call appends one field to writer, in call order.
 */
public final class RequestParams {

	public PacketWriter writer = new PacketWriter();

	public void add(String value) {
		writer.writeString(value);
	}

	public void add(long value) {
		writer.write(value);
	}

	public void putString(String value) {
		writer.writeString(value);
	}

	public void putInt(int value) {
		writer.writeInt(value);
	}

	public void putParam(int value) {
		writer.writeInt(value);
	}

	public void putFlag(int value) {
		writer.writeInt(value);
	}

	/** The type is sent as the request type: an int written first. */
	public void setType(int type) {
		writer.writeInt(type);
	}

	public void setAccountId(long accountId) {
		writer.write(accountId);
	}

	public void setGiftCode(String giftCode) {
		writer.writeString(giftCode);
	}
}
