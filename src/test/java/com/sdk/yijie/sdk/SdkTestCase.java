package com.sdk.yijie.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.os.Looper;
import android.widget.EditText;

import com.sdk.usercenter.buoy.SFService;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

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

    private static BackendServer.Handle backend;

    protected Activity activity;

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

    /** Types an account into the showing LoginDialog2's user-name tab and presses login. */
    protected void typeLogin(String name, String password) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(id("account_input"))).setText(name);
        ((EditText) d.findViewById(id("password_input"))).setText(password);
        d.findViewById(id("btn_login")).performClick();
    }

    /** Runs the main looper until the condition holds; requests finish on worker threads. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
