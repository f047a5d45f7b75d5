/*
 * Maps the server's reply to a real-name registration onto three result codes passed to
 * RealNameDialog.sendResult. The code is 0 when the reply's result is 0, 2 when errorMsg is
 * "networkerror", and 1 otherwise, with the server message or a default failure text.
 */
package com.sdk.yijie.sdk;

final class RealNameRegisterCallback implements ResponseCallback {
	
	private RealNameDialog registerDialog;

	private final String idCard;
	
	RealNameRegisterCallback(RealNameDialog dialog, String idCard) {
		this.registerDialog = dialog;
		this.idCard = idCard;
	}
	
	@Override
	public void response(boolean result, HttpResponse mHttpResponse, String errorMsg) {
		Logger.log("RealNameRegisterDialog result=" + result);
		// 注册失败
		String msg = "实名注册失败";
		if (result) {
			int regResult = mHttpResponse.userResponse.getResult();
			msg = mHttpResponse.userResponse.getMsg();
			Logger.log("RealNameRegisterDialog #regResult=" + regResult + " #msg=" + msg);
			if (regResult == 0) {
				// Set before sendResult so the handler can read it. Codes: 0 success, 1
				// failure with message, 2 network error.
				registerDialog.callbackData = idCard;

				// success
				RealNameDialog.sendResult(registerDialog, 0, msg);
				return;
			}
		}

		// 注册结果异常
		if (errorMsg != null && errorMsg.equals("networkerror")) {
			RealNameDialog.sendResult(registerDialog, 2, "");
		} else {
			RealNameDialog.sendResult(registerDialog, 1, msg);
		}
	}

}
