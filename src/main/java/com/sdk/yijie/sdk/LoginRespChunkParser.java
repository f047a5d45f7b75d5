package com.sdk.yijie.sdk;

/**
 * parser for login packet
 * 0. int result
 * 1. String msg
 * 2. String username
 * 3. long userId
 * 4. String sessionId
 * 5. String thirdusername
 * 6. String avatarurl
 * 7. int 小号开关
 * if 小号开关 == 0:
 * 8. int 小号数量, 每个小号: String name, long id
 * 
 */
public final class LoginRespChunkParser implements ByteParser {

	@Override
	public IntHolder parse(byte[] buffer, int offset, int length) {
		final LoginRespChunk packet = new LoginRespChunk(PacketType.LOGIN_RESPONSE);
		final ChunkReader reader = new ChunkReader(buffer, offset, length);
		packet.result = reader.readInt();
		packet.msg = reader.readString();
		packet.userName = reader.readString();
		packet.userId = reader.readLong();
		packet.sessionId = reader.readString();	
		packet.thirdUserName = reader.readString();
		packet.avatarUrl = reader.readString();
		packet.subAccountSwitch = reader.readInt();
		if(packet.subAccountSwitch == 0){
			packet.subAccountCount = reader.readInt();
			for(int i=0; i<packet.subAccountCount; i++){
				AccountInfo info  = new AccountInfo();
				info.userName = reader.readString();
				info.userId = reader.readLong();
				packet.subAccounts.add(info);
			}
		}
		return packet;
	}

}
