/*
 * Holds the result code and message decoded from a plain result packet.
 */
package com.sdk.yijie.sdk;

public final class ResultChunk extends IntHolder {
	/**
	 * result code
	 */
	public int result;
	/**
	 * result message
	 */
	public String msg;

	public ResultChunk(int packetType) {
		super(packetType);
	}
}
