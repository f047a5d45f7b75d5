/*
 * Keeps RealNameDialog's buttons in step with its text fields as the user types. After each
 * change, clearIdButton is shown only for non-empty text, and the OK button is enabled and fully
 * opaque only when both fields hold text.
 */
package com.sdk.yijie.sdk;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class RegisterTextWatcher implements TextWatcher {
	
	private RealNameDialog registerDialog;
	
	RegisterTextWatcher(RealNameDialog dialog) {
		this.registerDialog = dialog;
	}

	/**
	 * 当输入文本改变时, 改变清空按钮的状态
	 * 
	 * @param s
	 * @param start
	 * @param before
	 * @param count
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// s is the text of whichever field this watcher is attached to, not necessarily the ID
		// field.
		if (s.length() > 0) {
			registerDialog.clearIdButton.setVisibility(View.VISIBLE);
		} else {
			registerDialog.clearIdButton.setVisibility(View.INVISIBLE);
		}

		String idCard = registerDialog.idCardInput.getText().toString();
		String realName = registerDialog.realNameInput.getText().toString();
		// Uses the raw, untrimmed text, so spaces count as content. For example, name "A" with an
		// empty ID gives alpha 100 of 255 and a disabled button.
		if (!idCard.isEmpty() && !realName.isEmpty()) {
			registerDialog.okButton.getBackground().setAlpha(255);
			registerDialog.okButton.setEnabled(true);
		} else {
			registerDialog.okButton.getBackground().setAlpha(100);
			registerDialog.okButton.setEnabled(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// This hides clearRealNameButton before every change, and nothing in this class shows it
		// again.
		registerDialog.clearRealNameButton.setVisibility(View.INVISIBLE);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
