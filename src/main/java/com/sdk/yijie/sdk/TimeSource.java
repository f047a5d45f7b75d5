/*
 * Supplies a timestamp as a long through its single method.
 */
package com.sdk.yijie.sdk;

public interface TimeSource {

    public long getTimestamp();
}
