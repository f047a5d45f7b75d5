/*
 * Gives the login tests an SDK that is initialised and logged out before each test, plus helpers
 * that find dialog views by resource name through ResourceUtil. Dialog lookups scan Robolectric's
 * shown dialogs and count one only while isShowing is true. The flow helpers chain: openLogin
 * opens the manual dialog, chooser drives it to SwitchAccountDialog, and enterButton searches that
 * dialog's pages. sessionAccepted checks a login by making the backend use its session.
 */
package com.sdk.yijie.sdk;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TabHost;

import com.sdk.helper.YJSDKHelper;
import com.sdk.usercenter.YJRoleInfo;
import com.sdk.usercenter.YJSubmitRoleListener;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;

/** Base of the login tests: an initialised SDK and dialog helpers. */
public abstract class LoginTestCase extends SdkTestCase {

    protected boolean initResult;
    protected String serverUrl;

    @Before
    public void initSdk() {
        // The original url is kept so that tests switching to DEAD_URL can restore it.
        serverUrl = ServerConfig.url;
        initResult = init();
        // The logged-in flag is cleared after init, so each test starts at the login step.
        SdkState.setLoggedIn(false);
    }

    protected static String newPhone() {
        // Replaces the first character of newName with "13", so the number starts with 13 and is
        // one character longer than the name.
        return "13" + newName().substring(1);
    }

    /** The newest showing dialog of a type, or null. */
    protected static <T extends Dialog> T shown(Class<T> type) {
        // Later matches overwrite earlier ones, so the last showing match in the list is returned,
        // or null when none is showing.
        T found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                found = type.cast(d);
            }
        }
        return found;
    }

    protected static int count(Class<? extends Dialog> type) {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only showing dialogs count, so a dismissed dialog of the type does not raise the
            // number.
            n += type.isInstance(d) && d.isShowing() ? 1 : 0;
        }
        return n;
    }

    protected static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    protected View view(Dialog d, String id) {
        return d.findViewById(ResourceUtil.getId(activity, id));
    }

    protected void type(Dialog d, String id, String text) {
        ((EditText) view(d, id)).setText(text);
    }

    /** Presses an enabled control, past the one-second guard of DoubleClickListener. */
    protected void click(Dialog d, String id) {
        View v = view(d, id);
        // The enabled check makes a disabled control fail the test instead of the press doing
        // nothing.
        assertTrue(id + " enabled", v.isEnabled());
        v.performClick();
    }

    /**
     * Switches forms by TabHost index. The tests use 1 for each dialog's second form.
     */
    protected void tab(Dialog d, int index) {
        ((TabHost) view(d, "tabhost")).setCurrentTab(index);
    }

    protected void awaitUser() {
        waitUntil("loginSuccess", () -> user != null);
    }

    /** YJSDKHelper.login with nothing stored: the manual login dialog. */
    protected Dialog openLogin() {
        YJSDKHelper.login(activity, game);
        // The latest dialog must be a showing AccountLoginDialog, which also shows that no
        // auto-login took its place.
        Dialog d = latest();
        assertTrue(d instanceof AccountLoginDialog && d.isShowing());
        return d;
    }

    /** Whether the backend takes the session a later request carries (a role report, which needs one). */
    protected boolean sessionAccepted() {
        // A one-element array lets the anonymous listener write the outcome back.
        final String[] result = new String[1];
        YJRoleInfo role = new YJRoleInfo();
        // A role with type 1 and fixed role and server ids makes a report that needs the current
        // session.
        role.setRoleType(1);
        role.setRoleId("r1");
        role.setServerId("s1");
        YJSDKHelper.submitRoleInfo(activity, role, new YJSubmitRoleListener() {
            public void submitSuccess() {
                result[0] = "ok";
            }

            public void submitFail(String message) {
                result[0] = message;
            }
        });
        // Stops waiting on a listener answer or when the SDK drops its login. Only an "ok" answer
        // counts as accepted.
        waitUntil("role report", () -> result[0] != null || !SdkState.isLoggedIn());
        return "ok".equals(result[0]);
    }

    protected View enterButton(SwitchAccountDialog s, String subAccount) {
        // The search starts at the chooser's viewpager, which holds the sub-account pages.
        return enterButton(view(s, "viewpager"), subAccount);
    }

    /** The enter button of a sub-account on the chooser's pages. */
    protected View enterButton(View root, String subAccount) {
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            View label = g.findViewById(ResourceUtil.getId(activity, "small_account"));
            // A group matches only when it directly holds the small_account label with the wanted
            // text, and then its enter_button is returned. Otherwise children are searched
            // depth-first, and the first match in child order wins.
            if (label != null && g.getChildCount() > 0 && label.getParent() == g
                    && subAccount.equals(((TextView) label).getText().toString())) {
                return g.findViewById(ResourceUtil.getId(activity, "enter_button"));
            }
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = enterButton(g.getChildAt(i), subAccount);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** An account with sub-accounts on, logged in up to the account chooser. */
    protected SwitchAccountDialog chooser(String name) {
        // Sub-accounts are switched on for the new account, so a password login stops at
        // SwitchAccountDialog instead of logging in.
        backend().addAccount(name, "secret1", "", "");
        backend().setSubAccountsOn(name, true);
        Dialog d = openLogin();
        type(d, "account_input", name);
        type(d, "password_input", "secret1");
        click(d, "btn_login");
        waitUntil("account chooser", () -> shown(SwitchAccountDialog.class) != null);
        return shown(SwitchAccountDialog.class);
    }
}
