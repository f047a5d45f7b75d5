package com.sdk.yijie.sdk;

/**
 * A reply packet kept as its raw body.
 */
public final class ResponsePacket extends IntHolder {

	public PacketWriter body;

	public ResponsePacket(int packetType) {
		super(packetType);
	}
}
