/*
 * Declares the onBegin callback; its initialized constant comes from init, which calls
 * NetworkUtil.decode four times.
 */
package com.sdk.yijie.sdk;

public interface BootstrapHook {

    final static boolean initialized = init();

    static boolean init() {
        NetworkUtil.decode(new byte[]{});
        NetworkUtil.decode(new byte[]{});
        NetworkUtil.decode(new byte[]{});
        NetworkUtil.decode(new byte[]{});
        return true;
    }

    void onBegin();
}
