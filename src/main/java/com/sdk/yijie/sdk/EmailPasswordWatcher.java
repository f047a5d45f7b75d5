/*
 * Applies the email-tab rule for the reset button to edits of the email password field. The button
 * is enabled at full opacity only when the email, code and password fields are all non-empty, and
 * only while the email tab is current. In every other email-tab state it is disabled and dimmed to
 * alpha 100.
 */
package com.sdk.yijie.sdk;

import android.text.Editable;
import android.text.TextWatcher;

final class EmailPasswordWatcher implements TextWatcher {
	private ResetPasswordDialog dialog;
	
	EmailPasswordWatcher(ResetPasswordDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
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
