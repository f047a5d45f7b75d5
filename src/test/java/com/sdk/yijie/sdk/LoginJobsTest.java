/*
 * Drives the login flows end to end through YJSDKHelper and the SDK's dialogs against the backend.
 * Each test starts from LoginTestCase's initialised, logged-out SDK, fills dialog fields by
 * resource name, presses buttons and waits on the user and failure fields. Server failures come
 * from switching ServerConfig.url to DEAD_URL, and serverUrl restores it. pause() precedes a
 * repeated press of the same button. Static state in SdkState, UserSession and LoginStateStore is
 * reset by hand inside a test to act like a fresh process.
 */
package com.sdk.yijie.sdk;

import android.app.Dialog;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.sdk.helper.YJSDKHelper;
import com.sdk.pay.channel.WXfg;
import com.sdk.usercenter.thirdlogin.QQLoginActivity;
import com.sdk.usercenter.thirdlogin.ThirdLoginInfo;
import com.sdk.usercenter.thirdlogin.WeiXinLogin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs: init, password login, phone login, auto-login, QQ and WeChat login. */
public class LoginJobsTest extends LoginTestCase {

    @Test
    public void initFetchesThirdPartyParametersAndUnlocksLogin() {
        // initResult was captured by LoginTestCase.initSdk before this test ran, and both it and
        // the global flag must report success.
        assertTrue(initResult);
        assertTrue(SdkState.isInitSuccess());
        // Non-empty QQ and WeChat app ids show that init fetched the third-party parameters.
        assertFalse(ThirdLoginInfo.qqAppId.isEmpty());
        assertFalse(WXfg.APPID.isEmpty());
        // Robolectric records bound connections, so this checks that the SDK manager's service
        // connection was bound to the application.
        assertTrue(shadowOf(activity.getApplication()).getBoundServiceConnections()
                .contains(SdkManager.getInstance().serviceConnection));
        openLogin();

        // A second init against DEAD_URL must fail. Login is then refused with a toast and opens
        // no dialog, which the unchanged latest dialog shows.
        ServerConfig.url = DEAD_URL;
        assertFalse(init());
        Dialog before = latest();
        YJSDKHelper.login(activity, game);
        assertEquals("初始化失败，请重新启动游戏", ShadowToast.getTextOfLatestToast());
        assertSame(before, latest());
    }

