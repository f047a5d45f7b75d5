package com.sdk.yijie.sdk;

public final class AckChunk extends IntHolder {
	/**
	 * result
	 */
	public int result;
	/**
	 * result message
	 */
	public String msg;
	/**
	 * result data
	 */
	public String data;

	public AckChunk(int packetType) {
		super(packetType);
	}
}
