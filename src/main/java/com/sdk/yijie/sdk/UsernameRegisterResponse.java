/*
 * Handles the reply to an account-and-password registration. The body is decoded for an
 * account-info chunk and a login chunk; when both report 0, the session is stored, the dialog
 * closed and the avatar loaded with UsernameRegisterCallback. Any other outcome, including a
 * ProtocolException from decoding, falls through to an error message.
 */
package com.sdk.yijie.sdk;

import org.apache.http.ProtocolException;

final class UsernameRegisterResponse implements ResponseCallback {

	final RegisterDialog owner;

	UsernameRegisterResponse(RegisterDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public final void response(boolean result, HttpResponse resp, String msg) {
		String errorMsg = "用户注册失败";
		Logger.log("usernameRegister: result=" + result);
		if (result) {
			PacketDecoder usernameRegisterPacketDecoder = new PacketDecoder();
			AccountRegisterChunkParser accountInfoParser = new AccountRegisterChunkParser();
			usernameRegisterPacketDecoder.registerParser(PacketType.ACCOUNT_INFO_RESPONSE, accountInfoParser);
			LoginRespChunkParser loginRespParser = new LoginRespChunkParser();
			usernameRegisterPacketDecoder.registerParser(PacketType.LOGIN_RESPONSE, loginRespParser);

			try {
				PayPacketTable table = usernameRegisterPacketDecoder.decode(resp.getBody());
				AccountRegisterChunk accountInfoChunk = (AccountRegisterChunk) table
						.getPacket(PacketType.ACCOUNT_INFO_RESPONSE);
				if (accountInfoChunk != null) {
					Logger.log("usernameRegister registerChunk: #result=" + accountInfoChunk.code + " #msg="
							+ accountInfoChunk.accountName);
					// The chunk's accountName field becomes the error text whenever the chunk is
					// present, even when code is 0 but the login chunk fails.
					errorMsg = accountInfoChunk.accountName;
					if (accountInfoChunk.code == 0) {
						LoginRespChunk loginRespChunk = (LoginRespChunk) table.getPacket(PacketType.LOGIN_RESPONSE);
						if (loginRespChunk != null && loginRespChunk.result == 0) {
							UserSession.setLoginType(0);
							UserSession.setSessionId(loginRespChunk.sessionId);
							UserSession.setUserId(loginRespChunk.userId);
							UserSession.setUserName(loginRespChunk.userName);
							UserSession.setSubAccountSwitch(loginRespChunk.subAccountSwitch);
							UserSession.setSubAccounts(loginRespChunk.subAccounts);
							owner.dismiss();
							SdkUtils.loadAvatar(loginRespChunk.avatarUrl, new UsernameRegisterCallback(this));
							return;
						}

					}
				}
			} catch (ProtocolException e) {
				e.printStackTrace();
			}

		}

		// Only the literal "networkerror" selects message code 3; any other msg, including null,
		// shows errorMsg as code 2.
		if (msg != null && msg.equals("networkerror")) {
			owner.showMessage(3, "网络错误");
		} else {
			owner.showMessage(2, errorMsg);
		}
	}
}
