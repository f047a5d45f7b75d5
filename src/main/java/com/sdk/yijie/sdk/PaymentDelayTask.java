/*
 * Runnable that passes 1000 to notifyResult on the payment JS interface's svc.
 */
package com.sdk.yijie.sdk;

import com.sdk.pay.channel.webpay.APaymentJSAPI;

public final class PaymentDelayTask implements Runnable {

	private APaymentJSAPI jsApi;

	public PaymentDelayTask(APaymentJSAPI jsApi) {
		this.jsApi = jsApi;
	}

	@Override
	public final void run() {
		jsApi.svc.notifyResult(1000);
	}
}
