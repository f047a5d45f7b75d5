package com.sdk.yijie.sdk;

import java.util.ArrayList;

public final class SdkState2 {

    private static String productName = "";
    private static long orderPrice = 0;
    private static String orderId = "";
    private static String callbackInfo = "";
    private static String callbackUrl = "";
    private static int orderType = 0;
    private static long actualPay = 0;
    private static long currencyPay = 0;
    private static long walletPay = 0;
    private static long walletBalance = 0;
    private static long startTime = SdkState3.currentTime();
    private static boolean paymentEnabled = false;
    private static int payRate = 100;
    private static long balance = 0;
    private static int redPacketCount = 0;
    private static ArrayList redEnvelopeIds = new ArrayList();
    private static String qqContact = "";

    public static void setLoginInfo(int orderTypeValue, String productNameValue, long priceValue, String orderIdValue, String callbackInfoValue, String callbackUrlValue) {
        orderType = orderTypeValue;
        productName = productNameValue;
        orderPrice = priceValue;
        orderId = orderIdValue;
        callbackInfo = callbackInfoValue;
        callbackUrl = callbackUrlValue;
    }

    public static String getUserId() {
        return productName;
    }

    public static void setExtraInfo(String contact) {
        qqContact = contact;
    }

    public static void setPayRate(int rate) {
        SdkState.retryCount = rate;
    }

    public static long getSessionTime() {
        return orderPrice;
    }

    public static long getActualPay() {
        return actualPay;
    }

    public static void setSessionTime(long price) {
        orderPrice = price;
    }

    public static void setActualPay(long pay) {
        actualPay = pay;
    }

    public static long getCurrencyPay() {
        return currencyPay;
    }

    public static void setCurrencyPay(long pay) {
        currencyPay = pay;
    }

    public static long getWalletPay() {
        return walletPay;
    }

    public static void setWalletPay(long pay) {
        walletPay = pay;
    }

    public static long getWalletBalance() {
        return walletBalance;
    }

    public static void setWalletBalance(long balance) {
        walletBalance = balance;
    }

    public static int getLoginType() {
        return orderType;
    }

    public static boolean isPaymentEnabled() {
        return paymentEnabled;
    }

    public static long getStartTime() {
        return startTime;
    }

    public static int getPayRate() {
        return SdkState.retryCount;
    }

    public static void setRedPacketCount(int count) {
        redPacketCount = count;
    }

    public static long getBalance() {
        return getRedEnvelopeId();
    }

    public static void addPayParamId(long id) {
        if (!redEnvelopeIds.contains(id)) {
            redEnvelopeIds.add(id);
        }
    }

    public static void clearPayParamIds() {
        redEnvelopeIds.clear();
    }

    public static ArrayList getPayParamIds() {
        return redEnvelopeIds;
    }

    public static String getExtraInfo() {
        return qqContact;
    }

    public static String getUserName() {
        return orderId;
    }

    public static String getAppId() {
        return callbackInfo;
    }

    public static String getChannel() {
        return callbackUrl;
    }

    public static int getRedPacketCount() {
        return redPacketCount;
    }

    // the discount shown on the recharge screen is the pay rate (85 = 8.5 折)
    public static int getDiscount() {
        return SdkState.retryCount;
    }

    // the price of the order being paid is kept in orderPrice (see setLoginInfo)
    public static void setPrice(long price) {
        orderPrice = price;
    }

    public static long getTotalPrice() {
        return orderPrice;
    }

    public static int getRedEnvelopeCount() {
        return redPacketCount;
    }

    // the recharge screen's single choice is the chosen id list (redEnvelopeIds) holding that id; 0 = none
    public static long getRedEnvelopeId() {
        return redEnvelopeIds.isEmpty() ? 0 : (Long) redEnvelopeIds.get(redEnvelopeIds.size() - 1);
    }

    public static void setRedEnvelopeId(long id) {
        redEnvelopeIds.clear();
        addPayParamId(id);
    }

    public static boolean isEnabled() {
        return paymentEnabled;
    }
}
