package com.sdk.yijie.sdk;

/**
 * Handle for paying with platform currency / wallet (pay type 128), passed to
 * CurrencyPayCallback.
 */
public final class CurrencyPayManager {
	private static CurrencyPayManager instance;

	public static synchronized CurrencyPayManager getInstance() {
		if (null == instance) {
			instance = new CurrencyPayManager();
		}
		return instance;
	}

	private CurrencyPayManager() {
	}
}
