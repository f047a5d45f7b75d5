/*
 * Turns message codes into login outcomes on the handler's thread: 1 is success, 2 a server
 * failure with the text in obj, 3 a network error and 4 the real-name dialog. Every message first
 * hides the loading indicator. On success, the QQ info request is started and the user id goes to
 * AnalyticsReporter. After that, either the account chooser opens or the game's login listener
 * gets the user info.
 */
package com.sdk.yijie.sdk;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.sdk.usercenter.YJUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class AccountLoginHandler extends Handler {

	private AccountLoginDialog loginDialog;

	AccountLoginHandler(AccountLoginDialog loginDialog) {
		this.loginDialog = loginDialog;
	}
	@Override
	public final void handleMessage(Message msg) {
		SdkUtil.hideLoading();
		switch (msg.what) {
		case 1:
			// 登录成功
			try {
				JSONObject userData = new JSONObject();
				PayManager.getInstance().requestQqInfo(loginDialog.activity);
				userData.put("userid", UserSession.getUserId());
				AnalyticsReporter.report(userData.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// With sub-account switch 0, the user picks an account first. Otherwise login
			// completes straight away and the game listener is told.
			if (UserSession.getSubAccountSwitch() == 0) {
				SwitchAccountDialog dialog = new SwitchAccountDialog(
						loginDialog.activity);
				dialog.show();
			} else {
				LoginStateStore.save(loginDialog.activity, false);
				SdkUtil.setLoggedIn(true);
				YJUserInfo userInfo = new YJUserInfo(UserSession.getUserId(),
						UserSession.getUserName(), UserSession.getSessionId(),
						UserSession.getThirdUserName());
				SdkManager.getInstance().loginListener.loginSuccess(userInfo);
			}
			break;
		case 2:
			// 登录失败
			String errorMsg = String.valueOf(msg.obj);
			// An empty error text is replaced with a default one.
			if (errorMsg == null || errorMsg.isEmpty()) {
				errorMsg = "登陆失败";
			}
			Toast.makeText(loginDialog.activity, "登陆失败：" + errorMsg,
					Toast.LENGTH_LONG).show();
			SdkManager.getInstance().loginListener.loginFail(errorMsg);
			break;
		case 3:
			// 网络错误
			Toast.makeText(loginDialog.activity, ResourceUtil.getString(loginDialog.activity, "sf_network_error"),
					Toast.LENGTH_LONG).show();
			//添加重新登陆
			if (!loginDialog.isShowing()) {
			AccountLoginDialog dialog = new AccountLoginDialog(loginDialog.activity);
			dialog.show();
		    }
			break;

		case 4:
			Logger.log("appverify: #result=弹窗");
			RealNameDialog dialog = new RealNameDialog(loginDialog.activity);
			dialog.show();
			break;

		default:
			break;
	}
}
}
