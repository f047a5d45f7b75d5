/*
 * Runs the reflective Alipay payment on the thread AlipayOrderCallback starts and posts the
 * outcome to the manager's handler. It posts type 1 with the SDK result object, or type 0 with a
 * failure text when payWithAlipay returns null.
 */
package com.sdk.yijie.sdk;

import android.content.Context;
import android.os.Message;

final class AlipaySignTask implements Runnable {
	private final Context context;
	private Object result;
	private AlipayOrderCallback callback;

	private final String orderInfo;
	private final String sign;

	AlipaySignTask(AlipayOrderCallback callback, Context context, String orderInfo,
			String sign) {
		this.callback = callback;
		this.context = context;
		this.orderInfo = orderInfo;
		this.sign = sign;
	}

	@Override
	public final void run() {
		result = AlipayPayManager.payWithAlipay(context, orderInfo, sign);
		if (result == null) {
			Message msg = new Message();
			msg.what = 0;
			msg.obj = "支付宝订单请求失败";
			callback.payManager.handler.sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.what = 1;
			msg.obj = result;
			callback.payManager.handler.sendMessage(msg);
		}

	}
}
