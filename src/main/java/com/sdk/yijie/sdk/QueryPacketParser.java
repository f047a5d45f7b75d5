package com.sdk.yijie.sdk;

/**
 * parser for the statistics upload reply
 * 0. int result
 */
public final class QueryPacketParser implements ByteParser {

	@Override
	public IntHolder parse(byte[] buffer, int offset, int length) {
		final QueryPacket packet = new QueryPacket(PacketType.STATS_UPLOAD_RESPONSE);
		final ChunkReader reader = new ChunkReader(buffer, offset, length);
		packet.result = reader.readInt();
		return packet;
	}
}
