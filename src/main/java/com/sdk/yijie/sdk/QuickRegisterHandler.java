/*
 * Handles the quick-register steps as message codes on the thread that created the dialog: 3
 * starts the save thread after capture, 1 and 2 report a saved or failed picture before finishing
 * the flow, and 4 and 5 open real-name verification. Codes 1 and 2 differ only in their toast.
 */
package com.sdk.yijie.sdk;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.sdk.usercenter.YJUserInfo;

final class QuickRegisterHandler extends Handler {
    /**
     * Package-visible because ScreenshotSaveRunnable reaches the dialog, its capture and its
     * layout through this field.
     */
    QuickRegisterDialog dialog;

    QuickRegisterHandler(QuickRegisterDialog dialog) {
        this.dialog = dialog;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                // Saving runs off the handler's thread, because compressing and writing the PNG
                // would otherwise block it.
                new Thread(new ScreenshotSaveRunnable(this)).start();
                break;
            case 1:
                Toast.makeText(dialog.activity, "账号信息截图已经存入相册", Toast.LENGTH_LONG).show();

                // Account state 0 hands over to SwitchAccountDialog; any other state stores false
                // in LoginStateStore, marks the SDK logged in, and passes user id, account, token
                // and extra to the login listener.
                if (AccountInfo.getAccountState() == 0) {
                    dialog.dismiss();
                    new SwitchAccountDialog(this.dialog.activity).show();
                } else {
                    LoginStateStore.setState(this.dialog.activity, false);

                    dialog.dismiss();

                    SdkState.setLoggedIn(true);

                    YJUserInfo data = new YJUserInfo(AccountInfo.getUserId(), AccountInfo.getAccount(), AccountInfo.getToken(), AccountInfo.getExtra());
                    SdkManager.getInstance().loginListener.loginSuccess(data);
                }
                break;
            case 2:
                Toast.makeText(dialog.activity, "截图失败", Toast.LENGTH_LONG).show();
                if (AccountInfo.getAccountState() == 0) {
                    dialog.dismiss();
                    new SwitchAccountDialog(dialog.activity).show();
                } else {
                    LoginStateStore.setState(dialog.activity, false);

                    dialog.dismiss();

                    SdkState.setLoggedIn(true);

                    YJUserInfo data = new YJUserInfo(AccountInfo.getUserId(), AccountInfo.getAccount(), AccountInfo.getToken(), AccountInfo.getExtra());
                    SdkManager.getInstance().loginListener.loginSuccess(data);
                }
                break;
            // 4 and 5 both open the real-name dialog and register it with SdkState; 5 first shows
            // a network-error toast.
            case 4:
                // The local named dialog hides the field, so this.dialog is used to reach the
                // quick-register dialog.
                Logger.log("appverify: #result=弹窗");

                RealNameDialog dialog = new RealNameDialog(this.dialog.activity);
                SdkState.setRealNameDialog(dialog);
                dialog.show();
                break;
            case 5:
                Toast.makeText(this.dialog.activity, ResourceUtil.getString(this.dialog.activity, "sf_network_error"), Toast.LENGTH_LONG).show();
                Logger.log("appverify: #result=弹窗");

                RealNameDialog dialog0 = new RealNameDialog(this.dialog.activity);
                SdkState.setRealNameDialog(dialog0);
                dialog0.show();
        }
    }
}
