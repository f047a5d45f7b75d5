package com.quicksdk.apiadapter.yehua;

/**
 * Channel adapter's activity side; holds the log tag the adapter classes share.
 */
public class ActivityAdapter {

    public static final String logTag = "channel.yehua";
}
