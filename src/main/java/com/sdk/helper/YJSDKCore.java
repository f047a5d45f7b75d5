/*
 * Implements the YJ SDK entry points that YJSDKHelper forwards to: login, payment, wallet
 * recharge, float view, lifecycle hooks, real-name registration, anti-addiction query, role
 * reporting and gift-code checking. Every method is static and works through shared singletons
 * such as SdkManager, SdkState, PayManager and UserSession, not through the YJSDKCore instance.
 * Login, payment, recharge and gift-code checks first test SdkState or SdkManager state, and only
 * show a toast when that state is not met. onDestroy undoes the float-service binding made during
 * init, and loading this class loads the native YJSdk library.
 */
package com.sdk.helper;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.sdk.pay.YJPayListener;
import com.sdk.usercenter.YJLoginListener;
import com.sdk.usercenter.YJRoleInfo;
import com.sdk.usercenter.YJSubmitRoleListener;
import com.sdk.usercenter.buoy.SFService;
import com.sdk.yijie.sdk.AntiAddictionQuery;
import com.sdk.yijie.sdk.AnalyticsReporter;
import com.sdk.yijie.sdk.CheckGiftCodeResponseListener;
import com.sdk.yijie.sdk.HttpRequest;
import com.sdk.yijie.sdk.AutoLoginDialog;
import com.sdk.yijie.sdk.AccountLoginDialog;
import com.sdk.yijie.sdk.LoginStateStore;
import com.sdk.yijie.sdk.Logger;
import com.sdk.yijie.sdk.PacketType;
import com.sdk.yijie.sdk.PayInfoManager;
import com.sdk.yijie.sdk.PayManager;
import com.sdk.yijie.sdk.PayStartCallback;
import com.sdk.yijie.sdk.RechargeStartCallback;
import com.sdk.yijie.sdk.RequestParams;
import com.sdk.yijie.sdk.SdkGiftManager;
import com.sdk.yijie.sdk.SdkManager;
import com.sdk.yijie.sdk.SdkState;
import com.sdk.yijie.sdk.UserSession;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public final class YJSDKCore {

    static {
        // Runs once when the class is first initialised, for example through
        // YJSDKCore.getInstance() in YJSDKHelper.init, so the native library is loaded before any
        // other call here.
        System.loadLibrary("YJSdk");
    }

    /**
     * Each reflective step sits in its own try block, so if the first lookup fails the second
     * still runs; both only print the stack trace on failure. The second block gets the current
     * ActivityThread and sets its mHiddenApiWarningShown field to true.
     */
    static void disableHiddenApiWarning() {
        try {
            Class baseClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor baseCon = baseClass.getDeclaredConstructor(String.class);
            baseCon.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class clsActivityThread = Class.forName("android.app.ActivityThread");
            Method methCurrentActivityThread = clsActivityThread.getDeclaredMethod("currentActivityThread");
            methCurrentActivityThread.setAccessible(true);
            Object objActivityThread = methCurrentActivityThread.invoke(null);
            Field fieldHidden = clsActivityThread.getDeclaredField("mHiddenApiWarningShown");
            fieldHidden.setAccessible(true);
            fieldHidden.setBoolean(objActivityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private static YJSDKCore instance;

    public YJSDKCore() {

    }

    /**
     * Created on the first call; the instance holds no fields, so it carries no SDK state.
     */
    public static YJSDKCore getInstance() {
        if (instance == null) {
            instance = new YJSDKCore();
        }
        return instance;
    }

    /**
     * 登录
     *
     * @param activity
     */
    public static void login(Activity activity, YJLoginListener listener) {
        SdkManager sdkManager = SdkManager.getInstance();
        // Before init has succeeded, login only shows a long toast and the listener is not stored.
        if (!SdkState.isInitSuccess()) {
            Toast.makeText(activity, "初始化失败，请重新启动游戏", Toast.LENGTH_LONG).show();
        } else {
            // The listener is stored on the SdkManager singleton before either dialog is shown,
            // and a second login call replaces it.
            sdkManager.loginListener = listener;
            LoginStateStore.init(activity);
            String sessionStr = UserSession.getSession();
            // The session is masked in the log: a null or empty value is logged as it is, and any
            // other value as "***".
            Logger.log("login #session=" + ((sessionStr == null) || (sessionStr.equals("")) ? sessionStr : "***"));
            // With no stored session, AccountLoginDialog is shown. With an existing session, AutoLoginDialog
            // is shown and kept in the static SdkManager.loadingDialog.
            if ((sessionStr == null) || (sessionStr.equals(""))) {
                new AccountLoginDialog(activity).show();
            } else {
                SdkManager.loadingDialog = new AutoLoginDialog(activity);
                SdkManager.loadingDialog.show();
            }
        }
    }

    /**
     * 进入闪屏
     * @param activity
     */
    public static void showFlashView(Activity activity) {
        SdkManager.showSplash(activity);
    }
    public static boolean isLogin() {
        return SdkManager.isLoggedIn();
    }

    /**
     * 注销
     *
     * @param activity
     */
    public static void logout(Activity activity) {
        SdkManager.logout(activity);
        AnalyticsReporter.onLogout();
    }

    /**
     * 支付
     *
     * @param activity
     * @param yjPayInfo
     * @param listener
     */
    public static void pay(Activity activity, YJPayInfo yjPayInfo, YJPayListener listener) {
        SdkManager sdkManager = SdkManager.getInstance();
        // There are three outcomes. When not logged in, a toast is shown. When logged in but
        // firstCheck is false, an order-pending toast is shown and no request is made. Otherwise
        // the order is started and firstCheck is set to false, so a second pay call is refused
        // while it stays false.
        if (SdkManager.isLoggedIn()) {
            if (!sdkManager.firstCheck) {
                Logger.log(String.valueOf(sdkManager.firstCheck));
                Toast.makeText(activity, "请处理已有订单", Toast.LENGTH_LONG).show();
            } else {
                PayManager payManager = PayManager.getInstance();
                Log.e("yjsdk", "pay");
                payManager.payListener = listener;
                sdkManager.firstCheck = false;
                // The first argument is 0 here and 2 in rechargeWallet; the other values come
                // straight from the caller's YJPayInfo.
                SdkState.setOrderInfo(0, yjPayInfo.productName, yjPayInfo.productPrice, yjPayInfo.orderid, yjPayInfo.callbackInfo, yjPayInfo.callbackURL);
                payManager.requestQqInfo(activity);
                PayInfoManager payInfoManager = PayInfoManager.getInstance();
                // The pay-info request reports to a PayStartCallback built from the PayManager and
                // the activity; rechargeWallet uses a RechargeStartCallback instead.
                payInfoManager.requestPayInfo(activity, new PayStartCallback(payManager, activity));
            }
        } else {
            Toast.makeText(activity, "请先登陆", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 充值余额
     *
     * @param activity
     * @param amount
     * @param listener
     */
    public static void rechargeWallet(Activity activity, String amount, YJPayListener listener) {
        if (SdkManager.isLoggedIn()) {
            PayManager payManager = PayManager.getInstance();
            Log.e("yjsdk", "rechargeWallet");
            payManager.payListener = listener;
            // The amount string fills both the fourth and the fifth positions, with a price of 0L
            // and an empty last argument; for example, amount "30" puts "30" in both.
            SdkState.setOrderInfo(2, "充值钱包", 0L, amount, amount, "");
            PayInfoManager payInfoManager = PayInfoManager.getInstance();
            payInfoManager.requestPayInfo(activity, new RechargeStartCallback(payManager, activity));
        } else {
            Toast.makeText(activity, "请先登陆", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 显示浮点
     *
     * @param activity
     */
    public static void showFloatView(Activity activity) {
        SdkManager sdkManager = SdkManager.getInstance();
        sdkManager.showFloatingIfPermitted(activity);
    }

    /**
     * 隐藏浮点
     *
     * @param activity
     */
    public static void hideFloatView(Activity activity) {
        SdkManager sdkManager = SdkManager.getInstance();
        sdkManager.hideFloatingView();
    }

    /**
     * 退出
     *
     * @param activity
     */
    public static void exit(Activity activity) {
    }

    /**
     * 暂停
     * 
     * @param activity
     */
    public static void onPause(Activity activity) {
        SdkManager sdkManager = SdkManager.getInstance();
        sdkManager.hideFloatingView();
        AnalyticsReporter.onPause();
    }

    /**
     * 恢复
     * 
     * @param activity
     */
    public static void onResume(Activity activity) {
        SdkManager sdkManager = SdkManager.getInstance();
        // The float view is shown only when logged in and not already open, so repeated resumes do
        // not show it twice.
        if (SdkManager.isLoggedIn() && !sdkManager.isFloatOpen()) {
            sdkManager.showFloatingIfPermitted(activity);
        }
        AnalyticsReporter.onResume();
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
        SdkManager sdkManager = SdkManager.getInstance();
        sdkManager.hideFloatingView();
        SdkState.setRunning(false);
        // This block runs once per bind, because appContext is cleared at its end. A later
        // onDestroy therefore skips stopService and unbindService; unbindService would throw
        // IllegalArgumentException for a connection that is no longer bound.
        if (sdkManager.appContext != null) {
            // Stops the SFService bound with BIND_AUTO_CREATE in YJSDKHelper.init, then drops the
            // binding and both references.
            Intent intent = new Intent(sdkManager.appContext, SFService.class);
            sdkManager.appContext.stopService(intent);
            sdkManager.appContext.unbindService(sdkManager.serviceConnection);
            sdkManager.appContext = null;
            sdkManager.floatService = null;
        }
        SdkState.running = false;
        AnalyticsReporter.onDestroy();
    }

    /**
     * SDK自动判断是否需要实名并弹窗
     * 
     * @param activity
     */
    public static void realNameRegister(Activity activity) {
        Logger.log("nedRealNameRegister" + String.valueOf(SdkState.needRealNameRegister));
        // The dialog is shown only when SdkState.needRealNameRegister is true; otherwise the call
        // only logs the flag.
        if (SdkState.needRealNameRegister) {
            SdkManager.showRealNameDialog(activity);
        }
    }

    /**
     * 游戏调用实名弹窗
     * 
     * @param activity
     * @param name
     * @param cardID
     */
    public static void realNameRegister(Activity activity, String name, String cardID) {
        SdkManager.submitRealName(activity, name, cardID);
    }


    public static void antiAddictionQuery(Activity activity, YJInfoListener listener) {
        SdkManager sdkManager = SdkManager.getInstance();
        // The listener is stored on SdkManager and is also passed to the AntiAddictionQuery
        // constructor.
        sdkManager.infoListener = listener;
        new AntiAddictionQuery(activity, listener);
    }

    /**
     * 提交角色信息
     *
     * @param roleInfo
     * @param listener
     */
    public static void submitRoleInfo(Activity activity, final YJRoleInfo roleInfo, final YJSubmitRoleListener listener) {
        // The submission to SdkManager happens first, so a JSON error below cannot stop it.
        SdkManager.submitRoleInfo(activity, roleInfo, listener);
        try {
            JSONObject jsonObject = new JSONObject();
            // Example: role id 1001 is sent as userRoleId "1001", because the id is always
            // converted to a string, while the level is put in as returned.
            jsonObject.put("userid", UserSession.getUserId());
            jsonObject.put("userLevel", roleInfo.getRoleLevel());
            jsonObject.put("userRoleId", String.valueOf(roleInfo.getRoleId()));
            AnalyticsReporter.reportRoleInfo(jsonObject.toString());
        } catch (JSONException e) {
            // A JSONException only skips the analytics report, after its stack trace is printed.
            e.printStackTrace();
        }
    }

    /**
     * 校验礼包兑换码
     */
    public static void checkGiftCode(Activity activity, String giftCode, YJInfoListener checkGiftCodeListener) {
        if (SdkManager.isLoggedIn()) {
            Log.e("yjsdk", "checkGiftCode");
            SdkGiftManager sdkGiftManager = SdkGiftManager.getInstance();
            RequestParams requestParams = new RequestParams();
            requestParams.setGiftCode(giftCode);
            // The response goes to a CheckGiftCodeResponseListener that holds the gift manager and
            // the caller's listener.
            new HttpRequest().send(activity, 2, false, requestParams, PacketType.CHECK_GIFT_CODE_REQUEST, PacketType.CHECK_GIFT_CODE_RESPONSE, new CheckGiftCodeResponseListener(sdkGiftManager, checkGiftCodeListener));
        } else {
            Toast.makeText(activity, "请先登陆", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 进入用户中心
     *
     * @param activity
     */
    public static void enterUserCenter(Activity activity) {
        SdkManager.startUserCenter(activity);
    }

}
