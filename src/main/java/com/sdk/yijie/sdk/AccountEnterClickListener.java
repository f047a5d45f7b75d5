/*
 * Reacts to a tap on a sub-account row: it stores that account's id and name as the selected user
 * in UserSession, then has the owning dialog switch to it.
 */
package com.sdk.yijie.sdk;

import android.view.View;

final class AccountEnterClickListener extends DoubleClickListener {

	private final AccountInfo account;
	private SwitchAccountDialog owner;

	AccountEnterClickListener(SwitchAccountDialog dialog, AccountInfo info) {

		owner = dialog;
		account = info;
	}

	@Override
	public final void onNoDoubleClick(View v) {
		// 用户切换小号
		UserSession.setSelectedUserId(account.userId);
		UserSession.setSelectedUserName(account.userName);
		owner.switchAccount(account.userId);
	}
}
