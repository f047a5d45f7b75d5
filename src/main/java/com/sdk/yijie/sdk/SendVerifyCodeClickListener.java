package com.sdk.yijie.sdk;

import android.view.View;

final class SendVerifyCodeClickListener extends DoubleClickListener {

    private ResetPasswordDialog owner;

    SendVerifyCodeClickListener(ResetPasswordDialog owner) {
        this.owner = owner;
    }

    public final void onNoDoubleClick(View v) {
        String phoneNum = owner.phoneInput.getText().toString().trim();
        // Only a trimmed number that passes SdkState.isPhoneNumber is sent. Anything else shows
        // message type 4 and requests no code.
        if (!SdkState.isPhoneNumber(phoneNum))
            ResetPasswordDialog.showMessage(owner, 4, "");
        else {
            ResetPasswordDialog.requestVerifyCode(owner, 1, phoneNum);
        }
    }
}
