package com.sdk.yijie.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sdk.helper.YJResultData;
import com.sdk.pay.YJPayListener;
import com.sdk.pay.channel.webpay.APaymentJSAPI;

/**
 * Web pay (type 2 Alipay web, type 4 WeChat web): asks the server for the pay page of this
 * order (53 -> 54, reply: int result; if 0 string page url), shows it full screen in a WebView
 * and reports the page's answer, given through APaymentJSAPI, to the listener once.
 */
public final class ChannelPayManager {
	/** results the page gives through APaymentJSAPI */
	public static final int RESULT_PAID = 1000;
	public static final int RESULT_FAILED = 1001;

	private static ChannelPayManager instance;

	private YJPayListener payListener;
	private Activity activity;
	private Dialog pageDialog;

	public static synchronized ChannelPayManager getInstance() {
		if (null == instance) {
			instance = new ChannelPayManager();
		}
		return instance;
	}

	private ChannelPayManager() {
	}

	public static void pay(Activity act, int payType, YJPayListener listener) {
		final ChannelPayManager manager = getInstance();
		manager.activity = act;
		manager.payListener = listener;

		RequestParams params = new RequestParams();
		params.add(String.valueOf(payType));
		new HttpRequest().send(act, 7, false, params, PacketType.WEB_PAY_ORDER_REQUEST,
				PacketType.WEB_PAY_ORDER_RESPONSE, new ResponseCallback() {
					@Override
					public void response(boolean ok, HttpResponse response, String tips) {
						Logger.log("webpay: order response result = " + ok);
						if (ok && response.reader.readInt() == 0) {
							String url = response.reader.readString();
							if (url != null && !url.isEmpty()) {
								manager.openPage(url);
								return;
							}
						}
						final boolean network = tips != null && tips.equals("networkerror");
						manager.activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								manager.report(network ? YJResultData.NETWORK_ERROR : YJResultData.PAY_FAIL, network ? "网络错误" : "网页支付订单请求失败");
							}
						});
					}
				});
	}

	final void openPage(final String url) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				WebView webView = new WebView(activity);
				WebSettings settings = webView.getSettings();
				settings.setJavaScriptEnabled(true);
				settings.setDomStorageEnabled(true);
				webView.addJavascriptInterface(new APaymentJSAPI(ChannelPayManager.this), "APaymentJSAPI");
				webView.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String link) {
						if (link.startsWith("http://") || link.startsWith("https://")) {
							return false;
						}
						// weixin:// and alipays:// links hand the payment to the wallet app
						try {
							activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
						} catch (ActivityNotFoundException e) {
							notifyResult(RESULT_FAILED);
						}
						return true;
					}
				});

				pageDialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
				pageDialog.setContentView(webView);
				// back key closes the page: cancel
				pageDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						pageDialog = null;
						report(YJResultData.PAY_CANCEL, "pay cancel");
					}
				});
				pageDialog.show();
				webView.loadUrl(url);
			}
		});
	}

	/** The page's result (main thread): closes the page, then tells the listener. */
	public void notifyResult(int code) {
		if (pageDialog != null) {
			pageDialog.dismiss();
			pageDialog = null;
		}
		if (code == RESULT_PAID) {
			report(YJResultData.REQUST_SUCCESS, "pay success");
		} else {
			report(YJResultData.PAY_FAIL, "pay fail");
		}
	}

	final void report(int code, String msg) {
		YJPayListener listener = payListener;
		payListener = null;
		if (listener == null) {
			return;
		}
		if (code == YJResultData.REQUST_SUCCESS) {
			listener.paySuccess(msg);
		} else {
			listener.payFail(code, msg);
		}
	}
}
