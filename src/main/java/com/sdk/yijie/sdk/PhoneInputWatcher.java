/*
 * Re-checks the phone registration form after each edit of a watched field, but only while the tab
 * tagged "phone" is showing, so edits on the username tab leave the button as it is.
 */
package com.sdk.yijie.sdk;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TabHost;

final class PhoneInputWatcher implements TextWatcher {

	private RegisterDialog owner;
	private final TabHost tabHost;

	PhoneInputWatcher(RegisterDialog login, TabHost host) {
		this.owner = login;
		this.tabHost = host;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (tabHost.getCurrentTabTag().equalsIgnoreCase("phone")) {
			// All three phone fields must be non-empty and the terms agreed; an alpha of 100 out
			// of 255 dims the disabled button.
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

	public void afterTextChanged(Editable s) {
	}
}
