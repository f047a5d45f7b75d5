/*
 * Public facade that the game calls, with each method forwarding to the matching static YJSDKCore
 * method. init sets up the rest. It triggers YJSDKCore class loading and with it the native
 * library, and it initialises the device, state, analytics and third-party login helpers. It also
 * stores the init listener and the activity on SdkManager and binds the float-ball service.
 * YJSDKCore.login only proceeds once SdkState reports init success, and YJSDKCore.onDestroy stops
 * and unbinds the service bound here. login, pay and rechargeWallet also keep the last listener in
 * static fields of this class.
 */
package com.sdk.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sdk.pay.YJPayListener;
import com.sdk.usercenter.YJInitListener;
import com.sdk.usercenter.YJLoginListener;
import com.sdk.usercenter.YJRoleInfo;
import com.sdk.usercenter.YJSubmitRoleListener;
import com.sdk.usercenter.buoy.SFService;
import com.sdk.usercenter.thirdlogin.ThirdLoginInfo;
import com.sdk.yijie.sdk.AnalyticsReporter;
import com.sdk.yijie.sdk.DeviceInfo;
import com.sdk.yijie.sdk.PayLauncher;
import com.sdk.yijie.sdk.PayManager;
import com.sdk.yijie.sdk.SdkManager;
import com.sdk.yijie.sdk.SdkState;

public class YJSDKHelper {

    /**
     * Hold the last listeners passed to login and to pay or rechargeWallet; each call overwrites
     * the previous value, and YJSDKCore also stores them on SdkManager and PayManager.
     */
    public static YJLoginListener loginListener;
    public static YJPayListener payListener;

    /**
     * 初始化
     */
    public static void init(Activity activity, YJInitListener yjInitListener) {
        // Calling getInstance first forces YJSDKCore class initialisation, which loads the native
        // YJSdk library before the calls below.
        YJSDKCore.getInstance();
        YJSDKCore.disableHiddenApiWarning();
        DeviceInfo.init(activity);
        SdkState.init(activity);
        AnalyticsReporter.init(activity);
        SdkManager sdkManager = SdkManager.getInstance();
        sdkManager.initListener = yjInitListener;
        // The activity itself is kept as appContext; YJSDKCore.onDestroy uses it to stop and
        // unbind the service and then sets it to null.
        sdkManager.appContext = activity;
        // 绑定浮球服务
        Intent intent = new Intent(sdkManager.appContext, SFService.class);
        // BIND_AUTO_CREATE creates the float service on bind if it is not already running.
        sdkManager.appContext.bindService(intent, sdkManager.serviceConnection, Context.BIND_AUTO_CREATE);
        DeviceInfo.init(activity);
        SdkState.init(activity);
        ThirdLoginInfo.init(activity);
    }

    /**
     * 登录
     */
    public static void login(Activity activity, YJLoginListener yjLoginListener) {
        loginListener = yjLoginListener;
        // Passes the static field, which at this point holds the same listener as the argument.
        YJSDKCore.login(activity, loginListener);
    }

    /**
     * 注销
     */
    public static void logout(Activity activity) {
        YJSDKCore.logout(activity);
    }

    /**
     * 进入用户中心
     *
     * @param activity
     */
    public static void enterUserCenter(Activity activity) {
        YJSDKCore.enterUserCenter(activity);
    }

    /**
     * 进入闪屏
     * @param activity
     */
    public static void showFlashView(Activity activity) {
        YJSDKCore.showFlashView(activity);
    }
    /**
     * 生命周期回调-->
     * onStop, onResume, onPause, onDestroy
     *
     * @param activity
     */
    public static void onStop(Activity activity) {
        YJSDKCore.onStop(activity);
    }

    public static void onResume(Activity activity) {
        YJSDKCore.onResume(activity);
    }

    public static void onPause(Activity activity) {
        YJSDKCore.onPause(activity);
    }

    public static void onDestroy(Activity activity) {
        YJSDKCore.onDestroy(activity);
    }

    /**
     * 退出游戏
     *
     * @param activity
     */
    public static void exit(Activity activity) {
        YJSDKCore.exit(activity);
    }


    /**
     *显示浮球
     * @param activity
     */
    public static void showFloatView(Activity activity) {
        YJSDKCore.showFloatView(activity);
    }

    /**
     *隐藏浮点
     * @param activity
     */
    public static void hideFloatView(Activity activity) {
        YJSDKCore.hideFloatView(activity);
    }


    /**
     * 判断用户是否已经登陆
     *
     * @return
     */
    public static boolean isLogin() {
        // The answer comes from SdkManager.isLoggedIn().
        return YJSDKCore.isLogin();
    }

    /**
     * 充值余额
     */
    public static void rechargeWallet(Activity activity, String amount, YJPayListener yjPayListener) {
        payListener = yjPayListener;
        // The same listener is kept here and handed to YJSDKCore, which places it on PayManager
        // only when the user is logged in.
        YJSDKCore.rechargeWallet(activity, amount, yjPayListener);
    }

    /**
     * 支付
     *
     * @param activity
     * @param yjPayInfo
     * @param yjPayListener
     */
    public static void pay(Activity activity, YJPayInfo yjPayInfo, YJPayListener yjPayListener) {
        payListener = yjPayListener;
        YJSDKCore.pay(activity, yjPayInfo, yjPayListener);
    }

    /**
     * 上报游戏角色信息(游戏内)
     *
     * @param yjRoleInfo
     * @param yjSubmitRoleListener
     */
    public static void submitRoleInfo(Activity activity, final YJRoleInfo yjRoleInfo, YJSubmitRoleListener yjSubmitRoleListener) {
        YJSDKCore.submitRoleInfo(activity, yjRoleInfo, yjSubmitRoleListener);
    }

    public static void realNameRegister(Activity activity) {
        YJSDKCore.realNameRegister(activity);
    }

    /**
     * 游戏主动实名注册
     *
     * @param activity
     * @param name     //姓名
     * @param cardID   //身份证号
     */
    public static void realNameRegister(Activity activity, String name, String cardID) {
        YJSDKCore.realNameRegister(activity, name, cardID);
    }

    /**
     * 实名防沉迷查询结果回调
     */
    public static void antiAddictionQuery(Activity activity, YJInfoListener listener) {
        YJSDKCore.antiAddictionQuery(activity, listener);
    }

    /**
     * 校验礼包兑换码
     *
     * @param activity
     * @param giftCode 用户输入的礼品兑换码
     * @param checkGiftCodeListener
     */
    public static void checkGiftCode(Activity activity, String giftCode, YJInfoListener checkGiftCodeListener) {
        YJSDKCore.checkGiftCode(activity, giftCode, checkGiftCodeListener);
    }
}
