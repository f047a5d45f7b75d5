/*
 * Holds the QQ app credentials in static fields and fills them, along with the WeChat fields of
 * WXfg, from a JSON array in parseLoginParams. init sends the third-party login setup request, and
 * ThirdLoginInitCallback receives the reply. The QQ fields stay at their empty defaults until
 * parsing succeeds.
 */
package com.sdk.usercenter.thirdlogin;

import android.content.Context;
import android.os.Handler;

import com.sdk.pay.channel.WXfg;
import com.sdk.yijie.sdk.CallbackHandler;
import com.sdk.yijie.sdk.HttpRequest;
import com.sdk.yijie.sdk.PacketType;
import com.sdk.yijie.sdk.RequestParams;
import com.sdk.yijie.sdk.ThirdLoginInitCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThirdLoginInfo {

	/** 初始化数据是否成功状态 */
	protected static final int INIT_FAILED = 0;
	protected static final int INIT_SUCCESS = 1;
	public static int loginType = 0;

	// QQ登录的相关参数
	public static String qqAppId = "";
	public static String qqAppKey = "";

	public static Handler mHandler = new CallbackHandler();

	/** 初始化第三方登录sdk报文请求验证 */
	public static void init(Context context) {
		HttpRequest request = new HttpRequest();
		RequestParams params = new RequestParams();
		params.add("");

		request.send(context, 1, false, params,
				PacketType.THIRD_LOGIN_INIT_REQUEST, PacketType.THIRD_LOGIN_INIT_RESPONSE,
				new ThirdLoginInitCallback(context));
	}

	/**
	 * Walks each object of the array and copies whichever known keys it carries, so later objects
	 * win: [{"qqappid":"a"},{"qqappid":"b"}] leaves qqAppId as "b". An empty string returns
	 * without changes, and a null argument throws NullPointerException.
	 */
	public static void parseLoginParams(String fastLoginParams) {

		if (fastLoginParams.isEmpty()) {
			return;
		}

		try {

			JSONArray array = new JSONArray(fastLoginParams);
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonObj = array.getJSONObject(i);

				if (jsonObj.has("qqappid")) {
					qqAppId = jsonObj.getString("qqappid");
				}

				if (jsonObj.has("qqappkey")) {
					qqAppKey = jsonObj.getString("qqappkey");
				}
				if (jsonObj.has("wxappid")) {
					WXfg.APPID = jsonObj.getString("wxappid");
				}
				if (jsonObj.has("wxappsecret")) {
					WXfg.APP_SECRET = jsonObj.getString("wxappsecret");
				}
				if (jsonObj.has("wxmchid")) {
					WXfg.MCHID = jsonObj.getString("wxmchid");
				}
				if (jsonObj.has("wxapikey")) {
					WXfg.APIKEY = jsonObj.getString("wxapikey");
				}
			}

		}  catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
