/*
 * Shared holder for a WeChat payment: PayLauncher stores the activity and listener here for type
 * 16, and sendMessage hands a type code and text to WeChatPayHandler in a fresh Message.
 */
package com.sdk.yijie.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.sdk.pay.YJPayListener;

public final class WeChatPayManager {
	private static WeChatPayManager instance;

	Handler handler = new WeChatPayHandler(this);
	public Activity activity;
	public YJPayListener payListener;

	public static synchronized WeChatPayManager getInstance() {
		if (null == instance) {
			instance = new WeChatPayManager();
		}
		return instance;
	}

	void sendMessage(int what, String obj) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		handler.sendMessage(msg);
	}
}
