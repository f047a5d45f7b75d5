package com.sdk.yijie.sdk;

import com.sdk.helper.YJInfoListener;

final class CheckVerifyCodeCallback implements YJInfoListener {

	CheckVerifyCodeCallback(CheckVerifyCodeResponse checkVerifyCodeResponse) {
		this.response = checkVerifyCodeResponse;
	}

	private CheckVerifyCodeResponse response;

	@Override
	public final void onCallBack(int code, String msg) {
		// Success is shown, with empty text, only when the avatar load returns 0.
		if (code == 0) {
			response.owner.showMessage(1, "");
		}
	}
}
