/*
 * On the username tab, enables the login button only when both the account and password fields
 * hold text, rechecking both on each change. Other tabs leave the button untouched.
 */
package com.sdk.yijie.sdk;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TabHost;

/**
 * 选项卡处于用户名登录时根据账号和密码输入框的改变设置登录按钮的状态
 * 
 */
final class LoginUsernameWatcher implements TextWatcher {

	private final TabHost tabHost;
	private AccountLoginDialog loginDialog;

	LoginUsernameWatcher(AccountLoginDialog dialog, TabHost tabHost) {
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
		if (tabHost.getCurrentTabTag().equalsIgnoreCase("username")) {
			// The two fields are static members of AccountLoginDialog, while the button belongs to
			// the dialog instance passed in.
			if (AccountLoginDialog.passwordInput.getText().toString().isEmpty()
					|| AccountLoginDialog.accountInput.getText().toString().isEmpty()) {
				// Dimmed to alpha 100 while disabled, and set back to full 255 when enabled.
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
