package com.sdk.yijie.sdk;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * WeChat order reply (38): int result; if 0 the signed app-pay parameters as strings in
 * WeChat's order appid, partnerid, prepayid, noncestr, timestamp, package, sign. They go to
 * WeChat as a PayReq; WeChat's answer comes back through WeChatPayHandler.
 */
public final class WeChatOrderCallback implements ResponseCallback {
	private final WeChatPayManager payManager;
	private final IWXAPI api;

	public WeChatOrderCallback(WeChatPayManager payManager, IWXAPI api, Activity activity) {
		this.payManager = payManager;
		this.api = api;
	}

	@Override
	public final void response(boolean ok, HttpResponse response, String tips) {
		Logger.log("wxpay: order response result = " + ok);
		if (ok) {
			int result = response.reader.readInt();
			if (result == 0) {
				PayReq req = new PayReq();
				req.appId = response.reader.readString();
				req.partnerId = response.reader.readString();
				req.prepayId = response.reader.readString();
				req.nonceStr = response.reader.readString();
				req.timeStamp = response.reader.readString();
				req.packageValue = response.reader.readString();
				req.sign = response.reader.readString();
				api.registerApp(req.appId);
				if (api.sendReq(req)) {
					return;
				}
				payManager.sendMessage(BaseResp.ErrCode.ERR_SENT_FAILED, "微信支付启动失败");
				return;
			}
		}
		if (tips != null && tips.equals("networkerror")) {
			payManager.sendMessage(BaseResp.ErrCode.ERR_COMM, "网络错误");
		} else {
			payManager.sendMessage(BaseResp.ErrCode.ERR_COMM, "微信订单请求失败");
		}
	}
}
