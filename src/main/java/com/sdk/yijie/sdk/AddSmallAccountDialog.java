/*
 * Shows a modal dialog for entering a new sub-account name. It is closed only by the back-key
 * handler or by a successful add. onCreate inflates the layout, wires the add button to
 * AddButtonClickListener and schedules FocusRequestRunnable to focus the field and open the soft
 * keyboard.
 */
package com.sdk.yijie.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

public final class AddSmallAccountDialog extends Dialog {

	/**
	 * Package-private so that the click listener, the result callback and the focus runnable can
	 * reach the activity.
	 */
	Activity activity;

	private Button addButton;

	/**
	 * Stays null until onCreate runs; FocusRequestRunnable checks for that before using it.
	 */
	EditText input;

	public AddSmallAccountDialog(Activity act) {
		super(act, ResourceUtil.getStyle(act, "sf_dialog_style"));
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
		this.activity = act;
		// requestFeature has to come before any content is set, and setContentView only runs later
		// in onCreate.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	}

	private int getResourceId(String id) {
		return ResourceUtil.getId(getContext(), id);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		View contentView = View.inflate(getContext(), ResourceUtil.getLayout(getContext(), "snowfish_add_smallaccount"), null);
		this.input = (EditText) contentView.findViewById(getResourceId("small_account_input"));
		this.addButton = (Button) contentView.findViewById(getResourceId("add_button"));
		this.addButton.setOnClickListener(new AddButtonClickListener(this));
		setContentView(contentView);
		// Posted to the current looper about 100 ms later, after setContentView, so the runnable
		// finds input assigned.
		new Handler().postDelayed(new FocusRequestRunnable(this), 100);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.dismiss();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
