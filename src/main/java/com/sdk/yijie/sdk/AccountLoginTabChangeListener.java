/*
 * Keeps the login dialog's tab titles and login button in step with the selected tab. The
 * "username" tab checks the account and password fields. Any other tab id is treated as the phone
 * tab and checks the phone and code fields.
 */
package com.sdk.yijie.sdk;

import android.graphics.Color;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

/**
 * 选项卡变化时更改按钮状态
 * 
 */
final class AccountLoginTabChangeListener implements TabHost.OnTabChangeListener {

	private final TabHost tabHost;
	private AccountLoginDialog loginDialog;

	AccountLoginTabChangeListener(AccountLoginDialog dialog, TabHost tabHost) {

		this.loginDialog = dialog;
		this.tabHost = tabHost;
	}

	@Override
	public final void onTabChanged(String tabId) {
		// Tab 0 is taken as the username tab and tab 1 as the phone tab. Both titles are found
		// under the same id "tv_title" inside their own tab view.
		View view = tabHost.getTabWidget().getChildTabViewAt(0);
		TextView usernameView = (TextView) view.findViewById(loginDialog
				.getIdRes("tv_title"));
		view = tabHost.getTabWidget().getChildTabViewAt(1);
		TextView phoneView = (TextView) view.findViewById(loginDialog
				.getIdRes("tv_title"));
		// The button is enabled only when both fields of the now-current tab have text.
		if (tabId.equals("username")) {
			usernameView.setTextColor(Color.BLACK);
			phoneView.setTextColor(Color.GRAY);
			if (AccountLoginDialog.passwordInput.getText().toString().isEmpty()
					|| AccountLoginDialog.accountInput.getText().toString().isEmpty()) {
				// Alpha 100 of 255 dims the disabled button, and 255 restores it to fully opaque.
				loginDialog.loginButton.getBackground().setAlpha(100);
				loginDialog.loginButton.setEnabled(false);
			} else {
				loginDialog.loginButton.getBackground().setAlpha(255);
				loginDialog.loginButton.setEnabled(true);
			}
		} else {
			usernameView.setTextColor(Color.GRAY);
			phoneView.setTextColor(Color.BLACK);
			if (loginDialog.phoneInput.getText().toString()
					.isEmpty()
					|| loginDialog.codeInput.getText().toString()
							.isEmpty()) {
				loginDialog.loginButton.getBackground().setAlpha(100);
				loginDialog.loginButton.setEnabled(false);
			} else {
				loginDialog.loginButton.getBackground().setAlpha(255);
				loginDialog.loginButton.setEnabled(true);
			}
		}
	}
}
