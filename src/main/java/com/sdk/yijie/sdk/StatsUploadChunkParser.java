/*
 * Turns a statistics upload reply into a StatsUploadChunk tagged STATS_UPLOAD_RESPONSE.
 */
package com.sdk.yijie.sdk;

/**
 * parser for the statistics upload reply
 * 0. int result
 */
public final class StatsUploadChunkParser implements ByteParser {

	@Override
	public IntHolder parse(byte[] buffer, int offset, int length) {
		final StatsUploadChunk packet = new StatsUploadChunk(PacketType.STATS_UPLOAD_RESPONSE);
		final ChunkReader reader = new ChunkReader(buffer, offset, length);
		// The result is the only field read; any later bytes are not read here.
		packet.result = reader.readInt();
		return packet;
	}
}
