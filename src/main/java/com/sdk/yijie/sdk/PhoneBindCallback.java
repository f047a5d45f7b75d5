/*
 * Reports a phone-bind reply to a YJInfoListener, reading the status and message through
 * response.reader. Status 0 reports REQUST_SUCCESS with the server message. Status 2, and every
 * other failure except a "networkerror" note, reports 15 with that message.
 */
package com.sdk.yijie.sdk;

import com.sdk.helper.YJInfoListener;
import com.sdk.helper.YJResultData;

public final class PhoneBindCallback implements ResponseCallback {

	private final YJInfoListener listener;

	public PhoneBindCallback(final AccountInfoManager manager, YJInfoListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void response(boolean result, HttpResponse response, String error) {
		// Empty default, so a failure with no body reports code 15 with empty text.
		String msg = "";
		if (result) {
			int state = response.reader.readInt();
			msg = response.reader.readString();
			if (state == 0) {
				listener.onCallBack(YJResultData.REQUST_SUCCESS,msg);
				return;
			} else if (state == 2) {
				listener.onCallBack(15,msg);
				return;
			}
		}
		
		if (error != null && error.equals("networkerror"))
		{
			listener.onCallBack(YJResultData.NETWORK_ERROR,"网络错误");
		}
		else
		{
			listener.onCallBack(15,msg);
		}
	}
}
