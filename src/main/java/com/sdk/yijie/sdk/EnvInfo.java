package com.sdk.yijie.sdk;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.util.List;

/**
 * Environment for the statistics upload: context, log, and the SIM cards per slot.
 */
public final class EnvInfo {

    private static boolean retry = false;
    private static List<SubscriptionInfo> subscriptions = null;

    public static Context getContext() {
        return SdkState.getContext();
    }

    public static void log(String msg) {
        Logger.log(msg);
    }

    public static void logError(Throwable e) {
        Logger.logException(e);
    }

    public static void setRetry(boolean value) {
        retry = value;
    }

    /** TelephonyManager.SIM_STATE_* of the slot; SIM_STATE_UNKNOWN without a context. */
    public static int getSimState(int slot) {
        Context context = getContext();
        if (context == null) {
            return TelephonyManager.SIM_STATE_UNKNOWN;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return TelephonyManager.SIM_STATE_UNKNOWN;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return tm.getSimState(slot);
        }
        return slot == 0 ? tm.getSimState() : TelephonyManager.SIM_STATE_UNKNOWN;
    }

    /** Reads the active SIM subscriptions; left empty without the phone-state permission. */
    public static void load() {
        Context context = getContext();
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return;
        }
        try {
            SubscriptionManager sm = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            subscriptions = sm == null ? null : sm.getActiveSubscriptionInfoList();
        } catch (SecurityException e) {
            subscriptions = null;
        }
    }

    static SubscriptionInfo slotInfo(int slot) {
        if (subscriptions != null) {
            for (SubscriptionInfo info : subscriptions) {
                if (info.getSimSlotIndex() == slot) {
                    return info;
                }
            }
        }
        return null;
    }

    /** MCC and MNC of the card in the slot, e.g. 46000; 0 when unknown. */
    public static int getSlotCode(int slot) {
        SubscriptionInfo info = slotInfo(slot);
        return info == null ? 0 : info.getMcc() * 100 + info.getMnc();
    }

    /** Carrier name of the card in the slot, or "". */
    public static String getSlotName(int slot) {
        SubscriptionInfo info = slotInfo(slot);
        return info == null || info.getCarrierName() == null ? "" : info.getCarrierName().toString();
    }
}
