package com.sdk.yijie.sdk;

/**
 * Reply to a statistics upload: int result, 0 = accepted.
 */
public final class QueryPacket extends IntHolder {

	public int result;

	public QueryPacket(int packetType) {
		super(packetType);
	}
}
