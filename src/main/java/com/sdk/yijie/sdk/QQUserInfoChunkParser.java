/*
 * Turns one chunk's bytes into a QQUserInfoChunk tagged QQ_USER_INFO_RESPONSE. ChunkReader reads
 * the fields one after another from offset, so the read order must match the field order.
 */
package com.sdk.yijie.sdk;

/**
 * QQ获取用户信息结果包解析器
 * 0. int result
 * 1. String msg
 * 2. String nickName
 *
 */
public final class QQUserInfoChunkParser implements ByteParser {

	@Override
	public IntHolder parse(byte[] buffer, int offset, int length) {
		final QQUserInfoChunk packet = new QQUserInfoChunk(PacketType.QQ_USER_INFO_RESPONSE);
		final ChunkReader reader = new ChunkReader(buffer, offset, length);
		packet.result = reader.readInt();
		packet.msg = reader.readString();
		packet.nickName = reader.readString();
		return packet;
	}

}
