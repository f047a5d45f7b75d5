package com.sdk.yijie.sdk;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.sdk.helper.YJSDKHelper;
import com.sdk.usercenter.activity.UserCenterActivity;
import com.sdk.usercenter.buoy.SFService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The floating ball: bound at init, shown over the game, dragged, docked, tapped, and its permission prompt. */
public class FloatBallTest extends SdkTestCase {

    private final SdkManager manager = SdkManager.getInstance();
    private ServiceController<SFService> service;

    @Before
    public void bindFloatService() {
        // the SDK's own teardown drops a binder an earlier test's service left in SFService.mService
        Robolectric.buildService(SFService.class).create().destroy();
        service = hostFloatService();
        // the game is the top task (SFService's check loop keeps the ball only over the game)
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = activity.getComponentName();
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        NetworkUtil.setSessionActive(false);
        init();
        waitUntil("the float service", () -> manager.floatService != null);
    }

    @After
    public void stopFloatService() {
        service.destroy();
    }

    /** The ball's window, as FloatLayoutConfig added it. */
    static FloatMenuView ball() {
        return (FloatMenuView) FloatMenuView.ballView.getParent();
    }

    static WindowManager.LayoutParams window() {
        return (WindowManager.LayoutParams) ball().getLayoutParams();
    }

    /** A finger on the ball: down at the window's corner, moved by (dx, dy), lifted. */
    static void drag(int dx, int dy) {
        int x = window().x + 5;
        int y = window().y + 5;
        long t = SystemClock.uptimeMillis();
        ball().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (dx != 0 || dy != 0) {
            ball().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        }
        ball().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    @Test
    public void ballOverTheGameDocksOpensUserCenterAndHides() {
        ShadowSettings.setCanDrawOverlays(true);
        login();
        YJSDKHelper.showFloatView(activity);
        shadowOf(Looper.getMainLooper()).idle(); // SFService's check loop: the game is on top
        assertTrue(manager.isFloatOpen());
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, window().type);

        drag(-400, 0);
        assertEquals(0, window().x);
        drag(FloatLayoutConfig.getScreenWidth() / 2, 40);
        assertEquals(FloatLayoutConfig.getScreenWidth() - FloatLayoutConfig.ballSize, window().x);
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());

        drag(0, 0);
        Intent center = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), center.getComponent().getClassName());

        YJSDKHelper.hideFloatView(activity);
        assertFalse(manager.isFloatOpen());
    }

    @Test
    public void dockingKeepsTheBallOnScreenAtTheNearerEdge() {
        ShadowSettings.setCanDrawOverlays(true);
        YJSDKHelper.showFloatView(activity);
        int width = FloatLayoutConfig.getScreenWidth();
        int right = width - FloatLayoutConfig.ballSize;
        drag(-width, 0);
        assertEquals(0, window().x);
        drag(width / 2 - FloatLayoutConfig.ballSize, 0); // centre short of the middle: back to the left
        assertEquals(0, window().x);
        drag(width / 2, 0); // centre past the middle: the right edge
        assertEquals(right, window().x);
        drag(width, 0); // past the right edge: kept on screen
        assertEquals(right, window().x);
        drag(-30, 0); // a short leftward drag is no tap, and the ball goes back to its edge
        assertEquals(right, window().x);
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
        int y = window().y;
        drag(0, 10000); // dragged below the screen: its bottom edge
        assertTrue(window().y > y && window().y + FloatLayoutConfig.ballSize <= activity.getResources().getDisplayMetrics().heightPixels);
    }

    @Test
    public void withoutOverlayPermissionAsksAndPrompts() {
        ShadowSettings.setCanDrawOverlays(false);
        AppOpsManager ops = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), activity.getPackageName(),
                AppOpsManager.MODE_ERRORED);
        YJSDKHelper.showFloatView(activity);
        shadowOf(Looper.getMainLooper()).idle(); // PermissionCheckTask
        assertFalse(manager.isFloatOpen());
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.getAction());
        assertEquals("package:" + activity.getPackageName(), asked.getDataString());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof CustomDialog && prompt.isShowing());
        assertEquals("悬浮窗权限", ((TextView) prompt.findViewById(ResourceUtil.getId(activity, "alert_title"))).getText());
        prompt.findViewById(ResourceUtil.getId(activity, "alert_cancel")).performClick();
        assertFalse(prompt.isShowing());

        // granted in settings: the next showFloatView shows the ball
        ShadowSettings.setCanDrawOverlays(true);
        YJSDKHelper.showFloatView(activity);
        assertTrue(manager.isFloatOpen());
    }
}
