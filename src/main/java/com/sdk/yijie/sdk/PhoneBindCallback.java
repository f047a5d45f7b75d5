package com.sdk.yijie.sdk;

import com.sdk.helper.YJInfoListener;

public final class PhoneBindCallback implements ResponseCallback {

	private final YJInfoListener listener;

	public PhoneBindCallback(final AccountInfoManager manager, YJInfoListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void response(boolean result, HttpResponse response, String error) {
		String msg = "";
		if (result) {
			int state = response.parser.readInt();
			msg = response.parser.readString();
			// Status 2 reports code 15 with the server message at once and skips the network
			// check.
			if (state == 0) {
				listener.onCallBack(0,msg);
				return;
			} else if (state == 2) {
				listener.onCallBack(15,msg);
				return;
			}
		}
		
		// Other outcomes report 10 on a network error, and otherwise 15 with the server message or
		// an empty string.
		if (error != null && error.equals("networkerror"))
		{
			listener.onCallBack(10,"网络错误");
		}
		else
		{
			listener.onCallBack(15,msg);
		}
	}
}
