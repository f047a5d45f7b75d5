/*
 * Builds the password-reset screen and holds the state its listeners share: inputs, buttons, the
 * code countdown timer and the password visibility flag. Listeners read and update these fields
 * directly. Every outcome reaches ResetPasswordHandler as a message through handler, either via
 * showMessage or by the listeners posting directly. The view fields stay null until onCreate runs,
 * which show() triggers, so listeners can only act after that.
 */
package com.sdk.yijie.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

/**
 * Two-tab (phone, email) password reset. The reset button is enabled only when the active tab's
 * three fields are non-empty. Back returns to AccountLoginDialog.
 */
public final class ResetPasswordDialog extends Dialog{
	TabHost tabHost;
	EditText phoneInput;
	EditText phoneCodeInput;
	EditText phonePasswordInput;
	ImageView showPhonePasswd;
	Button getPhoneCodeButton;
	EditText emailInput;
	EditText emailCodeInput;
	EditText emailPasswordInput;
	ImageView showEmailPasswd;
	Button getEmailCodeButton;
	Button resetPasswdButton;
	
	/**
	 * Null until the first successful code request. dismiss cancels it if one was started.
	 */
	ResetPasswordCountDownTimer countDownTimer;
	boolean sending = false;
	/**
	 * Shared visibility flag; ToggleEmailPasswordListener flips it on each tap of the email
	 * password icon.
	 */
	boolean passwordVisible = false;
	/**
	 * Seconds from the last successful code request. For example, 60 becomes a 60000 ms timer.
	 */
	int countdownSeconds = 0;
	
	Activity activity;
	
	/**
	 * Receives every outcome message from the listeners; see ResetPasswordHandler for the codes.
	 */
	Handler handler = new ResetPasswordHandler(this);

