package com.sdk.yijie.sdk;

/**
 * All state is static and shared. The instance only gives callers a handle.
 */
public final class SdkState {

	private static SdkState instance;

	public static String sessionToken = "";

	public static long lastTime;

	public static int retryCount;

	public static synchronized SdkState getInstance() {
		if (instance == null) {
			instance = new SdkState();
		}
		
		return instance;
	}
}
