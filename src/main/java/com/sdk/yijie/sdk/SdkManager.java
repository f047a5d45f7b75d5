/*
 * Process-wide singleton holding the SDK's listeners and the binding to the floating-ball service,
 * which gates showing the ball on overlay permission. showFloatingIfPermitted checks permission by
 * Android version and ROM. When allowed it shows the ball through floatService; otherwise it posts
 * a PermissionCheckTask to the main thread to ask for it. The other float calls forward to the
 * service and only log while it is unbound, and the static helpers start screens, dialogs and
 * request objects.
 */
package com.sdk.yijie.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.sdk.helper.YJInfoListener;
import com.sdk.usercenter.YJInitListener;
import com.sdk.usercenter.YJLoginListener;
import com.sdk.usercenter.YJRoleInfo;
import com.sdk.usercenter.YJSubmitRoleListener;
import com.sdk.usercenter.activity.SplashActivity;
import com.sdk.usercenter.activity.UserCenterActivity;
import com.sdk.usercenter.buoy.ISFService;

public final class SdkManager {

	private static SdkManager instance;

	// 登录回调
	public YJLoginListener loginListener;
	// 初始化回调
	public YJInitListener initListener;
	// 信息回调
	public YJInfoListener infoListener;
	public boolean firstCheck = true;

	// 浮标Service
	public ISFService floatService;

	/**
	 * Its callbacks set and clear floatService, which stays null until the service connects.
	 */
	public ServiceConnection serviceConnection;

	public Context appContext;

	/**
	 * Shared across the process; dismissLoadingDialog clears it.
	 */
	public static AutoLoginDialog loadingDialog = null;

	private SdkManager() {
		this.serviceConnection = new FloatServiceConnection(this);
	}

	/**
	 * Synchronized so that concurrent first calls create a single instance.
	 */
	public static synchronized SdkManager getInstance() {
		if (instance == null) {
			instance = new SdkManager();
		}
		return instance;
	}

	public void showFloatingIfPermitted(Activity activity) {
		boolean checkResult = true;
		// A null activity or disabled floating does nothing.
		if (activity != null) {
			if (NetworkUtil.floatDisabled)
				return;
			// 24: AppOps overlay permission op
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {// 6.0
				// Below 6.0 the first matching ROM test decides, and AppOps checks run only from
				// 4.4, so older MIUI and ops ROMs keep the default true. For example, MIUI on 4.3
				// skips the check and goes straight to showing the ball.
				if (ResourceUtil.isMiui()) {
					// miui check, KitKat and above
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 4.4
						checkResult = ResourceUtil.checkOp(activity, 24);
					}
				} else if (ResourceUtil.isDirectCheckRom()) {
					checkResult = ResourceUtil.checkDirectPermission(activity);
				} else if (ResourceUtil.isOpsRom()) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 4.4
						checkResult = ResourceUtil.checkOp(activity,
								24);
					}
				} else if (ResourceUtil.isOpsHelperRom()) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 4.4
						checkResult = ResourceUtil.checkOp(activity, 24);
					}
				} else if (ResourceUtil.isAltOpsHelperRom()) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 4.4
						checkResult = ResourceUtil.checkOp(activity, 24);
					}
				} else {
					checkResult = ResourceUtil.checkFloatPermission(activity);
				}
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 6.0
				DownloadLog.log("percheck执行检测权限");
				checkResult = ResourceUtil.checkFloatPermission(activity);
			}
			// A failed check gets a second try through checkOpByName, with the same op id as a
			// string, before permission is requested.
			if (!checkResult) {
				checkResult = ResourceUtil.checkOpByName(activity, String.valueOf(24));
			}
			if (checkResult) {
				DownloadLog.log("percheck权限检测为true");
				// Permission without a bound service only logs.
				if (this.floatService != null) {
					try {
						this.floatService.showFloatingView();
					} catch (RemoteException ex) {
						ex.printStackTrace();
					}
				} else {
					DownloadLog.log("show floating view before initialization completed.");
				}
			} else {
				DownloadLog.log("percheck执行申请权限");
				// The request, which may show a dialog, is run on the main thread through its
				// looper.
				new Handler(Looper.getMainLooper()).post(new PermissionCheckTask(this, activity));
			}
		}
	}

	/**
	 * Forwards to the service and prints any RemoteException; an unbound service only logs.
	 */
	public void hideFloatingView() {
		if (this.floatService != null) {
			try {
				this.floatService.hideFloatingView();
			} catch (RemoteException ex) {
				ex.printStackTrace();
			}
		} else {
			DownloadLog.log("dismiss floating menu before initialization completed.");
		}
	}

	/**
	 * Returns false while unbound or when the remote call fails.
	 */
	public boolean isFloatOpen() {
		boolean status = false;
		if (this.floatService != null) {
			try {
				status = this.floatService.isFloatOpen();
			} catch (RemoteException ex) {
				ex.printStackTrace();
			}
		} else {
			DownloadLog.log("isFloatOpen get float status before initialization completed.");
		}
		return status;
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context.
	 */
	public static void startUserCenter(Context context) {
		Intent intent = new Intent(context, UserCenterActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void showSplash(Context context) {
		Intent intent = new Intent(context, SplashActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		DownloadLog.log("showSplash:闪屏");
		context.startActivity(intent);
	}

	/**
	 * The reference is cleared only after a showing dialog is dismissed; a dialog that is not
	 * showing stays referenced.
	 */
	public static void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	public static boolean isLoggedIn() {
		return NetworkUtil.isLoggedIn();
	}

	/**
	 * Constructing the submitter is the whole call; the object is not kept.
	 */
	public static void submitRoleInfo(Activity activity, YJRoleInfo roleInfo, YJSubmitRoleListener listener) {
		new RoleSubmitter(activity, roleInfo, listener);
	}

	public static void logout(Activity activity) {
		// Same pattern: the request is constructed with null as its second argument and not kept.
		new LogoutRequest(activity, null);
	}

	public static void submitRealName(Activity activity, String realName, String idNumber) {
		new LoginRequestHelper(activity, realName, idNumber);
	}

	/**
	 * The dialog is registered with NetworkUtil as the current one before it is shown.
	 */
	public static void showRealNameDialog(Activity activity) {
		RealNameDialog realNameDialog = new RealNameDialog(activity);
		NetworkUtil.setCurrentDialog(realNameDialog);
		realNameDialog.show();
	}
}
