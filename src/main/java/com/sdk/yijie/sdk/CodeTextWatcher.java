/*
 * Keeps the login button in step with the phone tab's fields. On each text change it observes
 * while the tab tagged "phone" is current, it dims the button to alpha 100 and disables it if
 * either the phone or the code field is empty. Otherwise it restores full alpha and enables the
 * button.
 */
package com.sdk.yijie.sdk;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TabHost;

/**
 * 选项卡处于手机状态时根据手机号和验证码输入情况设置登录按钮可用性
 * 
 */
final class CodeTextWatcher implements TextWatcher {

	private final TabHost tabHost;
	private AccountLoginDialog loginDialog;

	CodeTextWatcher(AccountLoginDialog dialog, TabHost tabHost) {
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
		// The tag is compared case-insensitively; on any other tab this watcher leaves the button
		// as it is.
		if (tabHost.getCurrentTabTag().equalsIgnoreCase("phone")) {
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

	@Override
	public final void afterTextChanged(Editable s) {
	}
}
