/*
 * Mirrors the agreement checkbox onto the register dialog and re-evaluates its buttons on every
 * toggle, reading the account, password, phone, code and phone-password fields that the dialog
 * owns.
 */
package com.sdk.yijie.sdk;

import android.widget.CompoundButton;

/**
 * Copies the agreement checkbox into owner.agreed, then recomputes which register controls are
 * usable.
 */
final class AgreeCheckListener implements CompoundButton.OnCheckedChangeListener {

	private RegisterDialog owner;

	AgreeCheckListener(RegisterDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		owner.agreed = isChecked;
		Logger.log("mCheckBox=" + owner.agreed);

		// Cases are tried in order. Filled account and password win first, then filled phone, code
		// and phone password; with agreement but neither set complete, only quick register is
		// enabled.
		if (!RegisterDialog.passwordInput.getText().toString().isEmpty() && !RegisterDialog.accountInput.getText().toString().isEmpty() && owner.agreed) {
			owner.registerButton.getBackground().setAlpha(255);
			owner.registerButton.setEnabled(true);
		} else if (!owner.phoneInput.getText().toString().isEmpty() && !owner.codeInput.getText().toString().isEmpty()
				&& !owner.phonePasswordInput.getText().toString().isEmpty() && owner.agreed) {
			owner.registerButton.getBackground().setAlpha(255);
			owner.registerButton.setEnabled(true);
		} else if (owner.agreed) {
			owner.quickRegisterView.setEnabled(true);
		} else {
			owner.registerButton.getBackground().setAlpha(100);
			owner.registerButton.setEnabled(false);
			owner.quickRegisterView.setEnabled(false);
		}
	}
}
