package com.sdk.yijie.sdk;

/**
 * One packet of a request frame; writes its own type, length and body.
 */
public interface Packet {

	void writeTo(PacketWriter w);
}
