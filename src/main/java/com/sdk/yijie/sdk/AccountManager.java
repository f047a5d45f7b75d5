/*
 * Lazily builds the one shared AccountManager on the first call. The getter is synchronized, so
 * first calls that race still get a single instance.
 */
package com.sdk.yijie.sdk;

public final class AccountManager {
	private static AccountManager instance;
	public static synchronized AccountManager getInstance() {
		if (instance == null) {
			instance = new AccountManager();
		}
		return instance;
	}	
}
