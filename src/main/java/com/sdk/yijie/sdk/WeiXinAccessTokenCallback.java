/*
 * Decodes the server reply to a WeChat access-token request, which carries a token packet and a
 * third-party login packet. When both report result 0 it fills UserSession with login type 2, the
 * session data and the WeChat nickname, then loads the avatar. WeiXinLoginCallback sends success
 * (1) to the WeiXinLogin once that load finishes, whatever its result. Otherwise it sends 3 for a
 * network error or 2 with the last server message.
 */
package com.sdk.yijie.sdk;

import com.sdk.usercenter.thirdlogin.WeiXinLogin;

import org.apache.http.ProtocolException;

public final class WeiXinAccessTokenCallback implements ResponseCallback {
	final WeiXinLogin login;

	public WeiXinAccessTokenCallback(WeiXinLogin login) {
		this.login = login;
	}

	@Override
	public void response(boolean result, HttpResponse response, String errMsg) {
		Logger.log("getAccesssToken result = " + result);
		// Starts empty, so a failure before any packet is read sends an empty message;
		// WeiXinLoginHandler then uses its default failure text.
		String msgstr = "";
		if (result) {
			PacketDecoder decoder = new PacketDecoder();
			final WeiXinTokenChunkParser tokenParser = new WeiXinTokenChunkParser();
			decoder.registerParser(PacketType.WEIXIN_TOKEN_RESPONSE, tokenParser);
			ThirdLoginChunkParser loginParser = new ThirdLoginChunkParser();
			decoder.registerParser(PacketType.THIRD_LOGIN_RESPONSE, loginParser);
			WeiXinTokenChunk tokenChunk;
			try {
				PayPacketTable packets = decoder.decode(response.getBody());
				tokenChunk = (WeiXinTokenChunk) packets.getPacket(PacketType.WEIXIN_TOKEN_RESPONSE);
				if (tokenChunk != null) {
					msgstr = tokenChunk.msg;
					Logger.log("getAccesssToken registerChunk: #result=" + tokenChunk.result + " #msg=" + tokenChunk.msg);
					if (tokenChunk.result == 0) {
						ThirdLoginChunk lp = (ThirdLoginChunk) packets.getPacket(PacketType.THIRD_LOGIN_RESPONSE);
						if (lp != null) {
							Logger.log("getAccesssToken registerChunk: #result=" + lp.result + " #msg=" + lp.msg);
							// The login packet's msg replaces the token packet's msg, so the
							// report names the furthest step reached.
							msgstr = lp.msg;
							if (lp.result == 0) {
								UserSession.setLoginType(2);
								UserSession.setUserName(lp.userName);
								UserSession.setUserId(lp.userId);
								UserSession.setSessionId(lp.sessionId);
								UserSession.setNickName(tokenChunk.nickName);
								UserSession.setDisplayName(tokenChunk.nickName);
								UserSession.setAccountSwitch(lp.accountSwitch);
								UserSession.setSubAccounts(lp.subAccounts);
								SdkState.loadLoginAvatar(lp.loginParams, new WeiXinLoginCallback(this));
								// Returning skips the failure path below.
								return;
							}
						}
					}
				}
			} catch (ProtocolException e) {
				// A decode failure is only printed and then reported as a code-2 failure.
				e.printStackTrace();
			}
		}
		if (errMsg != null && errMsg.equals("networkerror")) {
			this.login.sendMessage(3, "");
		} else {
			this.login.sendMessage(2, msgstr);
		}
	}
}
