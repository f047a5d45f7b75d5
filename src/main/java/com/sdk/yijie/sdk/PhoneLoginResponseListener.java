/*
 * Reads the phone-login reply field by field from response.reader. On result 0 it fills
 * UserSession, closes the login dialog and passes the avatar URL to SdkUtil.fetchSession with a
 * PhoneLoginInfoListener. Any failure posts message 3 for a "networkerror" code, or otherwise
 * message 2 with the error text.
 */
package com.sdk.yijie.sdk;

import android.os.Message;

import java.util.ArrayList;

final class PhoneLoginResponseListener implements ResponseCallback {

	final AccountLoginDialog loginDialog;

	PhoneLoginResponseListener(AccountLoginDialog dialog) {
		loginDialog = dialog;
	}

	@Override
	public final void response(boolean success, HttpResponse response,
			String errcode) {
		Logger.log("phoneLogin: #result=" + success);
		// Kept when the request itself fails; a successful request replaces it with the reply's
		// message.
		String errmsg = "手机登陆失败";
		if (success) {
			// The reader is sequential, so fields are read in reply order: result, message, then
			// on success name, id, session, avatar and the sub-account switch.
			int loginResult = response.reader.readInt();
			errmsg = response.reader.readString();
			Logger.log("phoneLogin: #loginResult=" + loginResult + " #errorMsg="
					+ errmsg);
			if (loginResult == 0) {
				String userName = response.reader.readString();
				long userId = response.reader.readLong();
				String sessionId = response.reader.readString();
				String avatarUrl = response.reader.readString();
				int subAccountSwitch = response.reader.readInt();
				UserSession.setSubAccountSwitch(subAccountSwitch);
				// The count and the list follow only when the switch is 0; otherwise the stored
				// accounts are left as they were.
				if (subAccountSwitch == 0) {
					int subAccountCount = response.reader.readInt();
					ArrayList<AccountInfo> accounts = new ArrayList<>();
					for (int i = 0; i < subAccountCount; i++) {
						AccountInfo account = new AccountInfo();
						account.userName = response.reader.readString();
						account.userId = response.reader.readLong();
						accounts.add(account);
					}
					UserSession.setAccounts(accounts);
				}
				Logger.log("phoneLogin: #userName=" + userName + " #userId="
						+ userId);
				// Phone login records type 3, while the account login records 0.
				UserSession.setLoginType(3);
				UserSession.setSessionId(sessionId);
				UserSession.setUserId(userId);
				UserSession.setUserName(userName);
				UserSession.setThirdUserName("");

				loginDialog.dismiss();

				SdkUtil.fetchSession(avatarUrl, new PhoneLoginInfoListener(this));
				return;
			}
		}
		if (errcode != null && errcode.equals("networkerror")) {
			Message msg = new Message();
			msg.what = 3;
			msg.obj = "";
			loginDialog.handler.sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.what = 2;
			msg.obj = errmsg;
			loginDialog.handler.sendMessage(msg);
		}
	}
}
