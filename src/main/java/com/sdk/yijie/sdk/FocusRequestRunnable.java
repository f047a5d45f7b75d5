package com.sdk.yijie.sdk;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class FocusRequestRunnable implements Runnable {
	private AddSmallAccountDialog dialog;

	FocusRequestRunnable(AddSmallAccountDialog dlg) {
		this.dialog = dlg;
	}

	@Override
	public void run() {
		AddSmallAccountDialog dlg = this.dialog;
		EditText ipt = dlg.input;
		if (ipt != null) {
			ipt.setFocusable(true);
			ipt.setFocusableInTouchMode(true);
			ipt.requestFocus();
			InputMethodManager inputManager = (InputMethodManager) dlg.activity.getSystemService("input_method");
			inputManager.showSoftInput(ipt, 0);
		}
	}
}
