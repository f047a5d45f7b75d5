/*
 * Turns real-name registration result codes into toasts on the owning RealNameDialog. Only success
 * notifies the SDK info listener and closes the dialog.
 */
package com.sdk.yijie.sdk;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class RealNameDialogHandler extends Handler {
    private RealNameDialog dialog;

    RealNameDialogHandler(RealNameDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Other codes are ignored. On 0 the listener receives callbackData before the dialog closes.
     */
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Toast.makeText(dialog.context, "实名注册成功", Toast.LENGTH_LONG).show();
                // The info listener is optional; when it is unset, success still shows the toast
                // and closes the dialog.
                if (SdkManager.getInstance().infoListener != null)
                    SdkManager.getInstance().infoListener.onCallBack(0, dialog.callbackData);

                dialog.dismiss();
                break;
            case 1:
                // An empty server text falls back to the generic register-error string.
                if (!String.valueOf(msg.obj).isEmpty())
                    Toast.makeText(dialog.context, String.valueOf(msg.obj), Toast.LENGTH_LONG).show();
                else {
                    Toast.makeText(dialog.context, ResourceUtil.getString(dialog.context, "sf_register_error"), Toast.LENGTH_LONG).show();
                }
                break;
            // A network failure, like a server failure, leaves the dialog open with its inputs
            // intact.
            case 2:
                Toast.makeText(dialog.context, ResourceUtil.getString(dialog.context, "sf_network_error"), Toast.LENGTH_LONG).show();
                break;
        }
    }
}
