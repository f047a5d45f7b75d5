package com.sdk.yijie.sdk;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sdk.helper.YJSDKHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

/** Rules the login jobs rest on: input checks, the session store, the sub-account choice. */
public class LoginRulesTest extends LoginTestCase {

    private void expectToast(String text) {
        waitFor(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void validatorsDrawTheirLines() {
        assertTrue(SdkUtil.isValidPhone("13800138000"));
        assertFalse(SdkUtil.isValidPhone("23800138000"));
        assertFalse(SdkUtil.isValidPhone("1380013800"));
        assertFalse(SdkUtils.isValidPhone("138001380001"));
        assertTrue(SdkUtils.isValidAccount("abc_12"));
        assertFalse(SdkUtils.isValidAccount("abc12"));
        assertFalse(SdkUtils.isValidAccount("abc-123"));
        assertFalse(SdkUtils.isValidAccount("a12345678901234567890"));
        assertTrue(SdkUtils.isValidPassword("p@ss12"));
        assertFalse(SdkUtils.isValidPassword("pass1"));
        assertFalse(NetworkUtil.isValidPassword("pass word"));
        assertTrue(NetworkUtil.isValidEmail("a.b@mail.example"));
        assertFalse(NetworkUtil.isValidEmail("a.b@"));
    }

    @Test
    public void formsRefuseBadInputWithTheirMessages() {
        Dialog login = openLogin();
        tab(login, 1);
        type(login, "phone_input", "1380013800");
        click(login, "btn_get_code");
        expectToast("登陆失败：手机号格式不正确");
        type(login, "code_input", "123456");
        click(login, "btn_login");
        assertNull(backend().lastCode("1380013800"));
        assertTrue(login.isShowing());

        click(login, "btn_reg");
        RegisterDialog reg = shown(RegisterDialog.class);
        type(reg, "phone_input", "1380013800");
        click(reg, "btn_get_code");
        expectToast("手机号格式不正确");
        tab(reg, 1);
        ((CheckBox) view(reg, "is_checked")).setChecked(true);
        type(reg, "account_input", "abc");
        type(reg, "password_input", "secret1");
        click(reg, "btn_reg");
        expectToast("账号格式不正确");
        type(reg, "account_input", newName());
        type(reg, "password_input", "12345");
        pause();
        click(reg, "btn_reg");
        expectToast("密码格式不正确");
        String taken = newName();
        backend().addAccount(taken, "secret1", "", "");
        type(reg, "account_input", taken);
        type(reg, "password_input", "secret1");
        pause();
        click(reg, "btn_reg");
        expectToast("用户名已存在");
        assertNull(user);

        click(reg, "back_button");
        assertNull(shown(LoginDialog.class));
        click(shown(LoginDialog2.class), "btn_forget_passwd");
        ResetPasswordDialog reset = shown(ResetPasswordDialog.class);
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
        tab(reset, 1);
        type(reset, "email_input", "nobody@");
        click(reset, "btn_get_email_code");
        expectToast("邮箱格式不正确");
    }

    @Test
    public void sessionStoreKeepsTheLoginUntilLogout() {
        LoginStateStore.init(activity);
        assertEquals("", UserSession.getSession());
        UserSession.setUserId(42);
        UserSession.setUserName("keeper");
        UserSession.setDisplayName("Keeper");
        UserSession.setLoginType(3);
        UserSession.setSessionId("s-42");
        LoginStateStore.save(activity, false);
        UserSession.setUserId(0);
        UserSession.setUserName("");
        UserSession.setDisplayName("");
        UserSession.setLoginType(0);
        UserSession.setSessionId("");
        LoginStateStore.init(activity);
        assertEquals(42, UserSession.getUserId());
        assertEquals("keeper", UserSession.getUserName());
        assertEquals("Keeper", UserSession.getDisplayName());
        assertEquals(3, UserSession.getLoginType());
        assertEquals("s-42", UserSession.getSession());
        // logged out: the user is remembered, the session is not offered again
        LoginStateStore.setLoggedIn(activity, true);
        LoginStateStore.init(activity);
        assertEquals("keeper", UserSession.getUserName());
        assertEquals("", UserSession.getSession());
    }

    @Test
    public void subAccountChoiceComesBackOnTheNextLogin() {
        String name = newName();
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
        waitFor("added", () -> !add.isShowing());
        AccountInfo hero = (AccountInfo) UserSession.getAccounts().get(0);
        assertEquals("hero2", hero.userName);

        s.switchAccount(hero.userId + 1000);
        waitFor("loginFail", () -> failure != null);
        assertTrue(s.isShowing());
        enterButton(s, "hero2").performClick();
        awaitUser();
        assertEquals(hero.userId, user.user_id);

        // a new process: the stored sub-account's session logs in, and the user picks again
        user = null;
        SdkState.setLoggedIn(false);
        UserSession.setSessionId("");
        YJSDKHelper.login(activity, game);
        waitFor("chooser again", () -> shown(SwitchAccountDialog.class) != null);
        assertEquals(name, ((TextView) view(shown(SwitchAccountDialog.class), "account_name")).getText().toString());
        assertNotNull(enterButton(shown(SwitchAccountDialog.class), "hero2"));
        assertNull(user);
    }
}
