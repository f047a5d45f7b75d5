/*
 * Builds a simple alert dialog with a title, a message and one cancel button. The static apply*
 * methods fill fields that onCreate reads once when the view is built, so they must be called
 * before the dialog is first shown. hostActivity is static and shared by all instances;
 * DialogBuilder's constructor sets it, and getActivity returns the last one set. Clicking cancel
 * dismisses the dialog, then calls the cancel listener with BUTTON_NEGATIVE if one was given.
 */
package com.sdk.yijie.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public final class CustomDialog extends Dialog implements View.OnClickListener {

    static Activity hostActivity;

    private CharSequence title;

    private CharSequence message;

    private CharSequence cancelText = null;

    private DialogInterface.OnClickListener cancelListener;

    public static void applyTitle(CustomDialog d, CharSequence s) {
        d.title = s;
    }

    public static void applyMessage(CustomDialog d, CharSequence s) {
    	d.message = s;
    }

    public static void applyCancelText(CustomDialog d, CharSequence s) {
	    d.cancelText = s;
	}

	public static void applyCancelListener(CustomDialog d, DialogInterface.OnClickListener l) {
	    d.cancelListener = l;
	}

    public static Activity getActivity() {
        return hostActivity;
    }

    public CustomDialog(Context context) {
        super(context, ResourceUtil.getStyle(context, "sf_dialog_style"));
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }

    private int getResourceId(String name){
        return ResourceUtil.getId(getContext(), name);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = View.inflate(getContext(), ResourceUtil.getLayout(getContext(), "snowfish_buoy_dialog"), null);
        setContentView(contentView);
       
        // The title view is made visible only when a title exists; otherwise it keeps the layout's
        // own visibility.
        if (title != null) {
            ((TextView) findViewById(getResourceId("alert_title"))).setText(title);
            ((TextView) findViewById(getResourceId("alert_title"))).setVisibility(View.VISIBLE);
        }
        if (message != null) {
            ((TextView) findViewById(getResourceId("alert_content"))).setText(message);
        }
        // Without cancel text the button keeps the label from the layout.
        if (cancelText != null) {
            ((TextView) findViewById(getResourceId("alert_cancel"))).setText(cancelText);
        }
        // The click listener is set even without a cancel listener, so cancel always at least
        // dismisses.
        findViewById(getResourceId("alert_cancel")).setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		// The clicked id is compared with the resource id looked up by name at each click.
		if(v.getId() == getResourceId("alert_cancel")) {
			this.dismiss();
			if(this.cancelListener != null) 
				this.cancelListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
		}
	}
	
}
