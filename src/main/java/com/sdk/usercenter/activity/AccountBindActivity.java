/*
 * Inflates the layout named by layoutName and wires the close, get-code and submit buttons through
 * DoubleClickListener. getVerifyCode and bind both read the entry through account(). The layout
 * name, account source, packet types and result wording are overridable hooks, which is how
 * AccountUnbindActivity reuses the whole flow. Network answers arrive on listeners and are moved
 * to the UI thread before they touch any view. The get-code button stays unclickable from the
 * request until an error or the end of the countdown.
 */
package com.sdk.usercenter.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.helper.YJInfoListener;
import com.sdk.helper.YJResultData;
import com.sdk.yijie.sdk.AccountInfoManager;
import com.sdk.yijie.sdk.DoubleClickListener;
import com.sdk.yijie.sdk.HttpRequest;
import com.sdk.yijie.sdk.PacketType;
import com.sdk.yijie.sdk.PhoneBindCallback;
import com.sdk.yijie.sdk.RequestParams;
import com.sdk.yijie.sdk.ResourceUtil;
import com.sdk.yijie.sdk.VerifyCodeManager;

/**
 * Binds a phone (extra "type" 1) or an email (type 2) to the account: the user enters it, gets a
 * verify code sent there and submits both. On success the result is 2, so the user center
 * reloads its bind rows. AccountUnbindActivity runs the same steps for the bound account.
 */
public class AccountBindActivity extends Activity {

	int type;
	EditText accountInput;
	EditText codeInput;
	Button getCodeButton;
	CountDownTimer countDownTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = View.inflate(this, ResourceUtil.getLayoutId(this, layoutName()), null);
		setContentView(view);
		// Defaults to 1, the phone, when the extra is missing; any other value takes the email
		// path.
		type = getIntent().getIntExtra("type", 1);

		ResourceUtil.findView(this, view, "title_bar").setOnClickListener(new DoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				finish();
			}
		});
		// Runs after type is read, because the title and input kind depend on it, and before any
		// click can call account().
		showAccount(view);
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
				bind();
			}
		});
	}

	String layoutName() {
		return "snowfish_account_bind";
	}

	void showAccount(View view) {
		TextView title = (TextView) ResourceUtil.findView(this, view, "bind_title");
		title.setText(ResourceUtil.getString(this, type == 1 ? "sf_bind_phone_text" : "sf_bind_email_text"));

		accountInput = (EditText) ResourceUtil.findView(this, view, "account_input");
		if (type == 1) {
			accountInput.setHint("请输入手机号");
			accountInput.setInputType(InputType.TYPE_CLASS_PHONE);
		} else {
			accountInput.setHint("请输入邮箱");
			accountInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		}
	}

	String account() {
		return accountInput.getText().toString().trim();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the countdown so its ticks stop updating the button once the activity is gone.
		if (countDownTimer != null)
			countDownTimer.cancel();
	}

	final void getVerifyCode() {
		String account = account();
		if (TextUtils.isEmpty(account)) {
			showToast(type == 1 ? "请输入手机号" : "请输入邮箱");
			return;
		}
		// Made unclickable before the request so a second tap cannot ask again; it becomes
		// clickable again on an error below or in the countdown's onFinish.
		getCodeButton.setClickable(false);
		VerifyCodeManager.getInstance().getVerifyCode(this, type, account, new YJInfoListener() {
			@Override
			public void onCallBack(final int code, final String info) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Code 0 is success, and info then holds the seconds to wait.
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
		// Integer.valueOf throws NumberFormatException when info is not a whole number. With "60"
		// the timer runs 60000 ms and ticks once a second, showing the seconds left on the button.
		countDownTimer = new CountDownTimer(Integer.valueOf(info) * 1000L, 1000L) {
			@Override
			public void onTick(long millisUntilFinished) {
				getCodeButton.setText(String.format(ResourceUtil.getString(AccountBindActivity.this, "sf_time_show"),
						millisUntilFinished / 1000));
			}

			@Override
			public void onFinish() {
				getCodeButton.setText(ResourceUtil.getString(AccountBindActivity.this, "sf_get_verify_code"));
				getCodeButton.setClickable(true);
			}
		};
		countDownTimer.start();
	}

	/**
	 * Sends type, phone or email, verify code.
	 */
	final void bind() {
		String account = account();
		String code = codeInput.getText().toString().trim();
		if (TextUtils.isEmpty(account)) {
			showToast(type == 1 ? "请输入手机号" : "请输入邮箱");
			return;
		}
		if (TextUtils.isEmpty(code)) {
			showToast("请输入验证码");
			return;
		}
		// The values are put in the order type, account, code.
		RequestParams params = new RequestParams();
		params.putInt(type);
		params.putString(account);
		params.putString(code);
		// Request and response types come from the overridable hooks, so the same call serves both
		// bind and unbind.
		new HttpRequest().send(this, 2, false, params, requestType(), responseType(),
				new PhoneBindCallback(AccountInfoManager.getInstance(), new YJInfoListener() {
					@Override
					public void onCallBack(final int resultCode, final String info) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (resultCode == 0) {
									// With no text from the reply, the message is doneText plus
									// the success word, so bind and unbind each get their own
									// wording.
									showToast(TextUtils.isEmpty(info) ? doneText() + "成功" : info);
									setResult(2);
									finish();
								} else
									showError(resultCode, TextUtils.isEmpty(info) ? doneText() + "失败" : info);
							}
						});
					}
				}));
	}

	int requestType() {
		return PacketType.BIND_ACCOUNT_REQUEST;
	}

	int responseType() {
		return PacketType.BIND_ACCOUNT_RESPONSE;
	}

	String doneText() {
		return "绑定";
	}

	final void showError(int code, String info) {
		// A network error shows the localized string; any other code shows the given text
		// unchanged.
		showToast(code == YJResultData.NETWORK_ERROR ? ResourceUtil.getString(this, "sf_network_error") : info);
	}

	final void showToast(String text) {
		Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
	}
}
