/*
 * Validates the form on the current tab when the register button is pressed. It either shows the
 * first error as message code 2 or starts an account or phone registration.
 */
package com.sdk.yijie.sdk;

import android.view.View;
import android.widget.TabHost;

final class SubmitClickListener extends DoubleClickListener {

	private RegisterDialog owner;
	private final TabHost tabHost;

	SubmitClickListener(RegisterDialog dialog, TabHost host) {
		this.owner = dialog;
		this.tabHost = host;
	}

	@Override
	public final void onNoDoubleClick(View v) {
		String result = null;
		if (tabHost.getCurrentTabTag().equals("username")) {
			// The account is trimmed but the password is not, so spaces in a password are checked
			// exactly as typed.
			String account = RegisterDialog.accountInput.getText().toString().trim();
			String pwd = RegisterDialog.passwordInput.getText().toString();

			if (!SdkUtils.isValidAccount(account)) {
				result = ResourceUtil.getString(owner.context, "sf_account_error");
			} else if (!SdkUtils.isValidPassword(pwd)) {
				result = ResourceUtil.getString(owner.context, "sf_passwd_error");
			}

			if (result != null) {
				owner.showMessage(2, result);
			} else {
				RegisterDialog.registerByAccount(owner);
			}
		} else {
			String phone = owner.phoneInput.getText().toString().trim();
			String code = owner.codeInput.getText().toString();

			if (!SdkUtils.isValidPhone(phone)) {
				result = ResourceUtil.getString(owner.context, "sf_phone_error");
				owner.showMessage(2, result);
			} else if (code.isEmpty()) {
				result = ResourceUtil.getString(owner.context, "sf_verify_code_error");
				owner.showMessage(2, result);
			} else {
				RegisterDialog.registerByPhone(owner);// 验证验证码是否正确
			}
		}
	}
}
