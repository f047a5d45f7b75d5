package com.sdk.yijie.sdk;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;

import com.sdk.helper.YJInfoListener;

/**
 * Network state for the transport, the ids sent in the context packets, input checks, and names
 * that reach the shared state in SdkState/SdkState.
 */
public final class NetworkUtil {

	public static boolean floatDisabled = false;

	private static String appId = "";
	private static String channelId = "";
	private static String extraInfo = "";

	private static NetworkInfo activeNetwork() {
		Context context = SdkState.getContext();
		if (context == null) {
			return null;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	/** True unless the system reports no connected network; true when there is no context yet. */
	public static boolean isNetworkAvailable() {
		if (SdkState.getContext() == null) {
			return true;
		}
		NetworkInfo info = activeNetwork();
		return info != null && info.isConnected();
	}

	/** APN name of the active mobile network, or null. */
	public static String getApnName() {
		NetworkInfo info = activeNetwork();
		return info == null ? null : info.getExtraInfo();
	}

	public static String getAppId() {
		return appId;
	}

	public static String getChannelId() {
		return channelId;
	}

	public static String getExtraInfo() {
		return extraInfo;
	}

	public static String decode(byte[] data) {
		return "";
	}

	// the logged-in flag
	public static boolean isLoggedIn() {
		return SdkState.isLoggedIn();
	}

	public static void setSessionActive(boolean active) {
		SdkState.setLoggedIn(active);
	}

	public static void setCurrentDialog(Dialog dialog) {
		SdkState.setDialog(dialog);
	}

	// hides the waiting dialog
	public static void resetState() {
		SdkState.dismissWaiting();
	}

	public static void fetchAvatar(String avatarUrl, YJInfoListener listener) {
		SdkState.loadLoginAvatar(avatarUrl, listener);
	}

	public static boolean isValidEmail(String email) {
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/** 6 to 20 printable ASCII characters, no spaces. */
	public static boolean isValidPassword(String password) {
		return password != null && password.matches("[\\x21-\\x7e]{6,20}");
	}

	/** 2 to 15 Chinese characters, a middle dot allowed. */
	public static boolean isValidRealName(String name) {
		return name != null && name.matches("[\\u4e00-\\u9fa5·]{2,15}");
	}
}
