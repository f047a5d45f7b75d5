package com.sdk.yijie.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * All state is static and shared. The instance only gives callers a handle.
 */
public final class SdkState {

	private static SdkState instance;

	// platform currency name (set from the pay info reply)
	public static String sessionToken = "";

	// platform currency balance, in cents
	public static long lastTime;

	// pay rate in percent (100 = no discount); SdkState2's pay rate and discount read this field
	public static int retryCount = 100;

	// the game activity given to init
	private static Context context;

	// the SDK screen open over the game (user center, pay), finished on a forced logout
	private static Context userCenter;

	// the one logged-in flag
	private static boolean loggedIn = false;

	// the dialog closed on a forced logout
	private static Dialog currentDialog;

	// the shared "please wait" dialog
	private static ProgressDialog waitingDialog;

	private static final HashMap networkConfig = new HashMap();

	private static Handler mainHandler;

	public static synchronized SdkState getInstance() {
		if (instance == null) {
			instance = new SdkState();
		}
		
		return instance;
	}

	public static Context getContext() {
		return context;
	}

	static void setContext(Context ctx) {
		context = ctx;
	}

	public static Context getUserCenter() {
		return userCenter;
	}

	static void setUserCenter(Context ctx) {
		userCenter = ctx;
	}

	public static boolean isLoggedIn() {
		return loggedIn;
	}

	public static void setLoggedIn(boolean value) {
		loggedIn = value;
	}

	public static Dialog getDialog() {
		return currentDialog;
	}

	public static void setDialog(Dialog dialog) {
		currentDialog = dialog;
	}

	/**
	 * Connection settings handed to each SendTask; empty means the task defaults.
	 */
	public static HashMap getNetworkConfig() {
		return networkConfig;
	}

	static synchronized void postToMain(Runnable task) {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		mainHandler.post(task);
	}

	/**
	 * Shows the shared wait dialog over an activity; does nothing while one is showing.
	 */
	public static void showWaiting(final Context ctx) {
		if (!(ctx instanceof Activity)) {
			return;
		}
		postToMain(new Runnable() {
			@Override
			public void run() {
				Activity activity = (Activity) ctx;
				if (activity.isFinishing() || (waitingDialog != null && waitingDialog.isShowing())) {
					return;
				}
				ProgressDialog dialog = new ProgressDialog(activity);
				dialog.setMessage(ResourceUtil.getString(activity, "sf_yijie_user_waiting"));
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				waitingDialog = dialog;
				try {
					dialog.show();
				} catch (RuntimeException e) {
					waitingDialog = null;
					Logger.logException(e);
				}
			}
		});
	}

	/**
	 * Hides the shared wait dialog; safe from any thread and when nothing is shown.
	 */
	public static void dismissWaiting() {
		postToMain(new Runnable() {
			@Override
			public void run() {
				ProgressDialog dialog = waitingDialog;
				waitingDialog = null;
				if (dialog != null && dialog.isShowing()) {
					try {
						dialog.dismiss();
					} catch (RuntimeException e) {
						Logger.logException(e);
					}
				}
			}
		});
	}
}
