/*
 * Decodes the server's reply to an add-sub-account request and reports it to a YJInfoListener. A
 * status of 0 makes it read the account list, store it in UserSession and report code 0 with empty
 * text. Any other outcome ends in one failure report. That is NETWORK_ERROR when the transport
 * note is "networkerror", and otherwise ADD_SUB_ACCOUNT_FAIL with the server message or a fixed
 * default.
 */
package com.sdk.yijie.sdk;

import com.sdk.helper.YJInfoListener;
import com.sdk.helper.YJResultData;

import java.util.ArrayList;
import java.util.List;

public final class AddSubAccountCallback implements ResponseCallback {

	private final YJInfoListener listener;

	public AddSubAccountCallback(final AccountManager manager, YJInfoListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void response(boolean result, HttpResponse response, String error) {
		Logger.log("addSubAccount #result=" + result + " #notes=" + error);
		// Default text, kept only when no reply body was read.
		String msg = "添加小号失败";
		if (result) {
			// Status and message are read first and in this order, and every later read depends on
			// the parser's position.
			int state = response.parser.readInt();
			msg = response.parser.readString();
			if (state == 0) {
				// On status 0 the body goes on with a count, then count pairs of user name and
				// long user id.
				int count = response.parser.readInt();
				Logger.log("addSubAccount #state=" + state + " #count=" + count);
				List<AccountInfo> accounts = new ArrayList<AccountInfo>();
				for (int i = 0; i < count; i++) {
					AccountInfo account = new AccountInfo();
					account.userName = response.parser.readString();
					account.userId = response.parser.readLong();
					accounts.add(account);
				}
				// Replaces the session's account list; a count of 0 stores an empty list.
				UserSession.setAccounts(accounts);
				listener.onCallBack(0,"");
				return;
			}
		}
		
		// Reached on a failed request or a non-zero status. In the second case msg holds the
		// server text.
		if (error != null && error.equals("networkerror"))
		{
			listener.onCallBack(YJResultData.NETWORK_ERROR,"网络错误");
		}
		else
		{
			listener.onCallBack(YJResultData.ADD_SUB_ACCOUNT_FAIL,msg);
		}
	}
}
