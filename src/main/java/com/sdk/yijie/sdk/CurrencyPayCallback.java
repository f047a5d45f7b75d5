/*
 * Turns the server reply to a platform-currency payment into one YJPayListener call. paySuccess is
 * called only when the request succeeded and the reply state is 0; every other path calls payFail.
 */
package com.sdk.yijie.sdk;

import com.sdk.helper.YJResultData;
import com.sdk.pay.YJPayListener;

public final class CurrencyPayCallback implements ResponseCallback {

	private final YJPayListener payListener;

	public CurrencyPayCallback(CurrencyPayManager manager, YJPayListener payListener) {
		this.payListener = payListener;
	}

	@Override
	public final void response(boolean result, HttpResponse response, String errorMsg) {
		String msg = "支付平台币失败";
		DownloadLog.log("payCurrency #result=" + result + " #notes=" + errorMsg);
		if (result) {
			int resultCode = response.data.getState();
			msg = response.data.getMsg();
			DownloadLog.log("payCurrency #state=" + resultCode + " #msg=" + msg);
			if (resultCode == 0) {
				payListener.paySuccess(msg);
				return;
			}
		}
		// 失败
		if (errorMsg != null && errorMsg.equals("networkerror")) {
			payListener.payFail(YJResultData.NETWORK_ERROR, "网络错误");
		} else {
			payListener.payFail(YJResultData.PAY_CURRENCY_FAIL, msg);
		}
	}
}
