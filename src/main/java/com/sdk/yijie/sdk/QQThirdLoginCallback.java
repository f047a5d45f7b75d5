/*
 * Runs after the avatar load started by QQUserInfoCallback. Only code 0 reports QQ login success
 * (1) through the owner's messenger; other codes send nothing.
 */
package com.sdk.yijie.sdk;

import com.sdk.helper.YJInfoListener;

final class QQThirdLoginCallback implements YJInfoListener {
	
	private QQUserInfoCallback owner;

	QQThirdLoginCallback(QQUserInfoCallback cb) {
		this.owner = cb;
	}

	@Override
	public void onCallBack(int code, String result) {
		if(code == 0) {
			QQLoginMessenger.notifyResult(this.owner.messenger, 1, "");
		}
	}

}
