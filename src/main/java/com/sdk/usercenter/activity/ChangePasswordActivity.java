/*
 * changePassword checks the fields in order: both passwords present, the new one accepted by
 * NetworkUtil.isValidPassword, and the confirmation equal to it. The first failed check shows a
 * toast and stops. Then the two hashes go out as a change-password request. The reply is handled
 * on the UI thread: success sets result 1 and closes, a network error shows the localized message,
 * and other failures show the reply text or a fixed fallback.
 */
package com.sdk.usercenter.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.sdk.helper.YJInfoListener;
import com.sdk.helper.YJResultData;
import com.sdk.utils.MD5Util;
import com.sdk.yijie.sdk.AccountInfoManager;
import com.sdk.yijie.sdk.DoubleClickListener;
import com.sdk.yijie.sdk.HttpRequest;
import com.sdk.yijie.sdk.NetworkUtil;
import com.sdk.yijie.sdk.PacketType;
import com.sdk.yijie.sdk.PhoneBindCallback;
import com.sdk.yijie.sdk.RequestParams;
import com.sdk.yijie.sdk.ResourceUtil;

/**
 * Changes the account password (old password, new password twice). On success the result is 1:
 * the user center logs the user out, to log in again with the new password.
 */
public class ChangePasswordActivity extends Activity {

	EditText oldPassword;
	EditText newPassword;
	EditText confirmPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = View.inflate(this, ResourceUtil.getLayoutId(this, "snowfish_change_password"), null);
		setContentView(view);

		ResourceUtil.findView(this, view, "title_bar").setOnClickListener(new DoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				finish();
			}
		});
		oldPassword = (EditText) ResourceUtil.findView(this, view, "old_password");
		newPassword = (EditText) ResourceUtil.findView(this, view, "new_password");
		confirmPassword = (EditText) ResourceUtil.findView(this, view, "confirm_password");
		ResourceUtil.findView(this, view, "btn_submit").setOnClickListener(new DoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				changePassword();
			}
		});
	}

	/**
	 * Sends MD5(old password), MD5(new password), hashed like every password the SDK sends.
	 */
	final void changePassword() {
		// Unlike the bind screen's fields, passwords are not trimmed, so leading or trailing
		// spaces count.
		String oldPwd = oldPassword.getText().toString();
		String newPwd = newPassword.getText().toString();
		if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd)) {
			showToast("请输入密码");
			return;
		}
		// Only the new password is checked against the rule; the old one is sent as typed.
		if (!NetworkUtil.isValidPassword(newPwd)) {
			showToast(ResourceUtil.getString(this, "sf_passwd_error"));
			return;
		}
		// The confirmation is only compared with the new password and is never sent.
		if (!newPwd.equals(confirmPassword.getText().toString())) {
			showToast("两次输入的密码不一致");
			return;
		}
		RequestParams params = new RequestParams();
		// Old hash first, then new hash.
		params.putString(MD5Util.MD5(oldPwd));
		params.putString(MD5Util.MD5(newPwd));
		new HttpRequest().send(this, 2, false, params, PacketType.CHANGE_PASSWORD_REQUEST, PacketType.CHANGE_PASSWORD_RESPONSE,
				new PhoneBindCallback(AccountInfoManager.getInstance(), new YJInfoListener() {
					@Override
					public void onCallBack(final int resultCode, final String info) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// An empty reply text falls back to a fixed success message.
								if (resultCode == 0) {
									showToast(TextUtils.isEmpty(info) ? "修改密码成功" : info);
									setResult(1);
									finish();
								} else if (resultCode == YJResultData.NETWORK_ERROR)
									showToast(ResourceUtil.getString(ChangePasswordActivity.this, "sf_network_error"));
								else
									showToast(TextUtils.isEmpty(info) ? "修改密码失败" : info);
							}
						});
					}
				}));
	}

	final void showToast(String text) {
		Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
	}
}
