/*
 * Handles the server's reply to the Alipay order request. A zero result code carries the order
 * string and signature, which go to AlipaySignTask on a new thread. Any other code, or an empty
 * order string, is reported as a type 0 failure through the manager's handler.
 */
package com.sdk.yijie.sdk;

import android.content.Context;
import android.os.Message;

public final class AlipayOrderCallback implements ResponseCallback {
	/** 支付宝支付管理 */
	final AlipayPayManager payManager;

	private final Context context;

	public AlipayOrderCallback(AlipayPayManager payManager, Context context) {
		this.payManager = payManager;
		this.context = context;
	}

	@Override
	public final void response(boolean ok, HttpResponse response, String tips) {

		// A failed request (ok false) reports nothing to the pay listener from here.
		if (ok) {
			int result = response.reader.readInt();
			if (result == 0) {
				String orderInfo = response.reader.readString();
				String sign = response.reader.readString();
				if (orderInfo == null || orderInfo.length() == 0) {
					Logger.log("aplipay: sign == null");
					Message msg = new Message();
					msg.what = 0;
					msg.obj = "获取签名失败";
					payManager.handler.sendMessage(msg);
					return;
				}
				new Thread(new AlipaySignTask(this, context, orderInfo, sign)).start();
			} else {
				Message msg = new Message();
				msg.what = 0;
				msg.obj = "支付宝订单请求失败";
				payManager.handler.sendMessage(msg);
			}
		}
	}
}
