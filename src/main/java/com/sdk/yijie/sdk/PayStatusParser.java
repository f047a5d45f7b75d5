package com.sdk.yijie.sdk;

public final class PayStatusParser implements ByteParser {
    @Override
    public final IntHolder parse(byte[] bytes, int offset, int length) {
        PayStatusPacket resp = new PayStatusPacket(PacketType.WEIXIN_TOKEN_RESPONSE);

        ChunkReader reader = new ChunkReader(bytes, offset, length);
        resp.code = reader.readInt();
        resp.orderId = reader.readString();
        reader.readString();
        resp.payMessage = reader.readString();

        return resp;
    }
}
