/*
 * Real-name verification dialog: it collects a name and an ID card number, keeps ok disabled until
 * both hold text, and submits them through submitRealName. Results come back as Message objects
 * via sendResult to RealNameDialogHandler, which is bound to the thread that created the dialog.
 * Back key, outside touches and cancel are all refused.
 */
package com.sdk.yijie.sdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public final class RealNameDialog extends Dialog {
    /**
     * Package-visible so the text watchers and click listeners can read and change these views.
     */
    EditText realNameInput, idCardInput;
    ImageView clearRealNameButton, clearIdButton;
    Button okButton;
    Handler handler;
    Context context;
    String callbackData;

    public RealNameDialog(Context context) {
        super(context, ResourceUtil.getStyleId(context, "sf_dialog_style"));
        new PacketWriter();
        // Created in the constructor, so it exists before any request can call sendResult.
        handler = new RealNameDialogHandler(this);

        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        this.context = context;
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }

    private int resolveId(String key) {
        return ResourceUtil.getId(getContext(), key);
    }

    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = View.inflate(getContext(), ResourceUtil.getLayoutId(getContext(), "snowfish_realname_register"), null);
        clearRealNameButton = view.findViewById(resolveId("clear_realname"));
        clearRealNameButton.setOnClickListener(new RealNameClearClickListener(this));

        TextView promptText = view.findViewById(resolveId("realname_prompt"));
        String prompt = promptText.getText().toString();
        // The right padding comes from SdkState.measureTextPadding, given the prompt text and its
        // effective size (text size times horizontal scale).
        int rightPadding = SdkState.measureTextPadding(prompt, promptText.getTextSize() * promptText.getScaleX());
        promptText.setPadding(0, 0, rightPadding, 0);

        realNameInput = view.findViewById(resolveId("realname_input"));
        realNameInput.addTextChangedListener(new RealNameTextWatcher(this));

        clearIdButton = view.findViewById(resolveId("clear_id"));
        clearIdButton.setOnClickListener(new IdCardClearClickListener(this));

        idCardInput = view.findViewById(resolveId("id_card_input"));
        idCardInput.addTextChangedListener(new RegisterTextWatcher(this));

        okButton = (Button) view.findViewById(resolveId("btn_ok"));
        // Starts dimmed and disabled; RealNameTextWatcher enables it once both fields hold text.
        okButton.getBackground().setAlpha(100);
        okButton.setEnabled(false);
        okButton.setOnClickListener(new RealNameSubmitListener(this));

        this.setContentView(view);
    }

    /**
     * Parameters go in a fixed order, name then ID card, and idCard is passed again to
     * RealNameRegisterCallback together with the dialog.
     */
    static void submitRealName(RealNameDialog dialog, String realName, String idCard) {
        RequestParams params = new RequestParams();
        params.add(realName);
        params.add(idCard);
        new HttpRequest().send(dialog.context, 2, false, params, PacketType.REAL_NAME_REQUEST, PacketType.REAL_NAME_RESPONSE, new RealNameRegisterCallback(dialog, idCard));
    }

    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // A fresh back press is consumed without closing the dialog, while repeats fall through to
        // super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds a new Message carrying what and obj and queues it on the dialog's handler, so a
     * caller on any thread has it processed on the handler's thread.
     */
    static void sendResult(RealNameDialog dialog, int what, String obj) {
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        dialog.handler.sendMessage(message);
    }
}
