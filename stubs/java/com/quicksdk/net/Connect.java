// Stand-in for com.quicksdk.net.Connect (outside code that no registry serves); called members only.
package com.quicksdk.net;

import android.app.Activity;

import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

/**
 * Stand-in for QuickSDK's login check (com.quicksdk.net.Connect), which no registry serves. It
 * records the user handed over with the notifier it was given; no more.
 */
public class Connect {

    private static Connect instance;

    public static synchronized Connect getInstance() {
        if (instance == null) {
            instance = new Connect();
        }
        return instance;
    }

    public void login(Activity activity, UserInfo userInfo, LoginNotifier notifier) {
        QuickSDK.record("Connect.login " + userInfo + " notifier=login");
    }

    public void login(Activity activity, UserInfo userInfo, SwitchAccountNotifier notifier) {
        QuickSDK.record("Connect.login " + userInfo + " notifier=switchAccount");
    }
}
