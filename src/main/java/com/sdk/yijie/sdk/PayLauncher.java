/*
 * Starts a payment for the chosen pay type. Type 8 asks the server for an Alipay order and sends
 * the installed Alipay SDK version with it. Types 2 and 4 go to ChannelPayManager, type 4 only
 * when WeChat is installed. Type 16 checks the WeChat app and requests a WeChat order, and type
 * 128 requests a currency payment. Any other type does nothing and never calls the listener.
 */
package com.sdk.yijie.sdk;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.sdk.helper.YJSDKHelper;
import com.sdk.helper.YJResultData;
import com.sdk.pay.YJPayListener;
import com.sdk.pay.channel.WXfg;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public final class PayLauncher {
	private static PayLauncher instance;
	/**
	 * Set on every pay call; isWeChatInstalled and the type 128 request read it, so both rely on
	 * pay storing the current activity first.
	 */
	private Activity activity;

	public static synchronized PayLauncher getInstance() {
		if (instance == null) {
			instance = new PayLauncher();
		}
		return instance;
	}

	/**
	 * 支付流程：支付宝 1.获取支付宝版本号和订单号 2.获取支付宝签名 3.启动支付宝支付
	 * 微信:获取微信支付订单并启动微信支付
	 **/
	public final void pay(Activity act, int payType, YJPayListener listener) {
		activity = act;

		if (payType == 8) {

			AlipayPayManager alipayPayManager = AlipayPayManager.getInstance();
			// Stored on the shared manager because AlipayResultHandler reads it later, when the
			// Alipay SDK result arrives.
			alipayPayManager.payListener = listener;

			// 支付宝版本号
			String alipayVersion = AlipayPayManager.getAlipayVersion(act);

			HttpRequest request = new HttpRequest();
			RequestParams params = new RequestParams();
			params.add(alipayVersion);

			request.send(act, 7, false, params,
					PacketType.ALIPAY_ORDER_REQUEST, PacketType.ALIPAY_ORDER_RESPONSE,
					new AlipayOrderCallback(alipayPayManager, act));

		} else if (payType == 2) {

			ChannelPayManager.pay(act, 2, listener);

		} else if (payType == 4) {

			if (isWeChatInstalled()) {
				ChannelPayManager.pay(act, 4, listener);
			} else {
				// Unlike type 16, this case only shows a toast and never tells the listener.
				Toast.makeText(act, "未安装微信无法使用微信支付！", Toast.LENGTH_LONG).show();
			}

		} else if (payType == 16) {// wxpay

			WeChatPayManager weChatPayManager = WeChatPayManager.getInstance();
			weChatPayManager.activity = act;
			weChatPayManager.payListener = listener;

			boolean wxInstalled, wxSupported;
			IWXAPI api = WXAPIFactory.createWXAPI(act, WXfg.APPID);
			// Both checks finish before anything is sent: a missing app, or one whose supported
			// API level is below the SDK's pay minimum, ends with a toast and payFail.
			wxSupported = api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
			wxInstalled = api.isWXAppInstalled();

			if (!wxInstalled) {
				Toast.makeText(act, "请先安装微信，再支付！", Toast.LENGTH_LONG).show();
				if(listener!=null){
					listener.payFail(YJResultData.PAY_FAIL, "请先安装微信，再支付！");
				}
				return;
			}
			// 首先判断微信是否支持微信支付功能
			if (wxSupported) {
				HttpRequest request = new HttpRequest();
				RequestParams params = new RequestParams();
				params.add("APP");
				// The WeChat credentials are the current WXfg values, which
				// ThirdLoginInfo.parseLoginParams can set.
				params.add(WXfg.APPID);
				params.add(WXfg.APP_SECRET);
				params.add(WXfg.MCHID);
				params.add(WXfg.APIKEY);
				params.add(WXfg.NOTIFY_URL);
				params.add("5.1.4");

				request.send(act, 7, false, params,
						PacketType.WEIXIN_ORDER_REQUEST, PacketType.WEIXIN_ORDER_RESPONSE,
						new WeChatOrderCallback(weChatPayManager, api, act));
			} else {
				Toast.makeText(act, "微信版本过低无法使用微信支付！", Toast.LENGTH_LONG).show();
				if(listener!=null){
					listener.payFail(YJResultData.PAY_FAIL, "微信版本过低无法使用微信支付！");
				}
			}

		
		} else if (payType == 128) {
			CurrencyPayManager currencyPayManager = CurrencyPayManager.getInstance();
			
			RequestParams params = new RequestParams();
			params.add("");
			HttpRequest request = new HttpRequest();
			request.send(this.activity, 7, false, params, PacketType.CURRENCY_PAY_REQUEST,
					PacketType.CURRENCY_PAY_RESPONSE, new CurrencyPayCallback(currencyPayManager,listener));
		}
	}

	/**
	 * Looks the package up by name and treats NameNotFoundException as not installed.
	 */
	private boolean isWeChatInstalled() {
		PackageInfo packageInfo = null;
		try {
			packageInfo = activity.getPackageManager().getPackageInfo(
					"com.tencent.mm", 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return packageInfo != null;
	}

}
