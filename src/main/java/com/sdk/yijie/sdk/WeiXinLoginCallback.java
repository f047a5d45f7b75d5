package com.sdk.yijie.sdk;

import com.sdk.helper.YJInfoListener;

final class WeiXinLoginCallback implements YJInfoListener {

	private WeiXinAccessTokenCallback owner;

	WeiXinLoginCallback(WeiXinAccessTokenCallback cb) {
		this.owner = cb;
	}

	@Override
	public void onCallBack(int code, String result) {
		// The login has succeeded: it goes on whatever the avatar load returns.
		owner.login.sendMessage(1, "");
	}

}
