/*
 * Maps the result code to a message for the switch-account dialog: code 0 sends 1, code 10 sends
 * 3, and any other code sends 2, all with empty text.
 */
package com.sdk.yijie.sdk;

import com.sdk.helper.YJInfoListener;

final class LoginInfoCallback implements YJInfoListener {

	private SwitchAccountDialog owner;

	LoginInfoCallback(SwitchAccountDialog dialog) {
		owner = dialog;
	}

	@Override
	public final void onCallBack(int code, String msg) {
		if (code == 0) {
			owner.sendHandlerMessage(1, "");
		} else if (code == 10) {
			owner.sendHandlerMessage(3, "");
		} else {
			owner.sendHandlerMessage(2, "");
		}
	}
}
