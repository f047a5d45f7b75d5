/*
 * Asks for a phone verification code from the register dialog, but first rejects a phone number
 * that SdkUtils.isValidPhone refuses, showing sf_phone_error as message code 2.
 */
package com.sdk.yijie.sdk;

import android.view.View;

final class SendCodeClickListener extends DoubleClickListener {

	private RegisterDialog owner;

	SendCodeClickListener(RegisterDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public final void onNoDoubleClick(View v) {
		if (!SdkUtils.isValidPhone(owner.phoneInput.getText().toString())) {
			owner.showMessage(2, ResourceUtil.getString(owner.context, "sf_phone_error"));
		} else {
			RegisterDialog.requestVerifyCode(owner);
		}
	}
}
