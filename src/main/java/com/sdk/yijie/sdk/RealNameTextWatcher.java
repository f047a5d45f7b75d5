/*
 * Tracks the real-name field: its clear button shows only while the field holds text, and ok is
 * enabled only when both the name and ID fields do.
 */
package com.sdk.yijie.sdk;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class RealNameTextWatcher implements TextWatcher {
    private RealNameDialog dialog;

    RealNameTextWatcher(RealNameDialog dialog) {
        this.dialog = dialog;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Any edit to the name hides the ID field's clear button.
        dialog.clearIdButton.setVisibility(View.INVISIBLE);
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0)
            dialog.clearRealNameButton.setVisibility(View.VISIBLE);
        else {
            dialog.clearRealNameButton.setVisibility(View.INVISIBLE);
        }

        // Both fields are read fresh each time; for example, name "A" with an empty ID gives alpha
        // 100 and a disabled button.
        if (!dialog.idCardInput.getText().toString().isEmpty() && !dialog.realNameInput.getText().toString().isEmpty()) {
            dialog.okButton.getBackground().setAlpha(255);
            dialog.okButton.setEnabled(true);
        } else {
            dialog.okButton.getBackground().setAlpha(100);
            dialog.okButton.setEnabled(false);
        }
    }

    public final void afterTextChanged(Editable s) {
    }
}
