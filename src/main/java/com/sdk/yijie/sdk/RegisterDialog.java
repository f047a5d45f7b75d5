/*
 * Registration dialog with a phone tab (phone, verify code, password) and a username tab (account,
 * password). onCreate wires the views to watchers and click listeners. These call the static
 * helpers here to send verify-code, phone, username or quick registration requests. Reply objects
 * post result codes back through postResult to a RegisterHandler, which runs on the thread that
 * built the dialog and shows messages or finishes login. Dismissing the dialog also stops the
 * verify-code countdown timer.
 */
package com.sdk.yijie.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.sdk.usercenter.YJUserInfo;

public final class RegisterDialog extends Dialog {
	/**
	 * These two are static, so they hold the views of the dialog whose onCreate ran last.
	 * registerByAccount reads them whichever dialog is passed.
	 */
	static EditText accountInput;
	static EditText passwordInput;
	Activity context;
	/**
	 * Countdown for the get-code button. It may stay null, and dismiss cancels it when it is set.
	 */
	VerifyCodeCountDownTimer timer;
	EditText phoneInput;
	EditText codeInput;
	EditText phonePasswordInput;
	boolean agreed = false;
	Button registerButton;
	Button getCodeButton;
	TextView quickRegisterView;
	private CheckBox agreeCheckBox;
	int countdownSeconds = 0;
	/**
	 * Built during construction with no explicit Looper. It binds to the constructing thread's
	 * Looper, so every result sent through postResult is handled there.
	 */
	Handler handler = new RegisterHandler(this);

