package com.sdk.yijie.sdk;

/**
 * Keys of a task's config map: timeouts in ms (Integer), method (String).
 */
public final class RequestConfigKeys {

    public static final String READ_TIMEOUT = "readTimeout";
    public static final String CONNECT_TIMEOUT = "connectTimeout";
    public static final String METHOD = "method";
}
