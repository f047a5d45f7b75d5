package com.sdk.yijie.sdk;

import com.sdk.helper.YJInfoListener;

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
                SdkState2.setActualPay(resp.reader.readUnsignedInt());

                SdkState2.setCurrencyPay(resp.reader.readUnsignedInt());

                SdkState2.setWalletPay(resp.reader.readUnsignedInt());

                Logger.log("getPayParams:  #ActualPay=" + SdkState2.getActualPay() + " #CurrencyPay=" + SdkState2.getCurrencyPay() + " #WalletPay=" + SdkState2.getWalletPay() + " #WalletBalance=" + SdkState2.getWalletBalance() + " #payrate=" + SdkState2.getPayRate());

                this.listener.onCallBack(0, "success");
                return;
            }
        }

        if (failReason == null || !failReason.equals("networkerror")) {
            this.listener.onCallBack(4, "获取支付参数失败");
        } else {
            this.listener.onCallBack(10, "网络错误");
        }
    }
}
