/*
 * Keeps the reset button in step with the email tab; ResetPasswordDialog registers it on the email
 * code field. After each text change, and only while the email tab is current, the button is
 * enabled at alpha 255 when email, code and new password are all non-empty. Otherwise it is
 * disabled at alpha 100.
 */
package com.sdk.yijie.sdk;

import android.text.Editable;
import android.text.TextWatcher;

final class EmailInputWatcher implements TextWatcher {
	private ResetPasswordDialog dialog;
	
	EmailInputWatcher(ResetPasswordDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The tag is compared ignoring case; while the phone tab is current, the button is left as
		// it is.
		if (this.dialog.tabHost.getCurrentTabTag().equalsIgnoreCase("email"))
		{
			if ((!this.dialog.emailPasswordInput.getText().toString().isEmpty()) &&
					(!this.dialog.emailInput.getText().toString().isEmpty()) && 
					(!this.dialog.emailCodeInput.getText().toString().isEmpty()))
			{
				this.dialog.resetPasswdButton.getBackground().setAlpha(255);
				this.dialog.resetPasswdButton.setEnabled(true);
			}
			else
			{
				this.dialog.resetPasswdButton.getBackground().setAlpha(100);
				this.dialog.resetPasswdButton.setEnabled(false);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
