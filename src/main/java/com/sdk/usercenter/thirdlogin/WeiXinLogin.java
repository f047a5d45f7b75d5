/*
 * Carries a WeChat authorization code through sign-in. getAccesssToken sends the code with the
 * current WXfg credentials to the server, with WeiXinAccessTokenCallback as the reply handler.
 * sendMessage wraps a type code and a response string into a Message for WeiXinLoginHandler.
 * showLoginSuccess records the session and notifies the game.
 */
package com.sdk.usercenter.thirdlogin;

import android.os.Handler;
import android.os.Message;

import com.sdk.pay.channel.WXfg;
import com.sdk.usercenter.YJUserInfo;
import com.sdk.yijie.sdk.HttpRequest;
import com.sdk.yijie.sdk.LoginStateStore;
import com.sdk.yijie.sdk.PacketType;
import com.sdk.yijie.sdk.RequestParams;
import com.sdk.yijie.sdk.SdkManager;
import com.sdk.yijie.sdk.SdkState;
import com.sdk.yijie.sdk.UserSession;
import com.sdk.yijie.sdk.WeiXinAccessTokenCallback;
import com.sdk.yijie.sdk.WeiXinLoginHandler;

public class WeiXinLogin {

	public static final int WX_LOGIN_SUCCESS = 1;
	public static final int WX_LOGIN_ERROR = 2;
	public static final int NETWORK_ERROR = 3;
	
	private Handler mHandler = new WeiXinLoginHandler(this);
	
	/** 通过对象返回的code获取access_token **/
	public void getAccesssToken(String code) {
		HttpRequest request = new HttpRequest();
		RequestParams params = new RequestParams();
		params.add(WXfg.APPID);
		params.add(WXfg.APP_SECRET);
		params.add(code);
		params.add("authorization_code");

		request.send(SdkState.getContext(), 1, true,
				params, PacketType.WEIXIN_TOKEN_REQUEST, 
				PacketType.WEIXIN_TOKEN_RESPONSE, new WeiXinAccessTokenCallback(this));
	}
	
	public final void sendMessage(int type, String response) {
		Message msg = new Message();
		msg.what = type;
		msg.obj = response;
		mHandler.sendMessage(msg);
	}
	
	/**
	 * Marks the SDK as logged in and reports a YJUserInfo built from the current UserSession
	 * values to the game's login listener. That listener is called without a null check, so it
	 * must be set.
	 */
	public final void showLoginSuccess() {
		LoginStateStore.save(SdkState.getContext(), false);
		SdkState.setLoggedIn(true);
		YJUserInfo userInfo = new YJUserInfo(UserSession.getUid(), UserSession.getUserName(),
				UserSession.getToken(), UserSession.getNickName());
		SdkManager.getInstance().loginListener.loginSuccess(userInfo);
	}
}
