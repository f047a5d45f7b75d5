package com.sdk.yijie.sdk;

import java.util.ArrayList;

public final class SdkState2 {

    private static String userId = "";
    private static long sessionTime = 0;
    private static String userName = "";
    private static String appId = "";
    private static String channel = "";
    private static int loginType = 0;
    private static long actualPay = 0;
    private static long currencyPay = 0;
    private static long walletPay = 0;
    private static long walletBalance = 0;
    private static long startTime = SdkState3.currentTime();
    private static boolean paymentEnabled = false;
    private static int payRate = 100;
    private static long balance = 0;
    private static int redPacketCount = 0;
    private static ArrayList payParamIds = new ArrayList();
    private static String extraInfo = "";

    public static void setLoginInfo(int loginTypeValue, String userIdValue, long sessionTimeValue, String userNameValue, String appIdValue, String channelValue) {
        loginType = loginTypeValue;
        userId = userIdValue;
        sessionTime = sessionTimeValue;
        userName = userNameValue;
        appId = appIdValue;
        channel = channelValue;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setExtraInfo(String str) {
        extraInfo = str;
    }

    public static void setPayRate(int rate) {
        SdkState.retryCount = rate;
    }

    public static long getSessionTime() {
        return sessionTime;
    }

    public static long getActualPay() {
        return actualPay;
    }

    public static void setSessionTime(long time) {
        sessionTime = time;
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
        return loginType;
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
        if (!payParamIds.contains(id)) {
            payParamIds.add(id);
        }
    }

    public static void clearPayParamIds() {
        payParamIds.clear();
    }

    public static ArrayList getPayParamIds() {
        return payParamIds;
    }

    public static String getExtraInfo() {
        return extraInfo;
    }

    public static String getUserName() {
        return userName;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getChannel() {
        return channel;
    }

    public static int getRedPacketCount() {
        return redPacketCount;
    }

    // the discount shown on the recharge screen is the pay rate (85 = 8.5 折)
    public static int getDiscount() {
        return SdkState.retryCount;
    }

    // the price of the order being paid is kept in sessionTime (see setLoginInfo)
    public static void setPrice(long price) {
        sessionTime = price;
    }

    public static long getTotalPrice() {
        return sessionTime;
    }

    public static int getRedEnvelopeCount() {
        return redPacketCount;
    }

    // the recharge screen's single choice is the chosen id list (payParamIds) holding that id; 0 = none
    public static long getRedEnvelopeId() {
        return payParamIds.isEmpty() ? 0 : (Long) payParamIds.get(payParamIds.size() - 1);
    }

    public static void setRedEnvelopeId(long id) {
        payParamIds.clear();
        addPayParamId(id);
    }

    public static boolean isEnabled() {
        return paymentEnabled;
    }
}
