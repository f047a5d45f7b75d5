// Stand-in for com.quicksdk.notifier.LogoutNotifier (outside code that no registry serves); called members only.
package com.quicksdk.notifier;

import com.quicksdk.QuickSDK;

/**
 * Stand-in for QuickSDK's logout notifier (com.quicksdk.notifier.LogoutNotifier); records calls.
 */
public class LogoutNotifier {

    public void onSuccess() {
        QuickSDK.record("logout.onSuccess");
    }

    public void onFailed(String message, String trace) {
        QuickSDK.record("logout.onFailed " + message + " " + trace);
    }
}
