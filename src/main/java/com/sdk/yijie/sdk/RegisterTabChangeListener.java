/*
 * On each tab switch, shows the selected tab title in black and the other in grey. It then applies
 * the register-button rule of the newly shown form, since the text watchers react only to edits
 * made on their own tab.
 */
package com.sdk.yijie.sdk;

import android.graphics.Color;
import android.widget.TabHost;
import android.widget.TextView;

final class RegisterTabChangeListener implements TabHost.OnTabChangeListener {

	private RegisterDialog owner;
	private final TabHost tabHost;

	RegisterTabChangeListener(RegisterDialog dialog, TabHost tabhost) {
		this.owner = dialog;
		this.tabHost = tabhost;
	}

	@Override
	public final void onTabChanged(String tabId) {
		// Tab widget children are positional: index 0 is the phone tab and index 1 the username
		// tab, each holding a tv_title view.
		TextView usernameView = (TextView) tabHost.getTabWidget().getChildTabViewAt(1)
				.findViewById(owner.getResourceId("tv_title"));
		TextView phoneView = (TextView) tabHost.getTabWidget().getChildTabViewAt(0)
				.findViewById(owner.getResourceId("tv_title"));

		if (tabId.equals("username")) {
			usernameView.setTextColor(Color.BLACK);
			phoneView.setTextColor(Color.GRAY);

			if (!RegisterDialog.passwordInput.getText().toString().isEmpty() && !RegisterDialog.accountInput.getText().toString().isEmpty()
					&& owner.agreed) {
				owner.registerButton.getBackground().setAlpha(255);
				owner.registerButton.setEnabled(true);
			} else {
				owner.registerButton.getBackground().setAlpha(100);
				owner.registerButton.setEnabled(false);
			}
		} else {
			// Any tab id other than "username" is treated as the phone tab.
			usernameView.setTextColor(Color.GRAY);
			phoneView.setTextColor(Color.BLACK);

			if (!owner.phoneInput.getText().toString().isEmpty() && !owner.codeInput.getText().toString().isEmpty()
					&& !owner.phonePasswordInput.getText().toString().isEmpty() && owner.agreed) {
				owner.registerButton.getBackground().setAlpha(255);
				owner.registerButton.setEnabled(true);
			} else {
				owner.registerButton.getBackground().setAlpha(100);
				owner.registerButton.setEnabled(false);
			}
		}
	}
}
