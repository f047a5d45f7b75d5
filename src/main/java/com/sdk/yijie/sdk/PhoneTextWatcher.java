/*
 * Enables or dims the register button as phone-tab fields are typed into; the check runs in
 * onTextChanged, while the before and after hooks do nothing.
 */
package com.sdk.yijie.sdk;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TabHost;

final class PhoneTextWatcher implements TextWatcher {

	private RegisterDialog owner;
	private final TabHost tabHost;

	PhoneTextWatcher(RegisterDialog login, TabHost host) {
		this.owner = login;
		this.tabHost = host;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (tabHost.getCurrentTabTag().equalsIgnoreCase("phone")) {
			// Example: phone and code filled but phone password empty gives alpha 100 and a
			// disabled button, whatever the agreement state.
			if (!owner.phoneInput.getText().toString().isEmpty() && !owner.codeInput.getText().toString().isEmpty()
					&& !owner.phonePasswordInput.getText().toString().isEmpty() && owner.agreed) {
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
