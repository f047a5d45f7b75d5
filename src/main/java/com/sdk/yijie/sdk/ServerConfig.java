/*
 * Holds the service endpoint URL in a mutable static field.
 */
package com.sdk.yijie.sdk;

public final class ServerConfig {

    public static String url = "http://pay.example:8081/payserver/fs/service";
    
}
