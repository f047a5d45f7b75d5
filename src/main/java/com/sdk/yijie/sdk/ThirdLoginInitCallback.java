/*
 * Handles the reply to the third-party login init request. On result code 0 it stores the login
 * type, parses the login parameters into ThirdLoginInfo, marks SDK init successful and sends
 * message 1 to ThirdLoginInfo's handler. Any other outcome marks init failed, shows a
 * network-error or parameter-failure toast and sends message 0.
 */
package com.sdk.yijie.sdk;

import android.content.Context;
import android.widget.Toast;

import com.sdk.usercenter.thirdlogin.ThirdLoginInfo;

public final class ThirdLoginInitCallback implements ResponseCallback {
	private final Context context;

	public ThirdLoginInitCallback(Context ctx) {
		this.context = ctx;
	}

	@Override
	public void response(boolean result, HttpResponse resp, String errMsg) {
		Logger.log("ThirdLoginInfo init: response result =  " + result);
		if (result) {
			int resultCode = resp.data.getResultCode();
			Logger.log("ThirdLoginInfo init: #resultcode=" + resultCode);
			if (resultCode == 0) {
				ThirdLoginInfo.loginType = resp.data.getLoginType();
				String paramslist = resp.data.getLoginParams();
				Logger.log("ThirdLoginInfo init: #loginType=" + ThirdLoginInfo.loginType + " #loginParams=" + paramslist);
				ThirdLoginInfo.parseLoginParams(paramslist);

				// The init flag is set before message 1 is queued, so code handling the message
				// reads the updated value.
				SdkState.setInitSuccess(true);
				ThirdLoginInfo.mHandler.sendEmptyMessage(1);
				return;
			}
		}
		// This point is reached by a failed request and also by a nonzero result code.
		SdkState.setInitSuccess(false);
		if (errMsg != null && errMsg.equals("networkerror")) {
			Toast.makeText(this.context, "网络错误", Toast.LENGTH_LONG).show();
			ThirdLoginInfo.mHandler.sendEmptyMessage(0);
		} else {
			Toast.makeText(this.context, "初始化失败，获取微信QQ参数失败", Toast.LENGTH_LONG).show();
			ThirdLoginInfo.mHandler.sendEmptyMessage(0);// 初始化失败
		}

	}

}
