/*
 * Shows a login dialog with two tabs: account with password, and phone with verify code. onCreate
 * inflates the layout, builds the tabs, puts a watcher on each of the four inputs and click
 * listeners on get-code, login, register and forgot-password. Each helper is given this dialog,
 * and most also get the TabHost, so they can read the inputs and the current tab. Touching outside
 * and the framework's cancel are both off, but onKeyDown dismisses the dialog on the back key.
 */
package com.sdk.yijie.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

public final class AccountLoginDialog extends Dialog {

	Activity activity;
	Handler handler;
	Button loginButton;
	Button getCodeButton;
	SendCodeTimer sendCodeTimer;
	int countdownSeconds = 0;

	/**
	 * Static, so they point to the views of the most recently created dialog. The watchers and the
	 * login button read them from here.
	 */
	static EditText accountInput;
	static EditText passwordInput;
	EditText phoneInput;
	EditText codeInput;


	/**
	 * 构造LoginDialog
	 * 
	 * @param activity
	 */
	public AccountLoginDialog(Activity activity) {

		// The theme is looked up by name at runtime through ResourceUtil.
		super(activity, ResourceUtil.getStyleId(activity, "sf_dialog_style"));

		// Built in the constructor, so the handler exists before onCreate wires the listeners.
		handler = new AccountLoginHandler(this);
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
		this.activity = activity;
		// The no-title feature has to be requested before any content is set, so it is done here
		// rather than in onCreate.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected final void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		View view = View
				.inflate(
						getContext(),
						ResourceUtil.getLayoutId(getContext(),
								"snowfish_login_dialog"), null);

		TabHost tabHost = (TabHost) view.findViewById(getIdRes("tabhost"));
		// setup() is required for a TabHost found in an inflated view rather than supplied by a
		// TabActivity; addTab fails without it.
		tabHost.setup();

		tabHost.addTab(tabHost
				.newTabSpec("username")
				.setIndicator(
						createTabView(ResourceUtil.getString(activity,
								"sf_account_login")))
				.setContent(getIdRes("tab1")));

		// Adds margins to the first tab indicator only, before the second tab exists.
		View firstTabView = tabHost.getTabWidget().getChildAt(0);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Margins of 16 left and 8 right, given in pixels, not dp.
		lp.setMargins(16, 0, 8, 0);
		firstTabView.setLayoutParams(lp);
		tabHost.addTab(tabHost
				.newTabSpec("phone")
				.setIndicator(
						createTabView(ResourceUtil.getString(activity,
								"sf_phone_login")))
				.setContent(getIdRes("tab2")));
		// Set after both tabs are added, so the selection of the first tab during addTab does not
		// reach this listener.
		tabHost.setOnTabChangedListener(new AccountLoginTabChangeListener(this, tabHost));
		// Writes the static field, replacing the view of any earlier dialog.
		accountInput = (EditText) view.findViewById(getIdRes("account_input"));
		accountInput.addTextChangedListener(new LoginUsernameWatcher(this, tabHost));
		passwordInput = (EditText) view
				.findViewById(getIdRes("password_input"));
		passwordInput.addTextChangedListener(new PasswordTextWatcher(this, tabHost));
		phoneInput = (EditText) view.findViewById(getIdRes("phone_input"));
		phoneInput.addTextChangedListener(new LoginPhoneWatcher(this, tabHost));
		codeInput = (EditText) view.findViewById(getIdRes("code_input"));
		codeInput.addTextChangedListener(new CodeTextWatcher(this, tabHost));
		getCodeButton = (Button) view.findViewById(getIdRes("btn_get_code"));
		getCodeButton.setOnClickListener(new GetCodeClickListener(this));
		loginButton = (Button) view.findViewById(getIdRes("btn_login"));
		// The login button starts faded and disabled. The watchers enable it once both fields of
		// the current tab have text.
		loginButton.getBackground().setAlpha(100);
		loginButton.setEnabled(false);
		loginButton.setOnClickListener(new LoginButtonClickListener(this, tabHost));
		view.findViewById(getIdRes("btn_reg")).setOnClickListener(new RegisterClickListener(this));

		view.findViewById(getIdRes("btn_forget_passwd")).setOnClickListener(
				new ForgetPasswordClickListener(this));
		this.setContentView(view);
	}

	protected final int getIdRes(String name) {

		return ResourceUtil.getId(getContext(), name);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Ignoring key repeats means a held back key dismisses once and is not passed on.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			AccountLoginDialog.this.dismiss();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 根据字符串创建相应标题的选项卡并返回
	 */
	private View createTabView(final String title) {
		TextView tv;
		View v = View.inflate(activity, ResourceUtil.getLayoutId(activity,
				"snowfish_tab_layout"), null);
		tv = (TextView) ResourceUtil.findView(activity, v, "tv_title");
		tv.setText(title);
		// The size is in sp, the default unit of setTextSize.
		tv.setTextSize(9.0f);
		tv.setTextColor(Color.GRAY);
		// Chosen by comparing the title text: the account-login tab starts black and every other
		// tab grey.
		if (title.equals(ResourceUtil.getString(activity, "sf_account_login"))) {
			tv.setTextColor(Color.BLACK);
		}
		return v;
	}
}
