package com.sdk.yijie.sdk;

/**<pre>
 * parser for result packet
 * 0. int result
 * 1. String msg
 * 2. String data
 * </pre> 
 */
public final class AckChunkParser implements ByteParser {

	@Override
	public IntHolder parse(byte[] buffer, int offset, int length) {
		final AckChunk packet = new AckChunk(PacketType.QUICK_REGISTER_RESPONSE);
		final ChunkReader reader = new ChunkReader(buffer, offset, length);
		packet.result = reader.readInt();
		packet.msg = reader.readString();
		packet.data = reader.readString();
		return packet;
	}

}
