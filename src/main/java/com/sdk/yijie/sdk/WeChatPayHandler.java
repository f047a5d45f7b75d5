package com.sdk.yijie.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sdk.pay.YJPayListener;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Turns WeChat's pay answer into the pay listener's result, on the main thread.
 * Messages carry WeChat's error code in what (0 paid, -2 cancelled, anything else failed)
 * and a text in obj. The game's wxapi.WXPayEntryActivity hands WeChat's intent here with
 * api.handleIntent(intent, new WeChatPayHandler(WeChatPayManager.getInstance())).
 */
public final class WeChatPayHandler extends Handler implements IWXAPIEventHandler {
	private WeChatPayManager payManager;

	public WeChatPayHandler(WeChatPayManager manager) {
		super(Looper.getMainLooper());
		payManager = manager;
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			payManager.sendMessage(resp.errCode, resp.errStr);
		}
	}

	@Override
	public final void handleMessage(Message msg) {
		YJPayListener listener = payManager.payListener;
		// one result per order
		payManager.payListener = null;
		if (listener == null) {
			return;
		}
		String text = msg.obj == null ? "" : (String) msg.obj;
		if (msg.what == BaseResp.ErrCode.ERR_OK) {
			listener.paySuccess(text);
		} else if (msg.what == BaseResp.ErrCode.ERR_USER_CANCEL) {
			listener.payFail(2, text.isEmpty() ? "pay cancel" : text);
		} else {
			listener.payFail(3, text.isEmpty() ? "微信支付失败" : text);
		}
	}
}
