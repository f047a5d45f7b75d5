package com.sdk.yijie.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.sdk.helper.YJInfoListener;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * All state is static and shared. The instance only gives callers a handle.
 */
public final class SdkState {

	private static SdkState instance;

	// platform currency name (set from the pay info reply)
	public static String currencyName = "";

	// platform currency balance, in cents
	public static long currencyBalance;

	// pay rate in percent (100 = no discount)
	public static int payRate = 100;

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
	private static long startTime = currentTime();
	private static boolean paymentEnabled = false;
	private static int redPacketCount = 0;
	private static ArrayList redEnvelopeIds = new ArrayList();
	private static String qqContact = "";

	/** true from init until the game's onDestroy */
	public static boolean running = false;

	/** set when the server asks for real-name registration */
	public static boolean needRealNameRegister = false;

	// set by the init reply (ThirdLoginInitCallback)
	private static boolean initSuccess = false;

	// bit mask of the pay channels the server enabled
	private static long payType = 0;

	private static boolean phoneAuth = false;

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

	public static void setUserCenter(Context ctx) {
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

	public static void setOrderInfo(int orderTypeValue, String productNameValue, long priceValue, String orderIdValue, String callbackInfoValue, String callbackUrlValue) {
		orderType = orderTypeValue;
		productName = productNameValue;
		orderPrice = priceValue;
		orderId = orderIdValue;
		callbackInfo = callbackInfoValue;
		callbackUrl = callbackUrlValue;
	}

	public static String getProductName() {
		return productName;
	}

	public static void setQqContact(String contact) {
		qqContact = contact;
	}

	public static void setPayRate(int rate) {
		payRate = rate;
	}

	public static long getActualPay() {
		return actualPay;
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

	public static int getOrderType() {
		return orderType;
	}

	public static boolean isPaymentEnabled() {
		return paymentEnabled;
	}

	public static long getStartTime() {
		return startTime;
	}

	public static int getPayRate() {
		return payRate;
	}

	public static void setRedPacketCount(int count) {
		redPacketCount = count;
	}

	public static void addRedEnvelopeId(long id) {
		if (!redEnvelopeIds.contains(id)) {
			redEnvelopeIds.add(id);
		}
	}

	public static void clearRedEnvelopeIds() {
		redEnvelopeIds.clear();
	}

	public static ArrayList getRedEnvelopeIds() {
		return redEnvelopeIds;
	}

	public static String getQqContact() {
		return qqContact;
	}

	public static String getOrderId() {
		return orderId;
	}

	public static String getCallbackInfo() {
		return callbackInfo;
	}

	public static String getCallbackUrl() {
		return callbackUrl;
	}

	public static int getRedPacketCount() {
		return redPacketCount;
	}

	// the price of the order being paid is kept in orderPrice (see setOrderInfo)
	public static void setPrice(long price) {
		orderPrice = price;
	}

	public static long getTotalPrice() {
		return orderPrice;
	}

	// the recharge screen's single choice is the chosen id list (redEnvelopeIds) holding that id; 0 = none
	public static long getRedEnvelopeId() {
		return redEnvelopeIds.isEmpty() ? 0 : (Long) redEnvelopeIds.get(redEnvelopeIds.size() - 1);
	}

	public static void setRedEnvelopeId(long id) {
		redEnvelopeIds.clear();
		addRedEnvelopeId(id);
	}

	public static void init(Activity activity) {
		setContext(activity);
		running = true;
	}

	public static void setInitSuccess(boolean ready) {
		initSuccess = ready;
	}

	public static boolean isInitSuccess() {
		return initSuccess;
	}

	public static void setRunning(boolean active) {
		running = active;
	}

	// the game activity
	public static Activity getActivity() {
		Context ctx = getContext();
		return ctx instanceof Activity ? (Activity) ctx : null;
	}

	public static void setRealNameDialog(Dialog dialog) {
		setDialog(dialog);
	}

	// pay channel mask
	public static void setPayType(long type) {
		payType = type;
	}

	public static long getPayChannels() {
		return payType;
	}

	/**
	 * Fetches the user's avatar into UserSession after a login, then calls back (0, "") on the
	 * main thread. It always calls back, also for an empty URL or a failed download (no avatar).
	 */
	public static void loadLoginAvatar(String avatarUrl, final YJInfoListener listener) {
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
				postToMain(done);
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
