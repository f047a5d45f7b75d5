/*
 * Posted from AddSmallAccountDialog's onCreate to make the name field focusable, focus it and ask
 * the input method manager to show the soft keyboard. It does nothing while the dialog's field is
 * still null.
 */
package com.sdk.yijie.sdk;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class FocusRequestRunnable implements Runnable {
	private AddSmallAccountDialog dialog;

	FocusRequestRunnable(AddSmallAccountDialog dlg) {
		this.dialog = dlg;
	}

	@Override
	public void run() {
		EditText input = this.dialog.input;
		if (input != null) {
			input.setFocusable(true);
			input.setFocusableInTouchMode(true);
			input.requestFocus();
			InputMethodManager inputManager = (InputMethodManager) this.dialog.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(input, 0);
		}
	}
}
