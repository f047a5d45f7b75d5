/*
 * Reports a verify-code send reply to a YJInfoListener. A check result of 0 reports code 0 with
 * the server's wait interval as the text; for example, an interval of 60 is sent as "60".
 * Otherwise it reports 10 with a network message on a "networkerror" note, or 13 with the server
 * message or the default.
 */
package com.sdk.yijie.sdk;

import com.sdk.helper.YJInfoListener;

final class GetVerifyCodeCallback implements ResponseCallback {
	private final YJInfoListener listener;
	GetVerifyCodeCallback(VerifyCodeManager verifyCodeManager, YJInfoListener listener){
		this.listener = listener;
	}
	
	@Override
	public final void response(boolean result, HttpResponse response, String msg) {
		Logger.log("getVerifyCode: result=" + result);
		String text = "获取验证码失败";
		if (result) {
			int checkResult = response.parser.readInt();
			text = response.parser.readString();
			// The interval is read whatever the check result, so all three fields are always
			// consumed in order.
			int intervalTime = response.parser.readInt();
			Logger.log("getVerifyCode response: #checkResult=" + checkResult + " #msg=" + text + " #intervalTime=" + intervalTime);
			if (checkResult == 0) {
				listener.onCallBack(0,String.valueOf(intervalTime));
				return;
			}
		}
		if (msg != null && msg.equals("networkerror"))
		{
			listener.onCallBack(10,"网络错误");
		}
		else{
			listener.onCallBack(13,text);
		}
	}
}
