// Stand-in for com.quicksdk.QuickSDK (outside code that no registry serves); called members only.
package com.quicksdk;

import android.util.Log;

import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the QuickSDK channel host (com.quicksdk.QuickSDK), which no registry serves.
 * It hands out notifiers that only record what the channel adapter reports, so a run can show
 * it; no more.
 */
public class QuickSDK {

    /** Every call the adapter made on the host stand-ins, in order. */
    public static final List<String> records = new ArrayList<String>();

    private static QuickSDK instance;

    private final LoginNotifier loginNotifier = new LoginNotifier();
    private final LogoutNotifier logoutNotifier = new LogoutNotifier();
    private final SwitchAccountNotifier switchAccountNotifier = new SwitchAccountNotifier();

    public static synchronized QuickSDK getInstance() {
        if (instance == null) {
            instance = new QuickSDK();
        }
        return instance;
    }

    public LoginNotifier getLoginNotifier() {
        return loginNotifier;
    }

    public LogoutNotifier getLogoutNotifier() {
        return logoutNotifier;
    }

    public SwitchAccountNotifier getSwitchAccountNotifier() {
        return switchAccountNotifier;
    }

    public static synchronized void record(String call) {
        records.add(call);
        Log.d("QuickSDK", call);
    }
}
