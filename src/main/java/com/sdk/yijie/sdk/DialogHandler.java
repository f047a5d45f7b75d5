/*
 * Receives the outcomes posted through SwitchAccountDialog.sendHandlerMessage on the handler's
 * thread. Each message first clears the progress indicator, then by message code reports login
 * success, login failure or a network error.
 */
package com.sdk.yijie.sdk;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.sdk.usercenter.YJUserInfo;

final class DialogHandler extends Handler {

	private SwitchAccountDialog dialog;

	DialogHandler(SwitchAccountDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void handleMessage(Message msg) {
		SdkUtils.dismissProgress();
		switch (msg.what) {
		case 1:
			dialog.dismiss();
			// Saves the login state as false before notifying the login listener, and builds the
			// user info from the selected sub-account id and name.
			LoginStateStore.saveLoginState(dialog.activity, false);
			SdkUtils.setLoggedIn(true);
			YJUserInfo userInfo = new YJUserInfo(
					UserSession.getSelectedUserId(),
					UserSession.getSelectedUserName(),
					UserSession.getSessionId(),
					UserSession.getNickname());
			SdkManager.getInstance().loginListener
					.loginSuccess(userInfo);
			break;
		case 2:
			String message = String.valueOf(msg.obj);
			if (message == null || message.isEmpty()) {
				message = "登陆失败";
			}
			SdkManager.getInstance().loginListener.loginFail(message);
			break;
		case 3:
			Toast.makeText(dialog.activity, ResourceUtil.getString(dialog.activity, "sf_network_error"), Toast.LENGTH_LONG)
					.show();
			break;
		}

	}

}
