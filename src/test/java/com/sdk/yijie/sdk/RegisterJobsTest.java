/*
 * Drives the SDK's registration dialogs from the login dialog to a logged-in user. The flows are:
 * phone sign-up with a code the backend issues, user-name sign-up after opening and leaving the
 * agreement, and one-tap sign-up. One-tap shows a generated account, saves a screenshot of it for
 * the gallery, and still logs in when that save fails. In each flow the register control stays
 * disabled until the agreement box is checked, and awaitUser waits for the game's login callback.
 */
package com.sdk.yijie.sdk;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sdk.helper.YJSDKHelper;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs: register by phone, by user name, one-tap; the user agreement. */
public class RegisterJobsTest extends LoginTestCase {

    /** Robolectric has no media provider (and cannot decode the file for it): this gallery keeps the path. */
    @Implements(MediaStore.Images.Media.class)
    public static class GalleryShadow {
        /**
         * Path of the last image handed to the gallery; null when nothing was inserted since it
         * was cleared.
         */
        static String inserted;

        /**
         * Records the path and returns a fixed content URI, so the SDK sees the insert succeed.
         */
        @Implementation
        protected static String insertImage(ContentResolver cr, String path, String name, String description) {
            inserted = path;
            return "content://media/external/images/media/1";
        }
    }

    /**
     * Presses the login dialog's register button and returns the register dialog that is then
     * shown.
     */
    private RegisterDialog openRegister() {
        click(openLogin(), "btn_reg");
        RegisterDialog d = shown(RegisterDialog.class);
        assertNotNull(d);
        return d;
    }

    private void agree(Dialog d) {
        ((CheckBox) view(d, "is_checked")).setChecked(true);
    }

    @Test
    public void phoneRegister() {
        String phone = newPhone();
        RegisterDialog d = openRegister();
        type(d, "phone_input", phone);
        click(d, "btn_get_code");
        // The backend keeps the code it issued, so the test reads it there.
        waitUntil("code", () -> backend().lastCode(phone) != null);
        // Once a code is requested, the get-code button turns into a countdown.
        waitUntil("countdown", () -> ((TextView) view(d, "btn_get_code")).getText().toString().endsWith("秒后重发"));
        type(d, "code_input", backend().lastCode(phone));
        type(d, "phone_passwd_input", "secret1");
        // Register stays disabled until the agreement box is checked.
        assertFalse(view(d, "btn_reg").isEnabled());
        agree(d);
        click(d, "btn_reg");
        awaitUser();
        assertEquals(phone, user.user_name);
        // The user the listener receives carries the same session id the SDK now holds.
        assertEquals(UserSession.getSessionId(), user.session_id);
        assertTrue(YJSDKHelper.isLogin());
        assertFalse(d.isShowing());
    }

    @Test
    public void usernameRegisterAfterReadingTheAgreement() {
        String name = newName();
        RegisterDialog d = openRegister();
        // Tab 1 holds the user-name form.
        tab(d, 1);
        click(d, "agree_user_deal");
        UserDealDialog deal = shown(UserDealDialog.class);
        assertNotNull(deal);
        // Opening the agreement hides the register dialog. Its back button shows a new register
        // dialog, so tab 1 must be chosen again on that one.
        assertFalse(d.isShowing());
        click(deal, "back_button");
        RegisterDialog again = shown(RegisterDialog.class);
        assertNotSame(d, again);

        tab(again, 1);
        type(again, "account_input", name);
        type(again, "password_input", "secret1");
        assertFalse(view(again, "btn_reg").isEnabled());
        agree(again);
        click(again, "btn_reg");
        awaitUser();
        assertEquals(name, user.user_name);
        assertEquals(UserSession.getSessionId(), user.session_id);
        assertTrue(YJSDKHelper.isLogin());
        assertTrue(sessionAccepted());
    }

    @Test
    @Config(shadows = GalleryShadow.class)
    public void quickRegisterShowsTheAccountAndSavesIt() {
        RegisterDialog d = openRegister();
        // One-tap is also disabled until the agreement is checked.
        assertFalse(view(d, "quick_reg").isEnabled());
        agree(d);
        click(d, "quick_reg");
        waitUntil("quick register dialog", () -> shown(QuickRegisterDialog.class) != null);
        QuickRegisterDialog q = shown(QuickRegisterDialog.class);
        String account = ((TextView) view(q, "account_input")).getText().toString();
        String password = ((TextView) view(q, "passwd_input")).getText().toString();
        // The shown account begins with u, and the shown password has 8 characters.
        assertTrue(account.startsWith("u"));
        assertEquals(8, password.length());

        // no storage permission yet: the SDK asks for it and waits for another press
        click(q, "btn_enter_game");
        assertNull(user);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // A second press within one second would be dropped by the double-click guard, so the test
        // waits it out first.
        pause();
        click(q, "btn_enter_game");
        awaitUser();
        assertEquals("账号信息截图已经存入相册", ShadowToast.getTextOfLatestToast());
        // The PNG is written to the app's external Pictures directory, and that same path is what
        // reaches the gallery.
        File saved = new File(activity.getExternalFilesDir("Pictures"), "screenshot.png");
        assertTrue(saved.length() > 0);
        assertEquals(saved.getAbsolutePath(), GalleryShadow.inserted);
        assertEquals(account, user.user_name);
        assertEquals(UserSession.getSessionId(), user.session_id);
        assertTrue(YJSDKHelper.isLogin());

        // the generated password logs in
        YJSDKHelper.logout(activity);
        // Logging out and back in with the shown credentials proves the backend stored them.
        waitUntil("logout", () -> logouts == 1);
        user = null;
        login(account, password);
        assertEquals(account, user.user_name);
    }

    @Test
    @Config(shadows = GalleryShadow.class)
    public void quickRegisterLogsInWhenTheScreenshotCannotBeSaved() throws Exception {
        File pictures = activity.getExternalFilesDir("Pictures");
        // a non-empty directory in the file's place: the PNG cannot be written
        assertTrue(new File(new File(pictures, "screenshot.png"), "keep").mkdirs());
        // Cleared, so that the null check below proves no insert happened in this test.
        GalleryShadow.inserted = null;
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        RegisterDialog d = openRegister();
        agree(d);
        click(d, "quick_reg");
        waitUntil("quick register dialog", () -> shown(QuickRegisterDialog.class) != null);
        click(shown(QuickRegisterDialog.class), "btn_enter_game");
        awaitUser();
        // A failed save only raises a toast: nothing reaches the gallery and the login still
        // completes.
        assertEquals("截图失败", ShadowToast.getTextOfLatestToast());
        assertNull(GalleryShadow.inserted);
        assertTrue(YJSDKHelper.isLogin());
    }
}
