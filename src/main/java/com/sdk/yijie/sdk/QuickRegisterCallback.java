package com.sdk.yijie.sdk;

import com.sdk.helper.YJInfoListener;

final class QuickRegisterCallback implements YJInfoListener {

	private QuickRegisterResponse response;

	QuickRegisterCallback(QuickRegisterResponse quickRegisterResponse) {
		this.response = quickRegisterResponse;
	}

	@Override
	public final void onCallBack(int code, String msg) {
		// Registration has succeeded: message code 4 follows whatever the avatar load returns.
		response.owner.showMessage(4, "");
	}
}
