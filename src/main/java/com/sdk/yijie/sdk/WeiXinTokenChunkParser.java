/*
 * Reads a WeChat token reply into a WeiXinTokenChunk: result, message, then the nickname.
 */
package com.sdk.yijie.sdk;

public final class WeiXinTokenChunkParser implements ByteParser {
    @Override
    public final IntHolder parse(byte[] bytes, int offset, int length) {
        WeiXinTokenChunk resp = new WeiXinTokenChunk(PacketType.WEIXIN_TOKEN_RESPONSE);

        ChunkReader reader = new ChunkReader(bytes, offset, length);
        resp.result = reader.readInt();
        resp.msg = reader.readString();
        // The third string is read and discarded so that the nickname comes from the fourth field.
        reader.readString();
        resp.nickName = reader.readString();

        return resp;
    }
}
