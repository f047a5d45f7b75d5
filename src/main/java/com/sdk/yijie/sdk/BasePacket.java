package com.sdk.yijie.sdk;

/**
 * A packet with a type and a body. On the wire: short type, int body length, body.
 */
public class BasePacket implements Packet {

	private int packetType;
	private PacketWriter writer = new PacketWriter();

	public BasePacket(int packetType) {
		this.packetType = packetType;
	}

	protected final PacketWriter getWriter() {
		return writer;
	}

	@Override
	public void writeTo(PacketWriter w) {
		w.writeShort(packetType);
		w.writeInt(writer.size());
		w.write(writer.toByteArray());
	}
}
