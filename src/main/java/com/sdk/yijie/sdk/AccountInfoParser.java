package com.sdk.yijie.sdk;

public final class AccountInfoParser implements ByteParser {
    @Override
    public final IntHolder parse(byte[] bytes, int offset, int length) {
        AccountInfoPacket resp = new AccountInfoPacket(PacketType.ACCOUNT_INFO_RESPONSE);

        ChunkReader reader = new ChunkReader(bytes, offset, length);
        resp.code = reader.readInt();
        resp.accountName = reader.readString();

        return resp;
    }
}
