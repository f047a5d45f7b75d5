package com.sdk.yijie.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.sdk.helper.YJInfoListener;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * SDK run state: init result, the game activity, pay types and small helpers. Values shared
 * with SdkState (logged-in flag, activity, current dialog, wait dialog) are kept there.
 */
public final class SdkState3 {

    /** true from init until the game's onDestroy */
    public static boolean running = false;

    /** set when the server asks for real-name registration */
    public static boolean needRealNameRegister = false;

    // set by the init reply (ThirdLoginInitCallback)
    private static boolean initSuccess = false;

    // bit mask of the pay channels the server enabled
    private static long payType = 0;

    private static boolean phoneAuth = false;

    public static void init(Activity activity) {
        SdkState.setContext(activity);
        running = true;
    }

    public static void setReady(boolean ready) {
        initSuccess = ready;
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static void setActive(boolean active) {
        running = active;
    }

    public static void setLoggedIn(boolean loggedIn) {
        SdkState.setLoggedIn(loggedIn);
    }

    // the game activity
    public static Activity getActivity() {
        Context ctx = SdkState.getContext();
        return ctx instanceof Activity ? (Activity) ctx : null;
    }

    public static Activity getTopActivity() {
        return getActivity();
    }

    // the SDK screen open over the game
    public static void setContext(Context ctx) {
        SdkState.setUserCenter(ctx);
    }

    public static void setCurrentActivity(Activity activity) {
        SdkState.setUserCenter(activity);
    }

    public static void setRealNameDialog(Dialog dialog) {
        SdkState.setDialog(dialog);
    }

    // pay channel mask
    public static void setPayType(long type) {
        payType = type;
    }

    public static long getPayChannels() {
        return payType;
    }

    public static long getPayTypes() {
        return payType;
    }

    // the shared wait dialog
    public static void hideLoading() {
        SdkState.dismissWaiting();
    }

    public static void clearState() {
        SdkState.dismissWaiting();
    }

    /**
     * Fetches the user's avatar into UserSession after a login, then calls back (0, "") on the
     * main thread. It always calls back, also for an empty URL or a failed download (no avatar).
     */
    public static void requestLoginParams(String avatarUrl, final YJInfoListener listener) {
        fetchAvatar(avatarUrl, true, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCallBack(0, "");
                }
            }
        });
    }

    /**
     * Fetches a newly uploaded avatar; keeps the current one when the download fails.
     */
    public static void updateAvatar(String avatarUrl, final SdkEventListener listener) {
        fetchAvatar(avatarUrl, false, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.changeAvatarOrNickName(0, "");
                }
            }
        });
    }

    private static void fetchAvatar(final String avatarUrl, final boolean replace, final Runnable done) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = downloadBitmap(avatarUrl);
                if (bitmap != null || replace) {
                    UserSession.setAvatar(bitmap);
                }
                SdkState.postToMain(done);
            }
        }).start();
    }

    private static Bitmap downloadBitmap(String avatarUrl) {
        if (avatarUrl == null || avatarUrl.isEmpty()) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(avatarUrl).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoInput(true);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Logger.log("avatar download failed: " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public static int dipToPx(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    /**
     * Right padding for the real-name prompt; the prompt needs none beyond its layout.
     */
    public static int measureTextPadding(String text, float textSize) {
        return 0;
    }

    public static Drawable getAppIcon(Context context) {
        return AppInfoUtil.getAppIcon(context);
    }

    public static CharSequence getAppName(Context context) {
        return AppInfoUtil.getAppName(context);
    }

    /** mainland mobile number: 11 digits starting with 1 */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** verify-code checks go without a session unless phone auth is on */
    public static boolean isPhoneAuth() {
        return phoneAuth;
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }
}
