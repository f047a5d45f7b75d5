package com.sdk.yijie.sdk;

import com.sdk.helper.YJInfoListener;
import com.sdk.helper.YJResultData;

import org.apache.http.ProtocolException;

/**
 * Two roles: the reply to a code check (ResponseCallback, built by VerifyCodeManager), and the
 * avatar step after a phone registration (YJInfoListener, built by CheckVerifyCodeResponse).
 */
final class CheckVerifyCodeCallback implements ResponseCallback, YJInfoListener {

	private final YJInfoListener listener;
	private CheckVerifyCodeResponse response;
	
	CheckVerifyCodeCallback(VerifyCodeManager verifyCodeManager, YJInfoListener listener){
			this.listener = listener;
	}

	CheckVerifyCodeCallback(CheckVerifyCodeResponse checkVerifyCodeResponse) {
		this.listener = null;
		this.response = checkVerifyCodeResponse;
	}
	
	@Override
	public final void response(boolean result, HttpResponse response, String msg) {
		Logger.log("checkVerifyCode: #response=" + result);
		String message = "";
		if (result) {
			// This response is decoded from the raw data with a parser registered for
			// PHONE_REGISTER_RESPONSE, not through response.parser.
			PacketDecoder decoder = new PacketDecoder();
			ResultChunkParser parser = new ResultChunkParser();
			decoder.registerParser(PacketType.PHONE_REGISTER_RESPONSE, parser);
			try {
				ResultChunk chunk = (ResultChunk) decoder.decode(response.getData()).getPacket(PacketType.PHONE_REGISTER_RESPONSE);
				// A missing chunk or a ProtocolException falls through to code 14 with an empty
				// message. Network errors report 10.
				if (chunk != null) {
					message = chunk.msg;
					Logger.log("checkVerifyCode: #result=" + chunk.result + " #msg="
							+ chunk.msg);
					if (chunk.result == 0) {
						listener.onCallBack(0,message);
						return;
					}
				}
			} catch (ProtocolException e) {
				e.printStackTrace();
			}
		}
		
		if (msg != null && msg.equals("networkerror"))
		{
			listener.onCallBack(YJResultData.NETWORK_ERROR,"网络错误");
		}
		else{
			listener.onCallBack(YJResultData.CHECK_VERIFY_CODE_FAIL,message);
		}
	}

	@Override
	public final void onCallBack(int code, String msg) {
		// Registration has succeeded: success is shown, with empty text, whatever the avatar load
		// returns.
		response.owner.showMessage(1, "");
	}
}
