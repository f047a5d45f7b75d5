/*
 * Starts a QQ sign-in as soon as the screen is created and hands the QQ screen's reply back to the
 * Tencent SDK, each time with a fresh QQLoginListener.
 */
package com.sdk.usercenter.thirdlogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sdk.yijie.sdk.Logger;
import com.sdk.yijie.sdk.QQLoginListener;
import com.tencent.tauth.Tencent;

public class QQLoginActivity extends Activity {

	public Tencent mTencent = null;

	@Override
	protected void onCreate(Bundle saveInstance) {
		super.onCreate(saveInstance);

		// qqAppId is read at creation, so it still holds its empty default unless
		// ThirdLoginInfo.parseLoginParams ran first.
		mTencent = Tencent.createInstance(ThirdLoginInfo.qqAppId, this);
		mTencent.login(this, "all", new QQLoginListener(this, (byte) 0));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.log("QQLoginActivity: onActivityResult #requestCode=" + requestCode);
		// QQ登录及应用吧的请求码
		if (requestCode == 11101 || requestCode == 10102) {
			Tencent.onActivityResultData(requestCode, resultCode, data, new QQLoginListener(this, (byte) 0));
		}
	}
}
