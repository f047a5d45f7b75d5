/*
 * Decodes the account-login reply body with a PacketDecoder that has a LoginRespChunkParser
 * registered for LOGIN_RESPONSE. On result 0 it copies the packet into UserSession, closes the
 * login dialog and starts SdkUtil.fetchSession with a UserLoginInfoListener. A ProtocolException,
 * a missing packet or a non-zero result falls through to message 3 for "networkerror", or
 * otherwise message 2.
 */
package com.sdk.yijie.sdk;

import android.os.Message;

import org.apache.http.ProtocolException;

final class UserLoginResponseListener implements ResponseCallback {

	final AccountLoginDialog loginDialog;

	UserLoginResponseListener(AccountLoginDialog dialog) {
		loginDialog = dialog;
	}

	@Override
	public final void response(boolean success, HttpResponse httpResponse,
			String error) {
		String errmsg = "登陆失败";
		if (success) {
			PacketDecoder decoder = new PacketDecoder();
			LoginRespChunkParser parser = new LoginRespChunkParser();
			decoder.registerParser(PacketType.LOGIN_RESPONSE, parser);
			try {
				LoginRespChunk packet = (LoginRespChunk) decoder.decode(httpResponse
						.getBody()).getPacket(PacketType.LOGIN_RESPONSE);
				if (packet != null) {
					Logger.log("userLogin: #result=" + packet.toString());
					// This is read before the result check, so a rejected login reports the
					// packet's message instead of the default.
					errmsg = packet.msg;
					if (packet.result == 0) {
						UserSession.setLoginType(0);
						UserSession.setSessionId(packet.sessionId);
						UserSession.setUserId(packet.userId);
						UserSession.setUserName(packet.userName);
						UserSession.setThirdUserName("");
						UserSession.setSubAccountSwitch(packet.subAccountSwitch);
						UserSession.setAccounts(packet.subAccounts);

						loginDialog.dismiss();
						SdkUtil.fetchSession(packet.avatarUrl,
								new UserLoginInfoListener(this));
						return;
					}
				}
			} catch (ProtocolException e) {
				e.printStackTrace();
			}
		}
		// Message 3 carries a fixed network-error text here, unlike the phone path, which sends an
		// empty one.
		if (error != null && error.equals("networkerror")) {
			Message msg = new Message();
			msg.what = 3;
			msg.obj = "网络错误";
			loginDialog.handler.sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.what = 2;
			msg.obj = errmsg;
			loginDialog.handler.sendMessage(msg);
		}
	}
}
