// Stand-in for com.quicksdk.notifier.SwitchAccountNotifier (outside code that no registry serves); called members only.
package com.quicksdk.notifier;

import com.quicksdk.QuickSDK;

/**
 * Stand-in for QuickSDK's switch-account notifier (com.quicksdk.notifier.SwitchAccountNotifier);
 * records calls.
 */
public class SwitchAccountNotifier {

    public void onCancel() {
        QuickSDK.record("switchAccount.onCancel");
    }

    public void onFailed(String message, String trace) {
        QuickSDK.record("switchAccount.onFailed " + message + " " + trace);
    }
}
