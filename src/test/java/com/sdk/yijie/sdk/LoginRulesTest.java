/*
 * Checks the validation messages of the login, register and reset-password forms, and the
 * sub-account chooser, through toasts awaited by expectToast. A refused form must stay showing and
 * change nothing: no SMS code is recorded and no user is produced. pause() precedes each repeated
 * press of the same button. The tests move between dialogs through their own buttons: login to
 * register, back, then forgot-password.
 */
package com.sdk.yijie.sdk;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sdk.helper.YJSDKHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

/** Rules the login jobs rest on: input checks and the sub-account choice. */
public class LoginRulesTest extends LoginTestCase {

    /**
     * Waits rather than asserting at once, because some toasts, such as the taken-name one, follow
     * a backend reply.
     */
    private void expectToast(String text) {
        waitUntil(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void formsRefuseBadInputWithTheirMessages() {
        Dialog login = openLogin();
        tab(login, 1);
        // A ten-digit number fails the phone check before any code is requested. The backend then
        // holds no code for it, and login stays on the form.
        type(login, "phone_input", "1380013800");
        click(login, "btn_get_code");
        expectToast("登陆失败：手机号格式不正确");
        type(login, "code_input", "123456");
        click(login, "btn_login");
        assertNull(backend().lastCode("1380013800"));
        assertTrue(login.isShowing());

        // RegisterDialog, reached from the login dialog's button, runs the same phone check but
        // shows the bare message without the login prefix.
        click(login, "btn_reg");
        RegisterDialog reg = shown(RegisterDialog.class);
        type(reg, "phone_input", "1380013800");
        click(reg, "btn_get_code");
        expectToast("手机号格式不正确");
        // Tab 1 is the account form. is_checked is ticked so that only the account and password
        // rules can reject the input.
        tab(reg, 1);
        ((CheckBox) view(reg, "is_checked")).setChecked(true);
        // abc fails the account rule and the five-character 12345 fails the password rule, while
        // secret1 passes.
        type(reg, "account_input", "abc");
        type(reg, "password_input", "secret1");
        click(reg, "btn_reg");
        expectToast("账号格式不正确");
        type(reg, "account_input", newName());
        type(reg, "password_input", "12345");
        pause();
        click(reg, "btn_reg");
        expectToast("密码格式不正确");
        // A name already added to the backend is refused by the server as taken, and no user
        // results.
        String taken = newName();
        backend().addAccount(taken, "secret1", "", "");
        type(reg, "account_input", taken);
        type(reg, "password_input", "secret1");
        pause();
        click(reg, "btn_reg");
        expectToast("用户名已存在");
        assertNull(user);

        // Back from register returns to the manual login dialog, not the auto-login one.
        click(reg, "back_button");
        assertNull(shown(AutoLoginDialog.class));
        click(shown(AccountLoginDialog.class), "btn_forget_passwd");
        ResetPasswordDialog reset = shown(ResetPasswordDialog.class);
        // 2380013800 fails the phone check. A valid new phone then fails only on the password
        // until secret1, when the backend answers that the number has no account.
        type(reset, "phone_input", "2380013800");
        click(reset, "btn_get_phone_code");
        expectToast("手机号格式不正确");
        type(reset, "phone_input", newPhone());
        type(reset, "phone_code_input", "123456");
        type(reset, "phone_password_input", "12345");
        click(reset, "btn_reset_passwd");
        expectToast("密码格式不正确");
        type(reset, "phone_password_input", "secret1");
        pause();
        click(reset, "btn_reset_passwd");
        expectToast("该手机号未绑定账号");
        assertTrue(reset.isShowing());
        // Tab 1 of the reset dialog is the email form, and a missing domain fails its format
        // check.
        tab(reset, 1);
        type(reset, "email_input", "nobody@");
        click(reset, "btn_get_email_code");
        expectToast("邮箱格式不正确");
    }

    @Test
    public void subAccountChoiceComesBackOnTheNextLogin() {
        String name = newName();
        // chooser logs in as far as SwitchAccountDialog. The add dialog refuses an empty name,
        // then an eleven-character name, over the ten-character limit its toast states, and closes
        // after hero2 is added.
        SwitchAccountDialog s = chooser(name);
        click(s, "add_button");
        AddSmallAccountDialog add = shown(AddSmallAccountDialog.class);
        click(add, "add_button");
        expectToast("请输入小号名称");
        type(add, "small_account_input", "abcdefghijk");
        pause();
        click(add, "add_button");
        expectToast("小号名称不能超过10个字");
        type(add, "small_account_input", "hero2");
        pause();
        click(add, "add_button");
        waitUntil("added", () -> !add.isShowing());
        // The new sub-account is read back from UserSession's account list at index 0 to get its
        // id.
        AccountInfo hero = (AccountInfo) UserSession.getAccounts().get(0);

        // An id offset by 1000 from hero2's is expected to fail through loginFail and leave the
        // chooser open. hero2's real enter button then logs in.
        s.switchAccount(hero.userId + 1000);
        waitUntil("loginFail", () -> failure != null);
        assertTrue(s.isShowing());
        enterButton(s, "hero2").performClick();
        awaitUser();

        // a new process: the stored sub-account's session logs in, and the user picks again
        user = null;
        // Clearing the flag and session but keeping preferences acts as a restart. Login must show
        // the chooser again for the same account with hero2 listed, without logging in by itself.
        SdkState.setLoggedIn(false);
        UserSession.setSessionId("");
        YJSDKHelper.login(activity, game);
        waitUntil("chooser again", () -> shown(SwitchAccountDialog.class) != null);
        assertEquals(name, ((TextView) view(shown(SwitchAccountDialog.class), "account_name")).getText().toString());
        assertNotNull(enterButton(shown(SwitchAccountDialog.class), "hero2"));
        assertNull(user);
    }
}
