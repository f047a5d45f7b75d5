/*
 * Dialog with the platform full-screen theme and no title bar, which pans for the soft keyboard
 * and can also hide the status bar. An Activity context becomes its owner. The window feature is
 * requested in the constructor, before any content is set.
 */
package com.sdk.yijie.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public final class OwnerDialog extends Dialog {

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public OwnerDialog(Context context, boolean fullscreen) {
		super(context, android.R.style.Theme);
		if ((context instanceof Activity)) {
			setOwnerActivity((Activity) context);
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		if (fullscreen) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

}
