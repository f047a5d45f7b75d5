/*
 * Reads an account info reply body as an int code, then a string name. A short body yields 0 and
 * "" rather than an exception.
 */
package com.sdk.yijie.sdk;

public final class AccountRegisterChunkParser implements ByteParser {
    @Override
    public final IntHolder parse(byte[] bytes, int offset, int length) {
        AccountRegisterChunk resp = new AccountRegisterChunk(PacketType.ACCOUNT_INFO_RESPONSE);

        ChunkReader reader = new ChunkReader(bytes, offset, length);
        resp.code = reader.readInt();
        resp.accountName = reader.readString();

        return resp;
    }
}
