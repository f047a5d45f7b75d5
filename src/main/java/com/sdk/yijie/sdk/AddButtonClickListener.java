/*
 * Checks the sub-account name typed into AddSmallAccountDialog and sends it to the server only
 * when it has 1 to 10 characters. The reply passes through AddSubAccountCallback to
 * AddSmallAccountCallback, which closes the dialog or shows an error.
 */
package com.sdk.yijie.sdk;

import android.view.View;
import android.widget.Toast;

final class AddButtonClickListener extends DoubleClickListener {

	AddSmallAccountDialog dialog;

	AddButtonClickListener(AddSmallAccountDialog dlg) {
		this.dialog = dlg;
	}

	@Override
	public void onNoDoubleClick(View v) {
		String acctName = this.dialog.input.getText().toString();

		if (acctName.isEmpty()) {
			Toast.makeText(this.dialog.activity, ResourceUtil.getString(this.dialog.activity, "sf_small_account_error"), Toast.LENGTH_LONG).show();
		} else if (acctName.length() > 10) {
			Toast.makeText(this.dialog.activity, ResourceUtil.getString(this.dialog.activity, "sf_small_account_hint"), Toast.LENGTH_LONG).show();
		} else {
			RequestParams params = new RequestParams();
			params.add(acctName);
			new HttpRequest().send(this.dialog.activity, 2, false, params, PacketType.ADD_SUB_ACCOUNT_REQUEST, PacketType.ADD_SUB_ACCOUNT_RESPONSE, new AddSubAccountCallback(AccountManager.getInstance(), new AddSmallAccountCallback(this)));
		}
	}
}
