/*
 * Exercises the SDK's entry points against the test backend: anti-addiction queries, real-name
 * registration through the dialog and with the game's own data, and the ID number rule. It also
 * covers role reports, the statistics upload and session figures, lifecycle handling of the float
 * window, and the channel adapter's login, logout and role reports. Every test starts logged out,
 * unverified and with no info listener. heard keeps the last answer a game listener received as
 * text, so each check clears it, starts a call, waits for it to be set and compares strings.
 */
package com.sdk.yijie.sdk;

import android.app.Dialog;
import android.widget.EditText;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.yehua.UserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.sdk.helper.YJSDKHelper;
import com.sdk.usercenter.YJRoleInfo;
import com.sdk.usercenter.YJSubmitRoleListener;
import com.sdk.usercenter.buoy.ISFService;
import com.sdk.usercenter.buoy.SFService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Real name, anti-addiction, role report, statistics, lifecycle and the channel adapter. */
public class EntryJobsTest extends SdkTestCase {


    private String heard; // what the game's info or role listener was last told

    /**
     * Resets the login and real-name state before init so one test's state does not leak into the
     * next; the statistics test calls it again to rerun init.
     */
    @Before
    public void initSdk() {
        SdkState.setLoggedIn(false);
        SdkState.needRealNameRegister = false;
        SdkManager.getInstance().infoListener = null;
        init();
    }

    private String query() {
        heard = null;
        // The answer is stored as code, a space, then data, e.g. "0 0".
        YJSDKHelper.antiAddictionQuery(activity, (code, data) -> heard = code + " " + data);
        waitUntil("the anti-addiction answer", () -> heard != null);
        return heard;
    }

