/*
 * Lazily builds the one shared AccountInfoManager on the first call. The getter is synchronized,
 * so first calls that race still get a single instance.
 */
package com.sdk.yijie.sdk;

public final class AccountInfoManager {
	private static AccountInfoManager instance;
	public static synchronized AccountInfoManager getInstance() {
		if (instance == null) {
			instance = new AccountInfoManager();
		}
		return instance;
	}	
}
