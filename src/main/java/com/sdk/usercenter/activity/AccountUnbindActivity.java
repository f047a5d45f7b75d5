package com.sdk.usercenter.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.helper.YJInfoListener;
import com.sdk.yijie.sdk.AccountInfoManager;
import com.sdk.yijie.sdk.DoubleClickListener;
import com.sdk.yijie.sdk.HttpRequest;
import com.sdk.yijie.sdk.PacketType;
import com.sdk.yijie.sdk.PhoneBindCallback;
import com.sdk.yijie.sdk.RequestParams;
import com.sdk.yijie.sdk.ResourceUtil;
import com.sdk.yijie.sdk.VerifyCodeManager;

/**
 * Unbinds the bound phone (extra "type" 1) or email (type 2), given in extra "account": a verify
 * code is sent to it and submitted. On success the result is 2, so the user center reloads its
 * bind rows.
 */
public class AccountUnbindActivity extends Activity {

	int type;
	String account;
	EditText codeInput;
	Button getCodeButton;
	CountDownTimer countDownTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = View.inflate(this, ResourceUtil.getLayoutId(this, "snowfish_account_unbind"), null);
		setContentView(view);
		type = getIntent().getIntExtra("type", 1);
		account = getIntent().getStringExtra("account");
		if (account == null)
			account = "";

		ResourceUtil.findView(this, view, "title_bar").setOnClickListener(new DoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				finish();
			}
		});
		TextView title = (TextView) ResourceUtil.findView(this, view, "unbind_title");
		title.setText(ResourceUtil.getString(this, type == 1 ? "sf_ubind_phone_text" : "sf_ubind_email_text"));
		TextView boundAccount = (TextView) ResourceUtil.findView(this, view, "bound_account");
		boundAccount.setText(account);
		codeInput = (EditText) ResourceUtil.findView(this, view, "code_input");

		getCodeButton = (Button) ResourceUtil.findView(this, view, "btn_get_code");
		getCodeButton.setOnClickListener(new DoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				getVerifyCode();
			}
		});
		ResourceUtil.findView(this, view, "btn_submit").setOnClickListener(new DoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				unbind();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (countDownTimer != null)
			countDownTimer.cancel();
	}

	final void getVerifyCode() {
		getCodeButton.setClickable(false);
		VerifyCodeManager.getInstance().getVerifyCode(this, type, account, new YJInfoListener() {
			@Override
			public void onCallBack(final int code, final String info) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (code == 0)
							startCountDown(info);
						else {
							getCodeButton.setClickable(true);
							showError(code, info);
						}
					}
				});
			}
		});
	}

	/**
	 * info is the wait in seconds before another code may be asked for.
	 */
	final void startCountDown(String info) {
		countDownTimer = new CountDownTimer(Integer.valueOf(info) * 1000L, 1000L) {
			@Override
			public void onTick(long millisUntilFinished) {
				getCodeButton.setText(String.format(ResourceUtil.getString(AccountUnbindActivity.this, "sf_time_show"),
						millisUntilFinished / 1000));
			}

			@Override
			public void onFinish() {
				getCodeButton.setText(ResourceUtil.getString(AccountUnbindActivity.this, "sf_get_verify_code"));
				getCodeButton.setClickable(true);
			}
		};
		countDownTimer.start();
	}

	/**
	 * Sends type, bound phone or email, verify code.
	 */
	final void unbind() {
		String code = codeInput.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			showToast("请输入验证码");
			return;
		}
		RequestParams params = new RequestParams();
		params.putInt(type);
		params.putString(account);
		params.putString(code);
		new HttpRequest().send(this, 2, false, params, PacketType.UNBIND_ACCOUNT_REQUEST, PacketType.UNBIND_ACCOUNT_RESPONSE,
				new PhoneBindCallback(AccountInfoManager.getInstance(), new YJInfoListener() {
					@Override
					public void onCallBack(final int resultCode, final String info) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (resultCode == 0) {
									showToast(TextUtils.isEmpty(info) ? "解绑成功" : info);
									setResult(2);
									finish();
								} else
									showError(resultCode, TextUtils.isEmpty(info) ? "解绑失败" : info);
							}
						});
					}
				}));
	}

	final void showError(int code, String info) {
		showToast(code == 10 ? ResourceUtil.getString(this, "sf_network_error") : info);
	}

	final void showToast(String text) {
		Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
	}
}
