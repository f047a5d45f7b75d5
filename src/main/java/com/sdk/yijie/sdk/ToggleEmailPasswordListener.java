/*
 * Flips the email password field between visible and masked text on each tap. It keeps the
 * dialog's passwordVisible flag and the eye icon in step with the input type.
 */
package com.sdk.yijie.sdk;

import android.text.InputType;
import android.view.View;

final class ToggleEmailPasswordListener extends DoubleClickListener {

	private ResetPasswordDialog dialog;
	
	ToggleEmailPasswordListener(ResetPasswordDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onNoDoubleClick(View v) {
		if (!this.dialog.passwordVisible)
		{
			this.dialog.passwordVisible = true;
			// setInputType replaces the whole type, so TYPE_CLASS_TEXT must be combined with the
			// variation.
			this.dialog.emailPasswordInput.setInputType(
				InputType.TYPE_CLASS_TEXT |
				InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD); 
			this.dialog.showEmailPasswd.setImageDrawable(
				ResourceUtil.getDrawable(this.dialog.activity, "sf_pwd_show"));
		}
		else
		{
			this.dialog.passwordVisible = false;
			this.dialog.emailPasswordInput.setInputType(
				InputType.TYPE_CLASS_TEXT |
				InputType.TYPE_TEXT_VARIATION_PASSWORD );
			this.dialog.showEmailPasswd.setImageDrawable(
				ResourceUtil.getDrawable(this.dialog.activity, "sf_pwd_hide"));
		}
	}
}