	public RegisterDialog(Activity context) {
		super(context, ResourceUtil.getStyle(context, "sf_dialog_style"));
		// Neither outside taps nor the framework's cancel path close the dialog; Back is handled
		// in onKeyDown instead.
		setCanceledOnTouchOutside(false);

		setCancelable(false);
		this.context = context;

		// The feature must be requested before content is set, which
		// happens later in onCreate.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = View.inflate(getContext(), ResourceUtil.getLayout(
				getContext(), "snowfish_register_dialog"), null);
		TabHost tabHost = (TabHost) view
				.findViewById(getResourceId("tabhost"));
		// Must run before addTab when the TabHost comes from a layout rather than a TabActivity.
		tabHost.setup();
		// Tab 0 is the phone tab. It is added before the margin code below reads child 0.
		tabHost.addTab(
				tabHost.newTabSpec("phone")
						.setIndicator(
								getTabIndicator(ResourceUtil.getString(
										this.context, "sf_register_with_phone")))
						.setContent(getResourceId("tab1")));
		View firstTab = tabHost.getTabWidget().getChildAt(0);
		// The margins on the first tab indicator are raw pixels, 16 on the
		// left and 8 on the right.
		LinearLayout.LayoutParams firstTabParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		firstTabParams.setMargins(16, 0, 8, 0);
		firstTab.setLayoutParams(firstTabParams);

		// Tab 1, the username tab.
		TabHost.TabSpec usernameSpec = tabHost.newTabSpec("username").setIndicator(
				getTabIndicator(ResourceUtil
						.getString(this.context, "sf_username_register")));
		usernameSpec.setContent(getResourceId("tab2"));
		tabHost.addTab(usernameSpec);
		// Registered after both tabs exist, so adding them does not fire it.
		tabHost.setOnTabChangedListener(new RegisterTabChangeListener(this, tabHost));

		this.phoneInput = ((EditText) view.findViewById(getResourceId("phone_input")));

		// Each of the five inputs gets its own watcher, and each watcher is given the TabHost.
		this.phoneInput.addTextChangedListener(new PhoneTextWatcher(this, tabHost));
		this.phonePasswordInput = ((EditText) view.findViewById(getResourceId("phone_passwd_input")));
		this.phonePasswordInput.addTextChangedListener(new PhoneTabTextWatcher(this, tabHost));
		
		this.codeInput = ((EditText) view.findViewById(getResourceId("code_input")));
		this.codeInput.addTextChangedListener(new PhoneInputWatcher(this, tabHost));

		this.getCodeButton = (Button) view.findViewById(getResourceId("btn_get_code"));
		View backButton = view.findViewById(getResourceId("back_button"));
		backButton.setOnClickListener(new SwitchDialogClickListener(this));
		this.getCodeButton.setOnClickListener(new SendCodeClickListener(this));

		accountInput = (EditText) view
				.findViewById(getResourceId("account_input"));
		accountInput.addTextChangedListener(new UsernameTextWatcher(this,
				tabHost));
		passwordInput = (EditText) view
				.findViewById(getResourceId("password_input"));
		passwordInput.addTextChangedListener(new UsernameInputWatcher(this,
				tabHost));

		this.agreeCheckBox = ((CheckBox) view.findViewById(getResourceId("is_checked")));
		this.agreeCheckBox.setOnCheckedChangeListener(new AgreeCheckListener(this));

		this.registerButton = ((Button) view.findViewById(getResourceId("btn_reg")));
		Drawable background = this.registerButton.getBackground();
		// An alpha of 100 out of 255 dims the register button.
		background.setAlpha(100);
		this.registerButton.setOnClickListener(new SubmitClickListener(this, tabHost));
		
		this.quickRegisterView = ((TextView) view.findViewById(getResourceId("quick_reg")));
		// Quick registration starts disabled.
		this.quickRegisterView.setEnabled(false);
		this.quickRegisterView.setOnClickListener(new LoginClickListener(this));
		
		view.findViewById(getResourceId("agree_user_deal"))
				.setOnClickListener(new UserDealClickListener(this));

		// Set last, so every view is wired before the dialog shows.
		setContentView(view);

	}

	/**
	 * Requests a verify code of type 1 for the trimmed phone number; VerifyCodeCallback receives
	 * the reply.
	 */
	static void requestVerifyCode(RegisterDialog dialog) {
		VerifyCodeManager.getInstance().getVerifyCode(dialog.context, 1,
				dialog.phoneInput.getText().toString().trim(), new VerifyCodeCallback(dialog));
	}

	/**
	 * The account is trimmed but the password is sent as typed, so leading or trailing spaces in
	 * it are kept.
	 */
	static void registerByAccount(RegisterDialog dialog) {
		UsernameRegisterRequest packet = new UsernameRegisterRequest(accountInput.getText().toString().trim(),
				passwordInput.getText().toString());
		new HttpRequest().send(dialog.context, 1, true, packet, PacketType.accountRegisterRequest,
				PacketType.accountRegisterResponse, new UsernameRegisterResponse(dialog));
	}

	/**
	 * Sends user type 1 with the trimmed phone, the code and the password in the phone-register
	 * packet. CheckVerifyCodeResponse handles the reply.
	 */
	static void registerByPhone(RegisterDialog dialog) {
		RegisterReqChunk packet = new RegisterReqChunk(1, dialog.phoneInput.getText().toString().trim(),
				dialog.codeInput.getText().toString(), dialog.phonePasswordInput.getText().toString());
		new HttpRequest().send(dialog.context, 1, true, packet, PacketType.PHONE_REGISTER_REQUEST,
				PacketType.PHONE_REGISTER_RESPONSE, new CheckVerifyCodeResponse(dialog));
	}

	/**
	 * The quick-register request carries one empty string as its only parameter.
	 */
	static void requestQuickRegister(RegisterDialog dialog) {
		RequestParams params = new RequestParams();
		params.add("");
		new HttpRequest().send(dialog.context, 1, true, params, PacketType.quickRegisterRequest,
				PacketType.quickRegisterResponse, new QuickRegisterResponse(dialog));
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// A repeat count of 0 acts only on the first press, not on
		// auto-repeat.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			// Back closes this dialog and opens the account login dialog. Returning true stops the
			// default handling.
			dismiss();
			new AccountLoginDialog(context).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Marks the SDK logged in and hands the session's id, name, token and extra info to the login
	 * listener. UserSession must already hold the new account.
	 */
	static void onLoginSuccess(RegisterDialog dialog) {
		LoginStateStore.save(dialog.context, false);
		SdkState.setLoggedIn(true);
		YJUserInfo userInfo = new YJUserInfo(UserSession.getUserId(), UserSession.getUserName(),
				UserSession.getToken(), UserSession.getExtraInfo());
		SdkManager.getInstance().loginListener.loginSuccess(userInfo);
	}

	/**
	 * The codes as RegisterHandler reads them are 1 for success, 2 for failure text, 3 for a
	 * network error and 4 to open quick registration.
	 */
	static void postResult(RegisterDialog dialog, int what, String obj) {
		Message message = new Message();
		message.what = what;
		message.obj = obj;
		dialog.handler.sendMessage(message);
	}

	/**
	 * Instance form of postResult, called by CheckVerifyCodeCallback with code 1.
	 */
	void showMessage(int what, String obj) {
		postResult(this, what, obj);
	}

	public void dismiss() {
		super.dismiss();
		// Cancelling here keeps the timer from running after the dialog is gone.
		if (this.timer != null)
			this.timer.cancel();
	}

	/**
	 * Looks ids up by name at run time through ResourceUtil.
	 */
	protected final int getResourceId(String idName) {
		return ResourceUtil.getId(getContext(), idName);
	}

	private View getTabIndicator(String title) {
		View view = View.inflate(this.context, ResourceUtil.getLayout(
				this.context, "snowfish_tab_layout"), null);
		TextView textView = (TextView) ResourceUtil.findView(this.context, view,
				"tv_title");
		textView.setText(title);
		// setTextSize with one float argument works in scaled pixels, so this is 9 sp.
		textView.setTextSize(9.0f);
		textView.setTextColor(Color.GRAY);
		// Only the phone tab title starts black, marking the tab shown first.
		if (title.equals("手机号注册"))
			textView.setTextColor(Color.BLACK);
		return view;
	}

}
