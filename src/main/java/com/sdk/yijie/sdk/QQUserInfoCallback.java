package com.sdk.yijie.sdk;

import org.apache.http.ProtocolException;

final class QQUserInfoCallback implements ResponseCallback {

	final LoginMessenger messenger;

	QQUserInfoCallback(LoginMessenger msger) {
		this.messenger = msger;
	}

	@Override
	public void response(boolean result, HttpResponse resp, String errMsg) {
		Logger.log("QQLogin getUserInfo: #result="+result);
		String msgstr = "获取QQ用户信息失败";
		if(result) {
			PacketDecoder decoder = new PacketDecoder();
			QQUserInfoChunkParser qqParser = new QQUserInfoChunkParser();
			decoder.registerParser(PacketType.packetType64, qqParser);
			ConfigPacketParser loginParser = new ConfigPacketParser();
	        decoder.registerParser(PacketType.CONFIG_PACKET, loginParser);
			try {
				PayPacketTable packets = decoder.decode(resp.getBody());
				QQUserInfoChunk pp = (QQUserInfoChunk) packets.getPacket(PacketType.packetType64);
				if(pp != null){
					msgstr = pp.msg;
					Logger.log("QQLogin getUserInfo: #result="+pp.result + " #msg=" + pp.msg);
					if(pp.result == 0) {
						ThirdLoginChunk lp = (ThirdLoginChunk) packets.getPacket(PacketType.CONFIG_PACKET);
						if(lp != null) {
							Logger.log("QQLogin ThirdLoginChunk: #result="+lp.result + " #msg=" + lp.msg);
							msgstr = lp.msg;
							if(lp.result == 0){
								UserSession.setLoginType(1);
								UserSession.setUserName(lp.userName);
								UserSession.setUserId(lp.userId);
								UserSession.setSessionId(lp.sessionId);
								UserSession.setNickName(pp.nickName);
								UserSession.setDisplayName(pp.nickName);
								UserSession.setAccountSwitch(lp.accountSwitch);
								UserSession.setSubAccounts(lp.subAccounts);
								SdkState3.requestLoginParams(lp.loginParams, new QQThirdLoginCallback(this));
								return;
							}
						}
					}
				}
			} catch (ProtocolException e) {
				e.printStackTrace();
			}
		}
		if(errMsg != null && errMsg.equals("networkerror")) {
			LoginMessenger.notifyResult(this.messenger, 3, "");
		} else {
			LoginMessenger.notifyResult(this.messenger, 2, msgstr);
		}
		
	}

}
