/*
 * Shows a toast for each real-name registration result posted to it. Code 0 means success and code
 * 1 means failure, shown with the server text. Code 2 shows a network error taken from a resource
 * string.
 */
package com.sdk.yijie.sdk;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class RealNameRequestHandler extends Handler {
	private LoginRequestHelper dialog;
	
	RealNameRequestHandler(LoginRequestHelper dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Toast.makeText(this.dialog.context, "实名注册成功", Toast.LENGTH_LONG).show();
			break;
		case 1:
			// Empty text falls back to the "sf_register_error" resource.
			if (!String.valueOf(msg.obj).isEmpty()) {
				Toast.makeText(this.dialog.context, String.valueOf(msg.obj), Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(this.dialog.context, ResourceUtil.getString(this.dialog.context, "sf_register_error"), Toast.LENGTH_LONG).show();
			}
			break;
		case 2:
			Toast.makeText(this.dialog.context, ResourceUtil.getString(this.dialog.context, "sf_network_error"), Toast.LENGTH_LONG).show();
		}
	}
}
