package com.sdk.yijie.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * Name and icon of the game (the host application), as the launcher shows them.
 */
public final class AppInfoUtil {

	public static CharSequence getAppName(Context context) {
		PackageManager pm = context.getPackageManager();
		ApplicationInfo info = context.getApplicationInfo();
		return pm.getApplicationLabel(info);
	}

	public static Drawable getAppIcon(Context context) {
		PackageManager pm = context.getPackageManager();
		ApplicationInfo info = context.getApplicationInfo();
		return pm.getApplicationIcon(info);
	}
}
