/*
 * Opens the add-small-account dialog from the account chooser. DoubleClickListener routes clicks
 * here, and PagerIndicatorUpdateListener handles the dismissal.
 */
package com.sdk.yijie.sdk;

import android.view.View;

final class AddSubAccountClickListener extends DoubleClickListener {

	SwitchAccountDialog owner;

	AddSubAccountClickListener(SwitchAccountDialog dialog) {

		owner = dialog;
	}

	@Override
	public final void onNoDoubleClick(View v) {
		AddSmallAccountDialog dialog = new AddSmallAccountDialog(owner.activity);
		dialog.setOnDismissListener(new PagerIndicatorUpdateListener(this));
		dialog.show();
	}
}
