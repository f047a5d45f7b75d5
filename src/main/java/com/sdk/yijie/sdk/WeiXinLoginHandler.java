/*
 * Receives WeChat login outcomes on its looper thread and first dismisses both loading indicators.
 * Message 1 opens SwitchAccountDialog when UserSession's account switch is 0, otherwise shows
 * login success. Message 2 reports the server message, or a default text when it is null or empty.
 * Message 3 reports a network error, and any other value reports a generic failure.
 */
package com.sdk.yijie.sdk;

import android.os.Handler;
import android.os.Message;

import com.sdk.usercenter.thirdlogin.WeiXinLogin;

public final class WeiXinLoginHandler extends Handler {
    /**
	 * 微信登录
	 */
	private WeiXinLogin login;

	public WeiXinLoginHandler(WeiXinLogin login) {
		super();
		this.login = login;
	}

	@Override
	public final void handleMessage(Message msg) {
		SdkManager.dismissLoadingDialog();
		SdkState.dismissWaiting();
		switch (msg.what) {
		case 1:
			if(UserSession.getAccountSwitch() == 0){
				new SwitchAccountDialog(SdkState.getActivity()).show();
			} else {
			    this.login.showLoginSuccess();
			}
			break;
		case 2:
			String failMsg = (String) msg.obj;
			if(failMsg == null || failMsg.isEmpty()){
				failMsg = "微信登陆失败";
			}
			SdkManager.getInstance().loginListener.loginFail(failMsg);
			break;
		case 3:
			SdkManager.getInstance().loginListener.loginFail("网络错误");
			break;
		default:
		    SdkManager.getInstance().loginListener.loginFail("微信登陆失败");
			break;
		}
	}

}
