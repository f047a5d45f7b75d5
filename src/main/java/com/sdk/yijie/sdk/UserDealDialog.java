/*
 * Shows the user agreement layout in a modal dialog with no title bar. Its back button, through
 * UserDealBackListener, and the hardware back key both dismiss it and reopen RegisterDialog.
 * dismiss also cancels the countdown timer when one is set.
 */
package com.sdk.yijie.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

public final class UserDealDialog extends Dialog {
	
    private VerifyCodeCountDownTimer timer;
	/**
	 * This field is package-visible so UserDealBackListener can build its RegisterDialog on the
	 * same activity.
	 */
	Activity activity;
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		View v = View.inflate(getContext(),
			    ResourceUtil.getLayout(getContext(), "sf_user_deal"), null);
	
		v.findViewById(getResourceId("btn_get_code"));
		v.findViewById(getResourceId("back_button")).setOnClickListener(new UserDealBackListener(this));
		setContentView(v);
	};
	
	public UserDealDialog(Activity activity) {
		super(activity, ResourceUtil.getStyle(activity, "sf_dialog_style"));
		
		setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.activity = activity;
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	};
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Requiring a repeat count of 0 acts only on the first key-down, so holding back does not
        // open several RegisterDialogs.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
        	dismiss();
			RegisterDialog dialog = new RegisterDialog(activity);
			dialog.show();
			return true;
        }
        return super.onKeyDown(keyCode, event);
    }
	@Override
	public void dismiss() {
		super.dismiss();
		// The timer may be null, so it is cancelled only when present; this runs on every
		// dismissal path.
		if(timer != null) {
			timer.cancel();
		}
    }
	
	 private int getResourceId(String resourceName) {
        return ResourceUtil.getId(getContext(), resourceName);
    }
	
	 
}
