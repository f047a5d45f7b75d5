/*
 * Reports a sub-account login reply to a YJInfoListener. Status 0 gives code 0 with the server
 * message, and a "networkerror" note gives 10 with a network message. Anything else gives 21 with
 * the server message or an English default.
 */
package com.sdk.yijie.sdk;

import com.sdk.helper.YJInfoListener;

public final class SubAccountLoginCallback implements ResponseCallback {

	private final YJInfoListener listener;
	
	public SubAccountLoginCallback(final AccountManager manager, YJInfoListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void response(boolean result, HttpResponse response, String error) {
		Logger.log("subAccountLogin #result=" + result + " #notes=" + error);
		String msg = "subAccountLogin fail";
		if (result) {
			int state = response.parser.readInt();
			msg = response.parser.readString();
			Logger.log("subAccountLogin #state=" + state + " #msg=" + msg);
			if (state == 0) {
				listener.onCallBack(0,msg);
				return;
			}
		}
		if (error != null && error.equals("networkerror"))
		{
			listener.onCallBack(10,"网络错误");
		}
		else
		{
			listener.onCallBack(21,msg);
		}
	}
}
