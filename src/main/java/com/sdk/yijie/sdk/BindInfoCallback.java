/*
 * Turns a bind-info reply into JSON for a YJInfoListener. On status 0 it reads a one-byte bind
 * state, then the phone and email strings, and reports code 0 with an object of "state", "email"
 * and "phone" as the text. Otherwise it reports NETWORK_ERROR for a "networkerror" note, or
 * GET_SERVER_INFO_FAIL with the server message or the default text.
 */
package com.sdk.yijie.sdk;

import com.sdk.helper.YJInfoListener;
import com.sdk.helper.YJResultData;

import org.json.JSONException;
import org.json.JSONObject;

public final class BindInfoCallback implements ResponseCallback {
	
	private final YJInfoListener listener;
	public BindInfoCallback(final AccountInfoManager manager, YJInfoListener listener) {
		this.listener = listener;
	}

	@Override
	public final void response(boolean result, HttpResponse response, String text) {
		String msg = "获取绑定信息失败";
		if (result) {
			int state = response.parser.readInt();
			msg = response.parser.readString();
			if (state == 0) {
				// The bind state is one byte on the wire, widened to int. It must be read before
				// the two strings.
				int bindState = response.parser.readByte();
				String phone = response.parser.readString();
				String email = response.parser.readString();
				Logger.log("getBindInfo: #requestResult=" + state + " #msg=" + msg + " #bindState=" + bindState + " #boundPhone=" + phone
						+ " #boundEmail=" + email);
				JSONObject obj = new JSONObject();
				try{
					obj.put("state", bindState);
					obj.put("email", email);
					obj.put("phone", phone);
				} catch(JSONException e) {
					// A put failure is only printed, and the object built so far is still sent
					// below.
					e.printStackTrace();
				}

				listener.onCallBack(0, obj.toString());

				return;
			}
		}
		
		// Covers both a failed request and a non-zero status.
		if (text != null && text.equals("networkerror"))
		{
			listener.onCallBack(YJResultData.NETWORK_ERROR,"网络错误");
		}
		else{
			listener.onCallBack(YJResultData.GET_SERVER_INFO_FAIL, msg);
		}
	}
}
