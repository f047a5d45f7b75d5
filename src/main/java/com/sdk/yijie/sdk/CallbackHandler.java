/*
 * Passes the SDK init result to SdkManager's initListener on this handler's thread: message 1
 * reports success, 0 reports failure, and any other value is ignored.
 */
package com.sdk.yijie.sdk;

import android.os.Handler;
import android.os.Message;

public final class CallbackHandler extends Handler {

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// 初始化失败
			SdkManager.getInstance().initListener.onCallBack(false);
			break;
		case 1:
			// 初始化成功
			SdkManager.getInstance().initListener.onCallBack(true);
			break;

		}
	}

}
