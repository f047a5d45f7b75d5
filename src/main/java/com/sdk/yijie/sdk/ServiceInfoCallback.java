/*
 * Turns a customer-service info reply into JSON for a YJInfoListener. On status 0 it reads the
 * phone, email and QQ strings in that order and reports code 0 with an object of "phone", "email"
 * and "qq". Otherwise it reports 10 with a network message on a "networkerror" note, or 16 with
 * the server message or a default.
 */
package com.sdk.yijie.sdk;

import com.sdk.helper.YJInfoListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServiceInfoCallback implements ResponseCallback {
	
	private final YJInfoListener listener;
	
	public ServiceInfoCallback(final AccountInfoManager manager, YJInfoListener listener) {
		this.listener = listener;
	}

	@Override
	public final void response(boolean result, HttpResponse response, String msg) {
		String text = "获取客服信息失败";
		if (result) {
			int state = response.parser.readInt();
			text = response.parser.readString();
			if (state == 0) {
				// These three strings follow only a status of 0. Reading them in another order
				// would swap the values.
				String phone = response.parser.readString();
				String email = response.parser.readString();
				String qq = response.parser.readString();
				JSONObject obj = new JSONObject();
				try{
					obj.put("phone", phone);
					obj.put("email", email);
					obj.put("qq", qq);
				} catch(JSONException e) {
					e.printStackTrace();
				}
				Logger.log("getGameServiceInfo: #requestResult=" + state + " #msg=" + text
						+ " #phone=" + phone + " #qq=" + qq + " #email=" + email);
				listener.onCallBack(0, obj.toString());
				return;
			}
		}
		if (msg != null && msg.equals("networkerror"))
		{
			listener.onCallBack(10,"网络错误");
		}
		else{
			listener.onCallBack(16, text);
		}
	}
}
