/*
 * Holds dialog settings as public fields. Its constructor only stores the activity in
 * CustomDialog's static hostActivity, so each new builder replaces what CustomDialog.getActivity
 * returns.
 */
package com.sdk.yijie.sdk;

import android.app.Activity;
import android.content.DialogInterface;

public final class DialogBuilder {

    public CharSequence title;

    public CharSequence message;

    public CharSequence cancelText = null;

    public DialogInterface.OnClickListener cancelListener;
    
    public boolean cancelable = true;

    public DialogBuilder(Activity activity) {
        CustomDialog.hostActivity = activity;
    }
}
