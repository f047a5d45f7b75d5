/*
 * Finishes a phone login after the session fetch. Only result code 0 posts message 1 with empty
 * text to the login dialog's handler, reached through the PhoneLoginResponseListener that created
 * this listener; other codes post nothing.
 */
package com.sdk.yijie.sdk;

import android.os.Message;

import com.sdk.helper.YJInfoListener;

final class PhoneLoginInfoListener implements YJInfoListener {

	private PhoneLoginResponseListener parent;

	PhoneLoginInfoListener(PhoneLoginResponseListener listener) {
		parent = listener;
	}

	@Override
	public final void onCallBack(int code, String msg) {
		if (code == 0) {
			Message message = new Message();
			message.what = 1;
			message.obj = "";
			parent.loginDialog.handler.sendMessage(message);
		}
	}
}
