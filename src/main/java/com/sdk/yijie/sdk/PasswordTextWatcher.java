/*
 * Keeps the login button in step with the username tab's fields. On each text change it observes
 * while the tab tagged "username" is current, it dims the button to alpha 100 and disables it when
 * the static account or password field is empty. Otherwise it restores full alpha and enables the
 * button.
 */
package com.sdk.yijie.sdk;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TabHost;

/**
 * 选项卡处于用户登录状态时根据用户名和密码输入情况设置登录按钮可用性
 * 
 */
final class PasswordTextWatcher implements TextWatcher {

	private AccountLoginDialog loginDialog;
	private final TabHost tabHost;

	PasswordTextWatcher(AccountLoginDialog dialog, TabHost tabHost) {
		this.loginDialog = dialog;
		this.tabHost = tabHost;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// The text is checked untrimmed, so a user name made only of spaces enables the button.
		if (tabHost.getCurrentTabTag().equalsIgnoreCase("username")) {
			if (AccountLoginDialog.accountInput.getText().toString().isEmpty()
					|| AccountLoginDialog.passwordInput.getText().toString()
							.isEmpty()) {
				loginDialog.loginButton.getBackground().setAlpha(100);
				loginDialog.loginButton.setEnabled(false);
			} else {
				loginDialog.loginButton.getBackground().setAlpha(255);
				loginDialog.loginButton.setEnabled(true);
			}
		}
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}
}
