/*
 * Shows the new account and password from AccountInfo and, on enter, captures itself so
 * QuickRegisterHandler can save the account picture and finish login. screenshot, registerLoc and
 * handler are shared with ScreenshotCaptureRunnable, ScreenshotSaveRunnable and the handler: the
 * capture fills the first two, then messages the handler.
 */
package com.sdk.yijie.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class QuickRegisterDialog extends Dialog {
    /**
     * Full-window capture; it stays null until the capture runs, and a null value makes the save
     * report failure.
     */
    Bitmap screenshot = null;
    /**
     * registerLayout's place in the window, set with the capture; the crop starts there.
     */
    int[] registerLoc = new int[2];
    /**
     * Created during construction, so its messages are handled on the thread that built the
     * dialog; the save thread posts its result back through it.
     */
    Handler handler = new QuickRegisterHandler(this);
    Activity activity;
    /**
     * The area cropped from the capture; it is set in onCreate, where the enter button is also
     * wired, so it exists before any capture.
     */
    RelativeLayout registerLayout;
    private TextView accountInput;
    private TextView passwordInput;

    public QuickRegisterDialog(Activity context) {
        super(context, ResourceUtil.getStyleId(context, "sf_dialog_style"));

        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        this.activity = context;
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }

    private int resolveId(String key) {
        return ResourceUtil.getId(this.getContext(), key);
    }

    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = View.inflate(getContext(), ResourceUtil.getLayoutId(getContext(), "snowfish_quick_reg_dialog"), null);

        view.findViewById(resolveId("back_button")).setOnClickListener(new QuickRegBackClickListener(this));
        view.findViewById(resolveId("btn_enter_game")).setOnClickListener(new QuickRegEnterClickListener(this));

        accountInput = view.findViewById(resolveId("account_input"));
        passwordInput = view.findViewById(resolveId("passwd_input"));

        accountInput.setText(AccountInfo.getAccount());
        passwordInput.setText(AccountInfo.getPassword());

        registerLayout = view.findViewById(resolveId("quick_reg"));
        this.setContentView(view);
    }

    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press acts, and repeats from a held key fall through to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            this.dismiss();

            new AccountLoginDialog(activity).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
