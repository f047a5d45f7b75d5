/*
 * Finishes a username registration after the avatar load: a code of 0 shows message 1 with the
 * passed text, and any other code shows nothing.
 */
package com.sdk.yijie.sdk;

import com.sdk.helper.YJInfoListener;

final class UsernameRegisterCallback implements YJInfoListener {

	UsernameRegisterCallback(UsernameRegisterResponse usernameRegisterResponse) {
		this.response = usernameRegisterResponse;
	}

	private UsernameRegisterResponse response;

	@Override
	public final void onCallBack(int code, String msg) {
		if (code == 0) {
			response.owner.showMessage(1, msg);
		}
	}
}
