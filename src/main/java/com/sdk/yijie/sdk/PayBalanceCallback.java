/*
 * Handles the pay-amount reply. On result code 0 it reads three unsigned ints into SdkState as
 * actual, currency and wallet pay, in that order, and then reports success. Any other outcome is
 * reported to the YJInfoListener as a failure.
 */
package com.sdk.yijie.sdk;

import com.sdk.helper.YJInfoListener;
import com.sdk.helper.YJResultData;

final class PayBalanceCallback implements ResponseCallback {
    private final YJInfoListener listener;

    PayBalanceCallback(PayInfoManager mgr, YJInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public final void response(boolean ok, HttpResponse resp, String failReason) {
        Logger.log("getPayInfo: response result =  " + ok);

        if (ok) {
            int resultCode = resp.reader.readInt();
            Logger.log("getPayParams: #resultcode=" + resultCode);
            if (resultCode == 0) {
                // The three amounts must be read in the order the server writes them, because each
                // read advances the shared response reader.
                SdkState.setActualPay(resp.reader.readUnsignedInt());

                SdkState.setCurrencyPay(resp.reader.readUnsignedInt());

                SdkState.setWalletPay(resp.reader.readUnsignedInt());

                Logger.log("getPayParams:  #ActualPay=" + SdkState.getActualPay() + " #CurrencyPay=" + SdkState.getCurrencyPay() + " #WalletPay=" + SdkState.getWalletPay() + " #WalletBalance=" + SdkState.getWalletBalance() + " #payrate=" + SdkState.getPayRate());

                this.listener.onCallBack(YJResultData.REQUST_SUCCESS, "success");
                return;
            }
        }

        // A failReason of exactly "networkerror" maps to NETWORK_ERROR. A null or any other
        // reason, including a nonzero result code with ok true, maps to GET_PAY_INFO_FAIL.
        if (failReason == null || !failReason.equals("networkerror")) {
            this.listener.onCallBack(YJResultData.GET_PAY_INFO_FAIL, "获取支付参数失败");
        } else {
            this.listener.onCallBack(YJResultData.NETWORK_ERROR, "网络错误");
        }
    }
}
