package com.sdk.yijie.sdk;

import android.app.Activity;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
