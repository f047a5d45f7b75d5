/*
 * Handles the reply to a one-tap registration, whose reply carries the generated account name and
 * password. The body is decoded for an account chunk and a login chunk, and when both report
 * result 0 the new session and the returned password are stored. The dialog then closes and the
 * avatar loads with QuickRegisterCallback; otherwise an error message is shown.
 */
package com.sdk.yijie.sdk;

import org.apache.http.ProtocolException;

final class QuickRegisterResponse implements ResponseCallback {

	QuickRegisterResponse(RegisterDialog dialog) {
		this.owner = dialog;
	}

	final RegisterDialog owner;

	@Override
	public final void response(boolean result, HttpResponse resp, String msg) {
		Logger.log("quickRegister: #response=" + result);
		if (result) {

			// 获取用户名和密码的包解析器
			PacketDecoder quickRegPacketDecoder = new PacketDecoder();
			AckChunkParser ackChunkParser = new AckChunkParser();
			quickRegPacketDecoder.registerParser(PacketType.QUICK_REGISTER_RESPONSE, ackChunkParser);

			// 注册登陆回包的解析器
			LoginRespChunkParser loginResponseChunkParser = new LoginRespChunkParser();
			quickRegPacketDecoder.registerParser(PacketType.LOGIN_RESPONSE, loginResponseChunkParser);

			try {
				PayPacketTable table = quickRegPacketDecoder.decode(resp.getBody());

				// 获取用户名和密码包的处理
				AckChunk quickRegChunk = (AckChunk) table.getPacket(PacketType.QUICK_REGISTER_RESPONSE);

				if (quickRegChunk != null) {
					// The password is masked in the log; quickRegChunk.data holds it and is
					// written to the session below.
					Logger.log("quickRegister: #result=" + quickRegChunk.result + " #username=" + quickRegChunk.msg
							+ " #passwd=******");
					if (quickRegChunk.result == 0) {
						// 注册登陆回包的处理
						LoginRespChunk loginChunk = (LoginRespChunk) table.getPacket(PacketType.LOGIN_RESPONSE);

						if (loginChunk != null && loginChunk.result == 0) {
							UserSession.setLoginType(0);
							UserSession.setSessionId(loginChunk.sessionId);
							UserSession.setUserId(loginChunk.userId);
							UserSession.setUserName(loginChunk.userName);
							UserSession.setPassword(quickRegChunk.data);
							UserSession.setSubAccountSwitch(loginChunk.subAccountSwitch);
							UserSession.setSubAccounts(loginChunk.subAccounts);
							owner.dismiss();
							SdkUtils.loadAvatar(loginChunk.avatarUrl, new QuickRegisterCallback(this));
							return;

						}

					}
				} else {
					Logger.log("quickRegister: quickRegChunk == null");
				}

			} catch (ProtocolException e) {
				e.printStackTrace();
			}
		}

		// Unlike the username and phone replies, the failure text here is fixed rather than taken
		// from the server chunk.
		if (msg != null && msg.equals("networkerror")) {
			owner.showMessage(3, "网络错误");
		} else {
			owner.showMessage(2, "一键注册失败");
		}
	}

}
