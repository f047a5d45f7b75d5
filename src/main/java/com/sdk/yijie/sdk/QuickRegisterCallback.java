package com.sdk.yijie.sdk;

import com.sdk.helper.YJInfoListener;

final class QuickRegisterCallback implements YJInfoListener {

	private QuickRegisterResponse response;

	QuickRegisterCallback(QuickRegisterResponse quickRegisterResponse) {
		this.response = quickRegisterResponse;
	}

	@Override
	public final void onCallBack(int code, String msg) {
		// Message code 4 is shown only when the avatar load returns 0.
		if (code == 0) {
			response.owner.showMessage(4, "");
		}
	}
}