    @Test
    public void passwordLoginAndItsFailures() {
        // addAccount returns the backend's user id, which is compared with the logged-in user at
        // the end.
        String name = newName();
        long id = backend().addAccount(name, "secret1", "", "");
        Dialog d = openLogin();
        type(d, "account_input", name);
        // With only the account typed, the login button stays disabled, so click would fail its
        // enabled assertion here.
        assertFalse(view(d, "btn_login").isEnabled());
        type(d, "password_input", "wrong11");
        click(d, "btn_login");
        // A wrong password reaches the backend and comes back through loginFail. The toast repeats
        // the failure text after the login-failure prefix.
        waitUntil("loginFail", () -> failure != null);
        assertEquals("密码错误", failure);
        assertEquals("登陆失败：密码错误", ShadowToast.getTextOfLatestToast());

        // On DEAD_URL the dialog stays open and no second AccountLoginDialog is stacked on it.
        ServerConfig.url = DEAD_URL;
        pause();
        click(d, "btn_login");
        waitUntil("network toast", () -> "网络错误，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(d.isShowing());
        assertEquals(1, count(AccountLoginDialog.class));

        // With serverUrl restored and the right password, the user's id, name and session must
        // match the backend account and UserSession.
        ServerConfig.url = serverUrl;
        type(d, "password_input", "secret1");
        pause();
        click(d, "btn_login");
        awaitUser();
        assertEquals(id, user.user_id);
        assertEquals(name, user.user_name);
        assertEquals(UserSession.getSessionId(), user.session_id);
        assertFalse(d.isShowing());
        assertTrue(YJSDKHelper.isLogin());
        // sessionAccepted sends a role report, so the backend itself confirms the new session.
        assertTrue(sessionAccepted());
    }

    @Test
    public void phoneLoginWithSmsCode() {
        String phone = newPhone();
        Dialog d = openLogin();
        // Tab 1 of the login TabHost is the phone form.
        tab(d, 1);
        type(d, "phone_input", phone);
        click(d, "btn_get_code");
        // The backend records the SMS code it sent for each phone, and the test later types that
        // code in.
        waitUntil("code", () -> backend().lastCode(phone) != null);
        Button getCode = (Button) view(d, "btn_get_code");
        // While the countdown runs, the button is not clickable. Idling the main looper for 61
        // seconds runs the countdown out and restores the label and clickability.
        waitUntil("countdown", () -> getCode.getText().toString().endsWith("秒后重发"));
        assertFalse(getCode.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isClickable());

        type(d, "code_input", backend().lastCode(phone));
        click(d, "btn_login");
        awaitUser();
        assertEquals(phone, user.user_name);
        assertEquals(3, UserSession.getLoginType());
        assertTrue(YJSDKHelper.isLogin());
        assertTrue(sessionAccepted());
    }

    @Test
    public void autoLoginWithTheStoredSession() {
        String name = newName();
        long id = backend().addAccount(name, "secret1", "", "");
        // The session from a first login is kept so it can be compared with the one auto-login
        // produces.
        login(name, "secret1");
        String session = user.session_id;

        // a new process: nothing in memory, the same preferences
        user = null;
        // Clearing the logged-in flag and UserSession's id, name and session acts as a restart.
        // The stored preferences are left alone, so login shows AutoLoginDialog with the stored
        // name.
        SdkState.setLoggedIn(false);
        UserSession.setUserId(0);
        UserSession.setUserName("");
        UserSession.setSessionId("");
        YJSDKHelper.login(activity, game);
        AutoLoginDialog auto = shown(AutoLoginDialog.class);
        assertNotNull(auto);
        assertEquals(name + "，正在登录…", ((TextView) view(auto, "user_account")).getText().toString());
        awaitUser();
        assertEquals(id, user.user_id);
        assertEquals(name, user.user_name);
        assertEquals(session, user.session_id);
        assertTrue(YJSDKHelper.isLogin());

        // a stored session the backend refuses: back to the manual login, nothing stored any more
        user = null;
        SdkState.setLoggedIn(false);
        // A session the backend will refuse is saved with LoginStateStore.save. Auto-login still
        // starts, then falls back to AccountLoginDialog with an expired-login toast.
        UserSession.setSessionId("stale");
        LoginStateStore.save(activity, false);
        YJSDKHelper.login(activity, game);
        assertNotNull(shown(AutoLoginDialog.class));
        waitUntil("manual login", () -> shown(AccountLoginDialog.class) != null);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(user);
        assertFalse(YJSDKHelper.isLogin());
        // Reloading the store into UserSession shows the refused session was cleared from the
        // preferences, not only from memory.
        LoginStateStore.init(activity);
        assertEquals("", UserSession.getSession());
    }

    @Test
    public void qqAndWeChatLogins() {
        // A login dialog is opened first. Building QQLoginActivity and running it through setup()
        // is then enough to produce a logged-in user.
        openLogin();
        Robolectric.buildActivity(QQLoginActivity.class).setup();
        awaitUser();
        assertTrue(user.user_name.startsWith("qq_"));
        assertTrue(user.nick_name.startsWith("QQ用户"));
        // For a third-party login, the session id equals UserSession's token.
        assertEquals(UserSession.getToken(), user.session_id);
        assertTrue(YJSDKHelper.isLogin());
        assertTrue(sessionAccepted());
        long qqId = user.user_id;

        user = null;
        SdkState.setLoggedIn(false);
        // WeChat login is entered at the access-token step with a unique code. The resulting wx_
        // user must differ from the QQ user, and UserSession records login type 2.
        new WeiXinLogin().getAccesssToken("wx-code-" + newName());
        awaitUser();
        assertTrue(user.user_name.startsWith("wx_"));
        assertTrue(user.nick_name.startsWith("微信用户"));
        assertNotEquals(qqId, user.user_id);
        assertEquals(2, UserSession.getLoginType());
        assertTrue(YJSDKHelper.isLogin());
        assertTrue(sessionAccepted());
    }
}
