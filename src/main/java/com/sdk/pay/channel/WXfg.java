package com.sdk.pay.channel;

/**
 * WeChat pay parameters of this game, filled from the pay-info reply (paytype 16) or from the
 * third-party login init. Empty until then; the pay screens offer WeChat app pay only when
 * APPID, APP_SECRET, MCHID and APIKEY are all set.
 */
public final class WXfg {
    public static String APPID = "";
    public static String APP_SECRET = "";
    public static String MCHID = "";
    public static String APIKEY = "";
    public static String NOTIFY_URL = "";
}
