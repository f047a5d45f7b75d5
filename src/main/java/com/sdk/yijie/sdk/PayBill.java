package com.sdk.yijie.sdk;

/**
 * One pay record. Money values are already formatted for display; status 1 = paid;
 * time in epoch milliseconds.
 */
public final class PayBill {
    public String appName = "";
    public String amount = "";
    public int status;
    public String tradeNo = "";
    public long time;
    public String currency = "";
    public String wallet = "";
    public String redpay = "";
    public String cash = "";
}
