/*
 * Parses a third-party login reply in field order: result, message, user id and name, session id,
 * login parameters and the sub-account switch. A sub-account list follows only when the switch is
 * 0.
 */
package com.sdk.yijie.sdk;

public final class ThirdLoginChunkParser implements ByteParser {
    @Override
    public final IntHolder parse(byte[] bytes, int offset, int length) {
        ThirdLoginChunk response = new ThirdLoginChunk(PacketType.THIRD_LOGIN_RESPONSE);

        ChunkReader reader = new ChunkReader(bytes, offset, length);
        response.result = reader.readInt();
        response.msg = reader.readString();
        response.userId = reader.readLong();
        response.userName = reader.readString();
        response.sessionId = reader.readString();
        response.loginParams = reader.readString();
        response.accountSwitch = reader.readInt();

        // For any other switch value, subAccountCount and subAccounts keep whatever the
        // ThirdLoginChunk constructor gave them.
        if (response.accountSwitch == 0) {
            response.subAccountCount = reader.readInt();

            // Each entry is a name followed by an id; a count of 0 or less adds no entries.
            for (int i = 0; i < response.subAccountCount; i++) {
                AccountInfo info = new AccountInfo();
                info.userName = reader.readString();
                info.userId = reader.readLong();
                response.subAccounts.add(info);
            }
        }

        return response;
    }
}
