/*
 * Re-checks the username registration form after each edit of a watched field, acting only while
 * the tab tagged "username" is current.
 */
package com.sdk.yijie.sdk;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TabHost;

final class UsernameInputWatcher implements TextWatcher {

	private RegisterDialog owner;
	private final TabHost tabHost;

	UsernameInputWatcher(RegisterDialog dialog, TabHost host) {
		this.owner = dialog;
		this.tabHost = host;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (tabHost.getCurrentTabTag().equalsIgnoreCase("username")) {
			// Account and password, read from the dialog's static inputs, must both be non-empty
			// and the terms agreed; the disabled button is dimmed to alpha 100.
			if (!RegisterDialog.passwordInput.getText().toString().isEmpty() && !RegisterDialog.accountInput.getText().toString().isEmpty()
					&& owner.agreed) {
				owner.registerButton.getBackground().setAlpha(255);
				owner.registerButton.setEnabled(true);
			} else {
				owner.registerButton.setEnabled(false);
				owner.registerButton.getBackground().setAlpha(100);
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
