// Stand-in for com.quicksdk.notifier.LoginNotifier (outside code that no registry serves); called members only.
package com.quicksdk.notifier;

import com.quicksdk.QuickSDK;

/**
 * Stand-in for QuickSDK's login notifier (com.quicksdk.notifier.LoginNotifier); records calls.
 */
public class LoginNotifier {

    public void onCancel() {
        QuickSDK.record("login.onCancel");
    }

    public void onFailed(String message, String trace) {
        QuickSDK.record("login.onFailed " + message + " " + trace);
    }
}
