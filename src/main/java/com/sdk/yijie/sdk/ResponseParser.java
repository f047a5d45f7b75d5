package com.sdk.yijie.sdk;

/**
 * Keeps the body of the packet as a ResponsePacket of the given type.
 */
public final class ResponseParser implements ByteParser {

	private int packetType;

	public ResponseParser(int packetType) {
		this.packetType = packetType;
	}

	@Override
	public IntHolder parse(byte[] buffer, int offset, int length) {
		ResponsePacket packet = new ResponsePacket(packetType);
		packet.body = new PacketWriter();
		packet.body.write(new ChunkReader(buffer, offset, length).readBytes(length));
		return packet;
	}
}
