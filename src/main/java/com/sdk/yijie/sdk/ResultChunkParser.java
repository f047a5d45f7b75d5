/*
 * Decodes the int result and the string message from one chunk into a ResultChunk. The chunk is
 * always tagged PHONE_REGISTER_RESPONSE, whatever packet the bytes came from.
 */
package com.sdk.yijie.sdk;

/**
 * parser for result packet
 * 0. int result
 * 1. String msg
 */
public final class ResultChunkParser implements ByteParser {

	@Override
	public IntHolder parse(byte[] buffer, int offset, int length) {
		final ResultChunk packet = new ResultChunk(PacketType.PHONE_REGISTER_RESPONSE);
		final ChunkReader reader = new ChunkReader(buffer, offset, length);
		packet.result = reader.readInt();
		packet.msg = reader.readString();
		return packet;
	}

}
