package com.sdk.yijie.sdk;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.view.View;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Looks resources up by name in the context's package, so the SDK works without an R class. The
 * several names of each lookup are the callers' names for one act. Also the ROM checks and
 * overlay-permission checks of the floating ball.
 */
public final class ResourceUtil {

    private static int lookup(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    // id
    public static int getId(Context context, String name) {
        return lookup(context, name, "id");
    }

    public static int getIdResId(Context context, String name) {
        return getId(context, name);
    }

    public static int getResourceId(Context context, String name) {
        return getId(context, name);
    }

    // layout
    public static int getLayoutId(Context context, String name) {
        return lookup(context, name, "layout");
    }

    public static int getLayout(Context context, String name) {
        return getLayoutId(context, name);
    }

    public static int getLayoutResId(Context context, String name) {
        return getLayoutId(context, name);
    }

    // style
    public static int getStyleId(Context context, String name) {
        return lookup(context, name, "style");
    }

    public static int getStyle(Context context, String name) {
        return getStyleId(context, name);
    }

    public static int getStyleResId(Context context, String name) {
        return getStyleId(context, name);
    }

    // drawable
    public static int getDrawableId(Context context, String name) {
        return lookup(context, name, "drawable");
    }

    public static int getResId(Context context, String name) {
        return getDrawableId(context, name);
    }

    public static Drawable getDrawable(Context context, String name) {
        return context.getResources().getDrawable(getDrawableId(context, name), context.getTheme());
    }

    // string
    public static String getString(Context context, String name) {
        return context.getResources().getString(lookup(context, name, "string"));
    }

    // views
    public static View findView(Context context, View root, String idName) {
        return root.findViewById(getId(context, idName));
    }

    public static View findViewByName(Context context, View root, String idName) {
        return findView(context, root, idName);
    }

    /**
     * Per-SIM-slot info for the device packet: the ICC id of the card in the slot among those
     * EnvInfo.load read, or "" when it cannot be read.
     */
    public static String getSlotInfo(int slot) {
        SubscriptionInfo info = EnvInfo.slotInfo(slot);
        String iccId = info == null ? null : info.getIccId();
        return iccId == null ? "" : iccId;
    }

    // ROMs with their own overlay-permission handling
    private static String manufacturer() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
    }

    /** MIUI (Xiaomi) */
    public static boolean isMiui() {
        return manufacturer().contains("xiaomi");
    }

    /** ColorOS (OPPO): the permission is read directly, no request screen */
    public static boolean isDirectCheckRom() {
        return manufacturer().contains("oppo");
    }

    /** Flyme (Meizu) */
    public static boolean isOpsRom() {
        return manufacturer().contains("meizu")
                || (Build.DISPLAY != null && Build.DISPLAY.toLowerCase(Locale.ROOT).contains("flyme"));
    }

    /** EMUI (Huawei) */
    public static boolean isOpsHelperRom() {
        return manufacturer().contains("huawei");
    }

    /** 360 OS (Qiku) */
    public static boolean isAltOpsHelperRom() {
        return manufacturer().contains("qiku") || manufacturer().contains("360");
    }

    // overlay permission
    public static boolean checkFloatPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return checkOp(context, 24);
        }
        return true;
    }

    public static boolean checkDirectPermission(Context context) {
        return checkFloatPermission(context);
    }

    /**
     * AppOps check by op number (24 is SYSTEM_ALERT_WINDOW), through the hidden int form;
     * falls back to the op's public name.
     */
    public static boolean checkOp(Context context, int op) {
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method method = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
            int mode = (Integer) method.invoke(manager, op, android.os.Process.myUid(), context.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return checkOpByName(context, String.valueOf(op));
        }
    }

    /**
     * AppOps check by op name; "24" stands for the overlay op.
     */
    public static boolean checkOpByName(Context context, String op) {
        String opName = "24".equals(op) ? AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW : op;
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            int mode = manager.checkOpNoThrow(opName, android.os.Process.myUid(), context.getPackageName());
            if (mode == AppOpsManager.MODE_DEFAULT && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return context.checkCallingOrSelfPermission(android.Manifest.permission.SYSTEM_ALERT_WINDOW)
                        == PackageManager.PERMISSION_GRANTED;
            }
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            Logger.log("checkOpByName failed: " + e);
            return false;
        }
    }

    /**
     * Runs the ROM's permission request; true only when the permission is already held.
     */
    public static boolean requestPermission(Context context, CommonPermissionRequest request) {
        return request.request();
    }

    /**
     * Runs the task on a worker thread; with callbackOnMainThread its final state reaches the
     * listener on the main looper. Returns the worker thread.
     */
    public Thread execute(SendTask task, boolean callbackOnMainThread) {
        return task.start(callbackOnMainThread);
    }
}
