/*
 * Lazily creates one shared SdkGiftManager. getInstance is synchronized, so concurrent first calls
 * still get a single instance.
 */
package com.sdk.yijie.sdk;

public final class SdkGiftManager {
	private static SdkGiftManager instance;
	
	public static synchronized SdkGiftManager getInstance()
	{
		if (null == instance)
		{
			instance = new SdkGiftManager();
		}
		return instance;
	}
}