    private void waitToast(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A valid resident ID of someone who turned `age` about a month ago. */
    private static String id(int age) {
        // Birth date is age years and one month before today, so the person has already had that
        // birthday.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -age);
        c.add(Calendar.MONTH, -1);
        // Seventeen digits: a fixed prefix, the yyyyMMdd birth date and a fixed sequence.
        String s = "110105" + new SimpleDateFormat("yyyyMMdd").format(c.getTime()) + "003";
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        // Each of the 17 digits is multiplied by its weight; the sum mod 11 indexes the lookup
        // string for the last character, so a remainder of 2 gives X.
        for (int i = 0; i < 17; i++) {
            sum += (s.charAt(i) - '0') * w[i];
        }
        return s + "10X98765432".charAt(sum % 11);
    }

    @Test
    public void antiAddictionQueryAnswersNoRecordOrNetworkError() {
        login();
        // Right after login the account has no real-name record, and the query sets
        // needRealNameRegister.
        assertEquals("0 0", query()); // YJResultData.NO_USER_STATUS
        assertTrue(SdkState.needRealNameRegister);

        // An unreachable server gives code 10 with the network-error text.
        ServerConfig.url = DEAD_URL;
        assertEquals("10 网络错误", query());
    }

    @Test
    public void realNameDialogRegistersAndTellsTheGame() {
        login();
        YJSDKHelper.realNameRegister(activity);
        // needRealNameRegister stays false until a query sets it, so this first call opens no
        // dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof RealNameDialog);
        query();
        YJSDKHelper.realNameRegister(activity);
        RealNameDialog d = (RealNameDialog) ShadowDialog.getLatestDialog();
        String adult = id(30);
        d.realNameInput.setText("张三");
        d.idCardInput.setText(adult);
        d.okButton.performClick();
        waitUntil("the dialog closes", () -> !d.isShowing());
        // The game's listener hears code 0 with the registered ID number, and a later query
        // reports status 2.
        assertEquals("0 " + adult, heard);
        assertEquals("实名注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0 2", query());
    }

    @Test
    public void idRuleAndTheDialogsChecks() {
        // Lowercase x counts as the check character. Dates must exist (2000 had 29 February, 1999
        // did not) and not lie in the future. Seventeen characters, or an X before the end, fail.
        assertTrue(new IdCardValidator("11010519491231002X").isValid());
        assertTrue(new IdCardValidator("11010519491231002x").isValid());
        assertTrue(new IdCardValidator("110105200002290013").isValid()); // leap day
        assertFalse(new IdCardValidator("110105194912310021").isValid()); // check digit
        assertFalse(new IdCardValidator("110105199902290013").isValid()); // no such date
        assertFalse(new IdCardValidator("110105209912310010").isValid()); // future birth
        assertFalse(new IdCardValidator("11010519491231002").isValid());
        assertFalse(new IdCardValidator("1101051949123100X2").isValid());

        login();
        SdkState.needRealNameRegister = true;
        // Each pair breaks one rule: the first has a wrong check digit, the second a one-letter
        // name with a valid ID. The matching toast shows and the dialog stays open.
        String[][] inputs = {{"张三", "110105194912310021"}, {"z", "11010519491231002X"}};
        String[] messages = {"sf_id_card_error", "sf_real_name_error"};
        for (int i = 0; i < inputs.length; i++) {
            YJSDKHelper.realNameRegister(activity);
            RealNameDialog d = (RealNameDialog) ShadowDialog.getLatestDialog();
            d.realNameInput.setText(inputs[i][0]);
            d.idCardInput.setText(inputs[i][1]);
            d.okButton.performClick();
            assertEquals(ResourceUtil.getString(activity, messages[i]), ShadowToast.getTextOfLatestToast());
            assertTrue(d.isShowing());
        }
        // Status still 0 shows neither failed input reached the server.
        assertEquals("0 0", query()); // nothing was sent
    }

    @Test
    public void realNameWithTheGamesDataShowsTheResult() {
        login();
        YJSDKHelper.realNameRegister(activity, "李四", id(30));
        waitToast("实名注册成功");
        // A second registration for the same account, even with a different ID, is refused with
        // the already-verified toast.
        YJSDKHelper.realNameRegister(activity, "李四", id(20));
        waitToast("该账号已完成实名认证");
        assertEquals("0 2", query());
    }

    private void submit(String roleId) {
        YJRoleInfo role = new YJRoleInfo();
        role.setRoleType(1);
        role.setRoleId(roleId);
        role.setRoleName("剑士");
        // Level goes in as a string; the statistics test expects SessionStats to hold it as the
        // int 12.
        role.setRoleLevel("12");
        role.setServerId("s1");
        role.setServerName("一区");
        heard = null;
        YJSDKHelper.submitRoleInfo(activity, role, new YJSubmitRoleListener() {
            public void submitSuccess() {
                heard = "success";
            }

            public void submitFail(String msg) {
                heard = "fail " + msg;
            }
        });
        waitUntil("the role answer", () -> heard != null);
    }

    @Test
    public void roleReportEndsInSuccessOrTheReason() {
        login();
        String roleId = "r" + System.nanoTime();
        submit(roleId);
        assertEquals("success", heard);
        // The backend stores the role type sent with the report, here 1.
        assertEquals(1, backend().roleType(roleId));
        submit("");
        // An empty role id fails with the incomplete-role text instead of success.
        assertEquals("fail 角色信息不完整", heard);
        ServerConfig.url = DEAD_URL;
        submit(roleId);
        assertEquals("fail 网络错误", heard);
    }

    @Test
    public void statisticsUploadAtInitAndSessionFigures() {
        // Init's own upload counts as accepted once shouldUpload turns false; clearing the gate
        // and running init again must send exactly one more.
        waitUntil("this run's upload", () -> !UploadGate.shouldUpload());
        int uploads = backend().statsUploads();
        UploadGate.setUploadResult(false);
        initSdk();
        waitUntil("a new upload", () -> backend().statsUploads() == uploads + 1 && !UploadGate.shouldUpload());

        login();
        String roleId = "r" + System.nanoTime();
        submit(roleId);
        assertEquals(roleId, SessionStats.getRoleId());
        assertEquals(12, SessionStats.getLevel());
        int stretches = SessionStats.getTimes().size();
        // SessionStats.onPause records a stretch only while resumed, so the second pause adds
        // nothing.
        YJSDKHelper.onPause(activity);
        YJSDKHelper.onPause(activity);
        assertEquals(stretches + 1, SessionStats.getTimes().size());
        YJSDKHelper.onResume(activity);
        // onDestroy after a resume closes one more stretch.
        YJSDKHelper.onDestroy(activity);
        assertEquals(stretches + 2, SessionStats.getTimes().size());
        // Logout clears the role id at once; the logged-in flag turns false later, so it is waited
        // for.
        YJSDKHelper.logout(activity);
        assertEquals("", SessionStats.getRoleId());
        waitUntil("logout", () -> !YJSDKHelper.isLogin());
    }

    @Test
    public void lifecycleHidesAndShowsTheFloatAndUnbinds() throws Exception {
        hostFloatService();
        ShadowSettings.setCanDrawOverlays(true);
        initSdk();
        SdkManager m = SdkManager.getInstance();
        waitUntil("the float service", () -> m.floatService != null);
        ISFService f = m.floatService;
        YJSDKHelper.onResume(activity);
        // The float stays closed while nobody is logged in, even on resume.
        assertFalse(f.isFloatOpen()); // not logged in
        login();
        YJSDKHelper.showFloatView(activity);
        assertTrue(f.isFloatOpen());
        YJSDKHelper.onPause(activity);
        assertFalse(f.isFloatOpen());
        YJSDKHelper.onResume(activity);
        assertTrue(f.isFloatOpen());

        // Destroy closes the float, drops the service reference, unbinds its connection and stops
        // SFService.
        YJSDKHelper.onDestroy(activity);
        assertFalse(f.isFloatOpen());
        assertNull(m.floatService);
        assertTrue(shadowOf(activity.getApplication()).getUnboundServiceConnections().contains(m.serviceConnection));
        assertEquals(SFService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void channelAdapterLogsInAndOutThroughTheHost() {
        UserAdapter adapter = UserAdapter.getInstance();
        // records holds what the adapter handed the host; cleared so only this test's calls are
        // checked.
        QuickSDK.records.clear();
        String name = newName();
        backend().addAccount(name, "secret1", "", "");
        adapter.login(activity);
        typeLogin(name, "secret1");
        waitUntil("login", YJSDKHelper::isLogin);
        String handed = QuickSDK.records.get(QuickSDK.records.size() - 1);
        // The adapter hands the host the user id, the account name and the session id as token.
        assertEquals("Connect.login UserInfo[uid=" + UserSession.getUserId() + ", userName=" + name + ", token="
                + UserSession.getSessionId() + "] notifier=login", handed);

        adapter.logout(activity);
        waitUntil("logout", () -> QuickSDK.records.contains("logout.onSuccess"));
        assertNull(adapter.getUserInfo(activity));

        adapter.login(activity);
        typeLogin(name, "wrong1");
        // A wrong password reaches the host as a failed login carrying the server's wrong-password
        // text and a trailing space.
        waitUntil("the failure", () -> QuickSDK.records.contains("login.onFailed 密码错误 "));
    }

    @Test
    public void channelRoleTypes() {
        UserAdapter adapter = UserAdapter.getInstance();
        // The third argument is true only for the first call; the backend records type 2 for it, 1
        // for the second call and 3 for the two after.
        int[] expected = {2, 1, 3, 3};
        login();
        for (int i = 0; i < expected.length; i++) {
            GameRoleInfo g = new GameRoleInfo();
            String roleId = "q" + System.nanoTime();
            g.setGameRoleID(roleId);
            g.setServerID("s1");
            adapter.setGameRoleInfo(activity, g, i == 0);
            // -1 is taken to mean the report with that role id has not arrived yet.
            waitUntil("role " + i, () -> backend().roleType(roleId) != -1);
            assertEquals("report " + i, expected[i], backend().roleType(roleId));
        }
    }
}
