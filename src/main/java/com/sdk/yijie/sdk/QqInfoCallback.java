/*
 * Stores the "qq" value of the JSON response in SdkState whatever the result code; bad JSON or a
 * missing key only prints the stack trace and leaves the stored contact unchanged.
 */
package com.sdk.yijie.sdk;

import com.sdk.helper.YJInfoListener;

import org.json.JSONException;
import org.json.JSONObject;

final class QqInfoCallback implements YJInfoListener {

	QqInfoCallback(PayManager payManager) {
	}

	@Override
	public final void onCallBack(int code, String response) {
		try {
			JSONObject result = new JSONObject(response);
			String qqLink = result.getString("qq");
			SdkState.setQqContact(qqLink);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
