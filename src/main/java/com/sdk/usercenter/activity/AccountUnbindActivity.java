package com.sdk.usercenter.activity;

import android.view.View;
import android.widget.TextView;

import com.sdk.yijie.sdk.PacketType;
import com.sdk.yijie.sdk.ResourceUtil;

/**
 * Unbinds the bound phone (extra "type" 1) or email (type 2), given in extra "account": a verify
 * code is sent to it and submitted, through the steps of AccountBindActivity. On success the result
 * is 2, so the user center reloads its bind rows.
 */
public class AccountUnbindActivity extends AccountBindActivity {

	String account;

	@Override
	String layoutName() {
		return "snowfish_account_unbind";
	}

	@Override
	void showAccount(View view) {
		account = getIntent().getStringExtra("account");
		if (account == null)
			account = "";
		TextView title = (TextView) ResourceUtil.findView(this, view, "unbind_title");
		title.setText(ResourceUtil.getString(this, type == 1 ? "sf_ubind_phone_text" : "sf_ubind_email_text"));
		TextView boundAccount = (TextView) ResourceUtil.findView(this, view, "bound_account");
		boundAccount.setText(account);
	}

	@Override
	String account() {
		return account;
	}

	@Override
	int requestType() {
		return PacketType.UNBIND_ACCOUNT_REQUEST;
	}

	@Override
	int responseType() {
		return PacketType.UNBIND_ACCOUNT_RESPONSE;
	}

	@Override
	String doneText() {
		return "解绑";
	}
}
