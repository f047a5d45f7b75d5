/*
 * Drives the account dialogs against the test backend. It covers password reset by phone and by
 * email, each followed by a login with the new password. It also covers adding and entering a
 * sub-account from the chooser, and a logout asked for by the game compared with one forced after
 * the server ended the session. Each test makes a fresh account name, and the inherited user and
 * logouts fields are checked after each step.
 */
package com.sdk.yijie.sdk;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.sdk.helper.YJPayInfo;
import com.sdk.helper.YJSDKHelper;
import com.sdk.pay.YJPayListener;

import org.junit.Test;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs: reset password, sub-accounts, logout (asked for and forced). */
public class AccountJobsTest extends LoginTestCase {

    /**
     * Opens the reset dialog from the login dialog's forgot-password button. tab and inputPrefix
     * pick the phone form (0, "phone") or the email form (1, "email"), and codeButton names that
     * form's get-code button.
     */
    private void reset(String user, String newPassword, int tab, String inputPrefix, String codeButton) {
        click(openLogin(), "btn_forget_passwd");
        ResetPasswordDialog r = shown(ResetPasswordDialog.class);
        tab(r, tab);
        type(r, inputPrefix + "_input", user);
        click(r, codeButton);
        // The code exists only after the get-code click reaches the backend, so the test waits for
        // it before typing it in.
        waitUntil("code", () -> backend().lastCode(user) != null);
        type(r, inputPrefix + "_code_input", backend().lastCode(user));
        type(r, inputPrefix + "_password_input", newPassword);
        click(r, "btn_reset_passwd");
        // A successful reset returns to the login dialog and closes the reset dialog.
        waitUntil("back to login", () -> shown(AccountLoginDialog.class) != null);
        assertFalse(r.isShowing());
    }

    @Test
    public void resetPasswordByPhoneAndByEmailThenLogIn() {
        String name = newName();
        String phone = newPhone();
        String email = name + "@mail.example";
        backend().addAccount(name, "secret1", phone, email);
        reset(phone, "newpass1", 0, "phone", "btn_get_phone_code");
        Dialog d = shown(AccountLoginDialog.class);
        type(d, "account_input", name);
        type(d, "password_input", "newpass1");
        click(d, "btn_login");
        awaitUser();
        assertEquals(name, user.user_name);

        YJSDKHelper.logout(activity);
        waitUntil("logout", () -> logouts == 1);
        // Cleared so the second login check cannot pass on the first login's value.
        user = null;
        reset(email, "newpass2", 1, "email", "btn_get_email_code");
        login(name, "newpass2");
        assertEquals(name, user.user_name);
    }

    @Test
    public void subAccountAddedThenEntered() {
        String name = newName();
        // The chooser is open but the game has not been told of a user yet, so user stays null
        // until a sub-account is entered.
        SwitchAccountDialog s = chooser(name);
        long mainId = UserSession.getUserId();
        String session = UserSession.getSessionId();
        assertNull(user);
        assertEquals(name, ((TextView) view(s, "account_name")).getText().toString());
        // With no sub-accounts the list area is invisible; it becomes visible once one is added.
        assertEquals(View.INVISIBLE, view(s, "small_account_layout").getVisibility());

        click(s, "add_button");
        AddSmallAccountDialog add = shown(AddSmallAccountDialog.class);
        type(add, "small_account_input", "hero1");
        click(add, "add_button");
        waitUntil("sub-account added", () -> !add.isShowing());
        assertEquals(View.VISIBLE, view(s, "small_account_layout").getVisibility());
        View enter = enterButton(s, "hero1");
        assertNotNull(enter);

        // Entering hands the sub-account to the game with its own name and id but the main login's
        // session id, and closes the chooser.
        enter.performClick();
        awaitUser();
        assertEquals("hero1", user.user_name);
        assertNotEquals(mainId, user.user_id);
        assertEquals(session, user.session_id);
        assertFalse(s.isShowing());
        assertTrue(YJSDKHelper.isLogin());
        assertTrue(sessionAccepted());
    }

    @Test
    public void logoutAndForcedLogoutEndTheLogin() {
        // The float window needs the hosted service and overlay permission; it opens on resume
        // while logged in and stays closed after logout.
        hostFloatService();
        ShadowSettings.setCanDrawOverlays(true);
        initSdk();
        SdkManager m = SdkManager.getInstance();
        waitUntil("float service", () -> m.floatService != null);
        String name = newName();
        backend().addAccount(name, "secret1", "", "");
        login(name, "secret1");
        YJSDKHelper.onResume(activity);
        assertTrue(m.isFloatOpen());
        YJSDKHelper.onPause(activity);

        YJSDKHelper.logout(activity);
        waitUntil("logout", () -> logouts == 1);
        assertFalse(YJSDKHelper.isLogin());
        YJSDKHelper.onResume(activity);
        assertFalse(m.isFloatOpen());
        // Paying while logged out shows the please-log-in-first toast instead of starting a
        // payment.
        YJSDKHelper.pay(activity, new YJPayInfo(), new YJPayListener() {
            public void paySuccess(String info) {
            }

            public void payFail(int code, String message) {
            }
        });
        assertEquals("请先登陆", ShadowToast.getTextOfLatestToast());

        // logged in again; the session then ends on the server (logged out elsewhere)
        user = null;
        login(name, "secret1");
        // The logout request goes straight to the server rather than through the SDK. The SDK must
        // notice the ended session itself, raise a second logout and show its own toast.
        final boolean[] ended = new boolean[1];
        RequestParams params = new RequestParams();
        params.add(user.session_id);
        new HttpRequest().send(activity, 2, false, params, PacketType.LOGOUT_REQUEST, PacketType.LOGOUT_RESPONSE,
                (ok, resp, note) -> ended[0] = ok);
        waitUntil("session ended", () -> ended[0]);
        assertFalse(sessionAccepted());
        waitUntil("forced logout", () -> logouts == 2);
        assertFalse(YJSDKHelper.isLogin());
        assertEquals("您已退出登录，请重新登录", ShadowToast.getTextOfLatestToast());
        // The login dialog can be opened again after the forced logout.
        openLogin();
    }
}
