package com.sdk.yijie.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.os.Looper;
import android.widget.EditText;

import com.sdk.helper.YJSDKHelper;
import com.sdk.usercenter.YJLoginListener;
import com.sdk.usercenter.YJUserInfo;
import com.sdk.usercenter.buoy.SFService;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Random;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the SDK under Robolectric: one stand-in backend on loopback for the
 * whole run, ServerConfig.url pointed at it, and a plain game Activity as the host.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {

    /** A loopback address where nothing listens: requests to it fail as on a lost network. */
    protected static final String DEAD_URL = "http://127.0.0.1:1/payserver/fs/service";

    private static final Random RANDOM = new Random();

    private static BackendServer.Handle backend;

    protected Activity activity;

    protected YJUserInfo user;
    protected String failure;
    protected int logouts;

    /** The game's login listener: records the user it is handed, the last failure, the logouts. */
    protected final YJLoginListener game = new YJLoginListener() {
        public void loginSuccess(YJUserInfo info) {
            user = info;
        }

        public void loginFail(String message) {
            failure = message;
        }

        public void logoutSuccess() {
            logouts++;
        }
    };

    @Before
    public void setUpHost() throws Exception {
        if (backend == null) {
            backend = BackendServer.start(0);
        }
        ServerConfig.url = backend.url;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    protected static BackendServer backend() {
        return backend.backend;
    }

    protected int id(String name) {
        return ResourceUtil.getId(activity, name);
    }

    /** Lets init's bindService reach a real SFService, which Robolectric does not create itself. */
    protected ServiceController<SFService> hostFloatService() {
        ServiceController<SFService> service = Robolectric.buildService(SFService.class).create();
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, SFService.class), service.get().onBind(null));
        return service;
    }

    protected static String newName() {
        return "u" + (100000000 + RANDOM.nextInt(900000000));
    }

    /** YJSDKHelper.init, as the game calls it; returns what it reported. */
    protected boolean init() {
        Boolean[] ok = new Boolean[1];
        YJSDKHelper.init(activity, b -> ok[0] = b);
        waitUntil("init", () -> ok[0] != null);
        return ok[0];
    }

    /** A fresh account (password secret1), logged in; returns its name. */
    protected String login() {
        String name = newName();
        backend().addAccount(name, "secret1", "", "");
        login(name, "secret1");
        return name;
    }

    /** Logs in through the user-name tab of the dialog YJSDKHelper.login shows. */
    protected void login(String name, String password) {
        user = null;
        YJSDKHelper.login(activity, game);
        typeLogin(name, password);
        waitUntil("login", () -> user != null && YJSDKHelper.isLogin());
    }

    /** Types an account into the showing AccountLoginDialog's user-name tab and presses login. */
    protected void typeLogin(String name, String password) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(id("account_input"))).setText(name);
        ((EditText) d.findViewById(id("password_input"))).setText(password);
        d.findViewById(id("btn_login")).performClick();
    }

    /**
     * Runs the main looper until the condition holds, letting the SDK's delayed messages and timers
     * come due; requests finish on worker threads.
     */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits past the one-second guard of DoubleClickListener. */
    protected static void pause() {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
