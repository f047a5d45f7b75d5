package com.sdk.yijie.sdk;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TabHost;

/**
 * Username-form watcher with the same rule: account, password and agreement are needed, or the
 * button is disabled and dimmed.
 */
final class UsernameInputWatcher implements TextWatcher {

	private RegisterDialog owner;
	private final TabHost tabHost;

	UsernameInputWatcher(RegisterDialog login, TabHost host) {
		this.owner = login;
		this.tabHost = host;
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		if (tabHost.getCurrentTabTag().equalsIgnoreCase("username")) {
			if (!RegisterDialog.passwordInput.getText().toString().isEmpty() && !RegisterDialog.accountInput.getText().toString().isEmpty()
					&& owner.pending) {
				owner.registerButton.getBackground().setAlpha(255);
				owner.registerButton.setEnabled(true);
			} else {
				// Disabled before being dimmed, the reverse of the other watchers. The end state
				// is the same.
				owner.registerButton.setEnabled(false);
				owner.registerButton.getBackground().setAlpha(100);
			}
		}
	}

	@Override
	public void afterTextChanged(Editable arg0) {
	}
}
