/*
 * Maps a real-name registration reply to a LoginRequestHelper result. A result of 0 gives 0 with
 * the server message, a "networkerror" note gives 2 with empty text, and anything else gives 1
 * with the server message or a default.
 */
package com.sdk.yijie.sdk;

final class RealNameCallback implements ResponseCallback {
	private LoginRequestHelper dialog;
	
	RealNameCallback(LoginRequestHelper dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void response(boolean result, HttpResponse response, String msg) {
		Logger.log("RealNameRegisterDialog result=" + result);
		String text = "实名注册失败";
		if (result) {
			// The result int and then the message string, read in that order.
			int regResult = response.parser.readInt();
			text = response.parser.readString();
			Logger.log("RealNameRegisterDialog #regResult=" + regResult + " #msg=" + text);
			if (regResult == 0) {
				LoginRequestHelper.postResult(this.dialog, 0, text);
				return;
			}
		}
		if ((msg != null) && (msg.equals("networkerror")))
			LoginRequestHelper.postResult(this.dialog, 2, "");
		else {
			LoginRequestHelper.postResult(this.dialog, 1, text);
		}
	}
}
