package com.sdk.yijie.sdk;

import com.sdk.usercenter.thirdlogin.WeiXinLogin;

import org.apache.http.ProtocolException;

public final class WeiXinAccessTokenCallback implements ResponseCallback {
	final WeiXinLogin login;

	public WeiXinAccessTokenCallback(WeiXinLogin ctx) {
		this.login = ctx;
	}

	@Override
	public void response(boolean result, HttpResponse arg1, String errMsg) {
		Logger.log("getAccesssToken result = " + result);
		String msgstr = "";
		if (result) {
			PacketDecoder decoder = new PacketDecoder();
			final PayStatusParser statuParser = new PayStatusParser();
			decoder.registerParser(PacketType.PAY_STATUS_RESPONSE, statuParser);
			ConfigPacketParser registerParser = new ConfigPacketParser();
			decoder.registerParser(PacketType.CONFIG_PACKET, registerParser);
			PayStatusPacket p;
			try {
				PayPacketTable packets = decoder.decode(arg1.getBody());
				p = (PayStatusPacket) packets.getPacket(PacketType.PAY_STATUS_RESPONSE);
				if (p != null) {
					msgstr = p.orderId;
					Logger.log("getAccesssToken registerChunk: #result=" + p.code + " #msg=" + p.orderId);
					if (p.code == 0) {
						ThirdLoginChunk lp = (ThirdLoginChunk) packets.getPacket(PacketType.CONFIG_PACKET);
						if (lp != null) {
							Logger.log("getAccesssToken registerChunk: #result=" + lp.result + " #msg=" + lp.msg);
							msgstr = lp.msg;
							if (lp.result == 0) {
								UserSession.setLoginType(2);
								UserSession.setUserName(lp.userName);
								UserSession.setUserId(lp.userId);
								UserSession.setSessionId(lp.sessionId);
								UserSession.setNickName(p.payMessage);
								UserSession.setDisplayName(p.payMessage);
								UserSession.setAccountSwitch(lp.accountSwitch);
								UserSession.setSubAccounts(lp.subAccounts);
								SdkState3.requestLoginParams(lp.loginParams, new WeiXinLoginCallback(this));
								return;
							}
						}
					}
				}
			} catch (ProtocolException e2) {
				e2.printStackTrace();
			}
		}
		if (errMsg != null && errMsg.equals("networkerror")) {
			this.login.sendMessage(3, "");
		} else {
			this.login.sendMessage(2, msgstr);
		}
	}
}
