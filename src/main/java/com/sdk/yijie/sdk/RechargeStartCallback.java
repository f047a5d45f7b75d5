/*
 * Opens the currency recharge screen when the code is 0. Otherwise it reports payFail with code 4
 * and the server text to PayManager's listener, which has no null check and so must be set
 * beforehand.
 */
package com.sdk.yijie.sdk;

import android.app.Activity;
import android.content.Intent;

import com.sdk.helper.YJInfoListener;
import com.sdk.pay.activity.YijieRechargeCurrencyActivity;

public final class RechargeStartCallback implements YJInfoListener {
	private PayManager payManager;
	private final Activity activity;

	public RechargeStartCallback(PayManager payManager, Activity activity) {
		this.payManager = payManager;
		this.activity = activity;
	}

	@Override
	public final void onCallBack(int code, String response) {
		if (code == 0) {
			Intent intent = new Intent(activity,YijieRechargeCurrencyActivity.class);
			activity.startActivity(intent);
		} else {
			payManager.payListener.payFail(4, response);
		}
	}
}
