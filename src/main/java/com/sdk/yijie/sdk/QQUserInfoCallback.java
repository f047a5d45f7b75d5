/*
 * Decodes the server reply to the QQ user-info request, which carries a user-info packet and a
 * third-party login packet. When both report result 0, it stores the login in UserSession with
 * login type 1 and the QQ nickname, then loads the avatar; that load's callback reports success.
 * Any other outcome reports to the messenger: 3 for a network error, otherwise 2 with the latest
 * message.
 */
package com.sdk.yijie.sdk;

import org.apache.http.ProtocolException;

final class QQUserInfoCallback implements ResponseCallback {

	final QQLoginMessenger messenger;

	QQUserInfoCallback(QQLoginMessenger messenger) {
		this.messenger = messenger;
	}

	@Override
	public void response(boolean result, HttpResponse resp, String errMsg) {
		Logger.log("QQLogin getUserInfo: #result="+result);
		// Overwritten by each packet's msg as decoding proceeds. For example, if user info has
		// result 0 and login has result 5, the login packet's msg is reported.
		String msgstr = "获取QQ用户信息失败";
		if(result) {
			PacketDecoder decoder = new PacketDecoder();
			QQUserInfoChunkParser qqParser = new QQUserInfoChunkParser();
			// Registers one parser for each packet type looked up from the decoded table below.
			decoder.registerParser(PacketType.QQ_USER_INFO_RESPONSE, qqParser);
			ThirdLoginChunkParser loginParser = new ThirdLoginChunkParser();
	        decoder.registerParser(PacketType.THIRD_LOGIN_RESPONSE, loginParser);
			try {
				PayPacketTable packets = decoder.decode(resp.getBody());
				QQUserInfoChunk userInfo = (QQUserInfoChunk) packets.getPacket(PacketType.QQ_USER_INFO_RESPONSE);
				if(userInfo != null){
					msgstr = userInfo.msg;
					Logger.log("QQLogin getUserInfo: #result="+userInfo.result + " #msg=" + userInfo.msg);
					if(userInfo.result == 0) {
						ThirdLoginChunk loginChunk = (ThirdLoginChunk) packets.getPacket(PacketType.THIRD_LOGIN_RESPONSE);
						if(loginChunk != null) {
							Logger.log("QQLogin ThirdLoginChunk: #result="+loginChunk.result + " #msg=" + loginChunk.msg);
							msgstr = loginChunk.msg;
							if(loginChunk.result == 0){
								UserSession.setLoginType(1);
								UserSession.setUserName(loginChunk.userName);
								UserSession.setUserId(loginChunk.userId);
								UserSession.setSessionId(loginChunk.sessionId);
								UserSession.setNickName(userInfo.nickName);
								UserSession.setDisplayName(userInfo.nickName);
								UserSession.setAccountSwitch(loginChunk.accountSwitch);
								UserSession.setSubAccounts(loginChunk.subAccounts);
								// Returning skips the failure report below; success is sent later
								// by QQThirdLoginCallback.
								SdkState.loadLoginAvatar(loginChunk.loginParams, new QQThirdLoginCallback(this));
								return;
							}
						}
					}
				}
			} catch (ProtocolException e) {
				// A decode failure is only printed and then reported as a code-2 failure with the
				// default text.
				e.printStackTrace();
			}
		}
		// A network error wins over any server message.
		if(errMsg != null && errMsg.equals("networkerror")) {
			QQLoginMessenger.notifyResult(this.messenger, 3, "");
		} else {
			QQLoginMessenger.notifyResult(this.messenger, 2, msgstr);
		}
		
	}

}
