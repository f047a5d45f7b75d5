/*
 * Shared singleton, created only through getInstance, that holds the pay listener to which
 * PayStartCallback and RechargeStartCallback report failures, and that asks the server for the QQ
 * contact.
 */
package com.sdk.yijie.sdk;

import android.app.Activity;
import android.content.Context;

import com.sdk.pay.YJPayListener;

public final class PayManager {
	private static PayManager instance;

	/** 支付监听器 */
	public YJPayListener payListener;

	public static synchronized PayManager getInstance() {
		if (null == instance) {
			instance = new PayManager();
		}
		return instance;
	}

	private PayManager() {

	}

	/**
	 * 请求QQ信息
	 * **/
	public final void requestQqInfo(Context context) {
		AccountInfoManager accountInfoManager = AccountInfoManager.getInstance();
		Activity activity = (Activity) context;
		QqInfoCallback listener = new QqInfoCallback(this);
		RequestParams params = new RequestParams();
		params.add("");
		new HttpRequest().send(activity, 1, false, params,
				PacketType.QQ_INFO_REQUEST, PacketType.QQ_INFO_RESPONSE,
				new ServiceInfoCallback(accountInfoManager, listener));
	}
}
