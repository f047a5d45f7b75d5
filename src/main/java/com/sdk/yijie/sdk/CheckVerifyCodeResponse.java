/*
 * Handles the server reply to a phone registration. The body is decoded into a packet table that
 * holds a register result and a login result, and only when both report 0 is the login session
 * stored and the dialog closed. Every other path, including a decode failure, ends in an error
 * message on the owner dialog.
 */
package com.sdk.yijie.sdk;

import org.apache.http.ProtocolException;

final class CheckVerifyCodeResponse implements ResponseCallback {

	final RegisterDialog owner;

	CheckVerifyCodeResponse(RegisterDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public final void response(boolean result, HttpResponse resp, String msg) {
		// Default text used when no register chunk arrives; a register chunk's msg replaces it
		// even when its result is non-zero.
		String errorMsg = "手机注册失败";
		Logger.log("checkVerifyCode: #response=" + result);
		if (result) {
			// 注册注册回包的解析器
			PacketDecoder decoder = new PacketDecoder();
			ResultChunkParser resultChunkParser = new ResultChunkParser();
			decoder
					.registerParser(PacketType.PHONE_REGISTER_RESPONSE, resultChunkParser);

			// 注册登陆回包的解析器
			LoginRespChunkParser loginResponseChunkParser = new LoginRespChunkParser();
			decoder.registerParser(PacketType.LOGIN_RESPONSE,
					loginResponseChunkParser);

			try {
				PayPacketTable table = decoder.decode(resp.getBody());

				// 注册注册回包的处理
				ResultChunk registerChunk = (ResultChunk) table
						.getPacket(PacketType.PHONE_REGISTER_RESPONSE);
				if (registerChunk != null) {
					Logger.log("checkVerifyCode: #result=" + registerChunk.result
							+ " #msg=" + registerChunk.msg);
					errorMsg = registerChunk.msg;
					if (registerChunk.result == 0) {
						// 注册登陆回包的处理
						LoginRespChunk loginChunk = (LoginRespChunk) table
								.getPacket(PacketType.LOGIN_RESPONSE);
						if (loginChunk != null && loginChunk.result == 0) {
							// Only reached when both chunks carry result 0; the early return skips
							// the error message at the end.
							UserSession.setLoginType(0);
							UserSession.setSessionId(loginChunk.sessionId);
							UserSession.setUserId(loginChunk.userId);
							UserSession.setUserName(loginChunk.userName);
							UserSession.setSubAccountSwitch(loginChunk.subAccountSwitch);
							UserSession.setSubAccounts(loginChunk.subAccounts);
							owner.dismiss();
							SdkUtils.loadAvatar(loginChunk.avatarUrl, new CheckVerifyCodeCallback(this));
							return;
						}
					}
				}
			} catch (ProtocolException e) {
				e.printStackTrace();
			}
		}

		// A transport failure is recognised by the literal msg "networkerror" and shown as code 3;
		// any other failure uses code 2 with errorMsg.
		if (msg != null && msg.equals("networkerror")) {
			owner.showMessage(3, "网络错误");
		} else {
			owner.showMessage(2, errorMsg);
		}
	}
}