	public ResetPasswordDialog(Activity activity)
	{
		super(activity, ResourceUtil.getStyleResId(activity, "sf_dialog_style"));

		setCanceledOnTouchOutside(false);
		// Back cannot cancel the dialog; onKeyDown handles it and returns to account login.
		setCancelable(false);

		this.activity = activity;

		// requestFeature must come before content is set, which happens in onCreate.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	}
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		View contentView = ((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
			inflate(
					ResourceUtil.getLayoutResId(getContext(), "snowfish_find_and_set_password"),
					null);

		this.tabHost = ((TabHost)contentView.findViewById(getResId("tabhost")));
		// setup() is required before addTab when the TabHost comes from an inflated layout.
		this.tabHost.setup();

		this.tabHost.addTab(
				this.tabHost.newTabSpec("phone").
				setIndicator(createTabIndicator(ResourceUtil.getString(activity, "sf_find_passwd_by_phone_prompt"))).
				setContent(getResId("tab1")));
		
		// Only the first tab indicator gets margins, 16 px left and 8 px right; the second keeps
		// its layout's values.
		View tabView = this.tabHost.getTabWidget().getChildAt(0);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT, 
			LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(16, 0, 8, 0);
		tabView.setLayoutParams(params);

		this.tabHost.addTab(
				this.tabHost.newTabSpec("email").
				setIndicator(createTabIndicator(ResourceUtil.getString(activity, "sf_find_passwd_by_email_prompt"))).
				setContent(getResId("tab2")));

		// The tab change listener is added after both tabs exist, so adding them fires no change
		// callbacks.
		this.tabHost.setOnTabChangedListener(new ResetPasswordTabChangeListener(this));

		contentView.findViewById(getResId("back_button")).
			setOnClickListener(new CancelClickListener(this));

		this.phoneInput = 
			(EditText)contentView.findViewById(getResId("phone_input"));
		// Each field gets its own watcher. The email code and password fields use
		// EmailInputWatcher and EmailPasswordWatcher, which gate the reset button on the email
		// tab.
		this.phoneInput.addTextChangedListener(new PhoneTabTextWatcher2(this));

		this.phoneCodeInput = 
			(EditText)contentView.findViewById(getResId("phone_code_input"));
		this.phoneCodeInput.addTextChangedListener(new PhoneTabTextWatcherB(this));

		this.phonePasswordInput = 
			(EditText)contentView.findViewById(getResId("phone_password_input"));
		this.phonePasswordInput.addTextChangedListener(new PhoneTabTextWatcherC(this));

		this.showPhonePasswd = 
			(ImageView)contentView.findViewById(getResId("show_phone_passwd"));

		this.getPhoneCodeButton = ((Button)contentView.findViewById(getResId("btn_get_phone_code")));
		this.getPhoneCodeButton.setOnClickListener(new SendVerifyCodeClickListener(this));

		// The phone icon uses PasswordToggleClickListener, and the email icon uses
		// ToggleEmailPasswordListener below.
		this.showPhonePasswd.setOnClickListener(new PasswordToggleClickListener(this));

		this.emailInput =
			(EditText)contentView.findViewById(getResId("email_input"));
		this.emailInput.addTextChangedListener(new EmailTabTextWatcher(this));

		this.emailCodeInput =
			(EditText)contentView.findViewById(getResId("email_code_input"));
		this.emailCodeInput.addTextChangedListener(new EmailInputWatcher(this));

		this.emailPasswordInput =
			(EditText)contentView.findViewById(getResId("email_password_input"));
		this.emailPasswordInput.addTextChangedListener(new EmailPasswordWatcher(this));

		this.showEmailPasswd =
			(ImageView)contentView.findViewById(getResId("show_email_passwd"));
		
		this.getEmailCodeButton = 
			((Button)contentView.findViewById(getResId("btn_get_email_code")));
		this.getEmailCodeButton.setOnClickListener(new EmailCodeClickListener(this));

		this.showEmailPasswd.setOnClickListener(new ToggleEmailPasswordListener(this));

		this.resetPasswdButton = 
			((Button)contentView.findViewById(getResId("btn_reset_passwd")));
		// The button starts disabled and dimmed to alpha 100. The watchers switch it to 255 and
		// enable it once the current tab's fields are filled.
		this.resetPasswdButton.getBackground().setAlpha(100);
		this.resetPasswdButton.setEnabled(false);
		this.resetPasswdButton.setOnClickListener(new ResetPasswordClickListener(this)); 

		setContentView(contentView);
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
		{
			// Dismissing first also cancels any running countdown before AccountLoginDialog opens.
			dismiss();
			new AccountLoginDialog(this.activity).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void dismiss()
	{
		// Overridden so that every close path stops a running countdown, including
		// ResetPasswordHandler case 1 and Back.
		super.dismiss();

		if (null != this.countDownTimer) {
			this.countDownTimer.cancel();
		}
	}
	
	/**
	 * what selects the case in ResetPasswordHandler, e.g. 4 for an invalid phone number.
	 */
	static void showMessage(ResetPasswordDialog dialog, int what, String obj) {
		// Posts without delay, so the handler runs the case on its own thread after the caller
		// returns.
		Message message = new Message();
		message.what = what;
		message.obj = obj;
		dialog.handler.sendMessage(message);
	}

	/**
	 * Type 1 asks for a code by phone; the reply starts the countdown in SendPhoneCodeInfoListener.
	 */
	static void requestVerifyCode(ResetPasswordDialog dialog, int type, String phone) {
		VerifyCodeManager.getInstance().getVerifyCode(dialog.activity, type, phone,
				new SendPhoneCodeInfoListener(dialog));
	}
	
	/**
	 * Views are found by resource name through ResourceUtil rather than by generated ids.
	 */
	protected int getResId(String resName){
		return ResourceUtil.getIdResId(getContext(), resName);
	}
	
	private View createTabIndicator(String title)
	{
		View contentView = View.inflate(
				this.activity, 
				ResourceUtil.getLayoutResId(this.activity, "snowfish_tab_layout"), null);

		// Text size 9 is in scaled pixels, since setTextSize with a single argument uses sp.
		TextView textView = (TextView)ResourceUtil.findViewByName(this.activity, contentView, "tv_title");
		textView.setText(title);
		textView.setTextSize(9);
		textView.setTextColor(Color.GRAY);
		// Only the phone prompt is drawn black. The phone tab is added first, so it is current
		// when the dialog opens.
		if (title.equals(ResourceUtil.getString(this.activity, "sf_find_passwd_by_phone_prompt")))
		{
			textView.setTextColor(Color.BLACK);
		}
		return contentView;
	}

}
