/*
 * Keeps the register button in step with the phone tab. On each text change, while the current tab
 * tag matches "phone" ignoring case, the button is enabled only when the form is complete.
 */
package com.sdk.yijie.sdk;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TabHost;

final class PhoneTabTextWatcher implements TextWatcher {

	private RegisterDialog owner;
	private final TabHost tabHost;

	PhoneTabTextWatcher(RegisterDialog login, TabHost host) {
		this.owner = login;
		this.tabHost = host;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (tabHost.getCurrentTabTag().equalsIgnoreCase("phone")) {
			// Complete means phone, verification code and phone password all non-empty plus
			// agreed; whitespace counts as content because nothing is trimmed here.
			if (!owner.phoneInput.getText().toString().isEmpty() && !owner.codeInput.getText().toString().isEmpty()
					&& !owner.phonePasswordInput.getText().toString().isEmpty()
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
