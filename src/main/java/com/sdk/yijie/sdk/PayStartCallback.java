/*
 * Reacts to the pay-info request. On REQUST_SUCCESS it opens the payment screen. On any other code
 * it reports GET_PAY_INFO_FAIL with the server text to PayManager's listener, which must be set,
 * and sets SdkManager.firstCheck back to true.
 */
package com.sdk.yijie.sdk;

import android.app.Activity;
import android.content.Intent;

import com.sdk.helper.YJInfoListener;
import com.sdk.helper.YJResultData;
import com.sdk.pay.activity.YijiePayActivity;

public final class PayStartCallback implements YJInfoListener {
	private PayManager payManager;
	private final Activity activity;

	public PayStartCallback(PayManager payManager, Activity activity) {
		this.payManager = payManager;
		this.activity = activity;
	}

	@Override
	public final void onCallBack(int code, String response) {
		if (code == YJResultData.REQUST_SUCCESS) {
			Intent intent = new Intent(activity.getApplicationContext(),
					YijiePayActivity.class);
			activity.startActivity(intent);
		} else {
			payManager.payListener.payFail(YJResultData.GET_PAY_INFO_FAIL, response);
			SdkManager.getInstance().firstCheck = true;
		}
	}
}
