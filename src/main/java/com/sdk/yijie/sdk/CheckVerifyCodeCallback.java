package com.sdk.yijie.sdk;

import com.sdk.helper.YJInfoListener;

import org.apache.http.ProtocolException;

final class CheckVerifyCodeCallback implements ResponseCallback {

	private final YJInfoListener listener;
	
	CheckVerifyCodeCallback(VerifyCodeManager verifyCodeManager, YJInfoListener listener){
			this.listener = listener;
	}
	
	@Override
	public final void response(boolean result, HttpResponse response, String msg) {
		Logger.log("checkVerifyCode: #response=" + result);
		String message = "";
		if (result) {
			// This response is decoded from the raw data with a parser registered for
			// packetType17, not through response.parser.
			PacketDecoder decoder = new PacketDecoder();
			ResultChunkParser parser = new ResultChunkParser();
			decoder.registerParser(PacketType.packetType17, parser);
			try {
				ResultChunk chunk = (ResultChunk) decoder.decode(response.getData()).getChunk(PacketType.packetType17);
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
			listener.onCallBack(10,"网络错误");
		}
		else{
			listener.onCallBack(14,message);
		}
	}
}
