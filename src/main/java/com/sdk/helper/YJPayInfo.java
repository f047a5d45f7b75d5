package com.sdk.helper;

/**
 * Order data the game passes to YJSDKHelper.pay. The price is in cents.
 */
public class YJPayInfo {

    public String productName = "";

    public long productPrice;

    public String orderid = "";

    public String callbackInfo = "";

    public String callbackURL = "";
}
