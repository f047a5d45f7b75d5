/*
 * Dims or enables the register button as the account or password field changes, skipping the check
 * entirely when the username tab is not the one showing.
 */
package com.sdk.yijie.sdk;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TabHost;

final class UsernameTextWatcher implements TextWatcher {

	private RegisterDialog owner;
	private final TabHost tabHost;

	UsernameTextWatcher(RegisterDialog dialog, TabHost host) {
		this.owner = dialog;
		this.tabHost = host;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (tabHost.getCurrentTabTag().equalsIgnoreCase("username")) {
			// Example: account "abc" with an empty password gives a disabled button at alpha 100;
			// filling the password with the box ticked restores alpha 255.
			if (!RegisterDialog.passwordInput.getText().toString().isEmpty() && !RegisterDialog.accountInput.getText().toString().isEmpty()
					&& owner.agreed) {
				owner.registerButton.getBackground().setAlpha(255);
				owner.registerButton.setEnabled(true);
			} else {
				owner.registerButton.getBackground().setAlpha(100);
				owner.registerButton.setEnabled(false);
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
