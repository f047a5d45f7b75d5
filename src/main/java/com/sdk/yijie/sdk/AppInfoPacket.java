/*
 * Statistics packet describing the host app. Its fields start as "", "" and 0. collect fills them
 * from the package manager when EnvInfo has a context, then writes them into the body.
 */
package com.sdk.yijie.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Statistics: the host app. Body: String package name, String version name, int version code.
 */
public final class AppInfoPacket extends BasePacket {

	public String packageName = "";
	public String versionName = "";
	public int versionCode = 0;

	public AppInfoPacket() {
		super(PacketType.APP_INFO);
	}

	public void collect() {
		Context context = EnvInfo.getContext();
		if (context != null) {
			packageName = context.getPackageName();
			// If the lookup fails, the error is logged and the version fields keep their defaults,
			// while the package name already read is still written.
			try {
				PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
				versionName = info.versionName;
				versionCode = info.versionCode;
			} catch (Exception e) {
				EnvInfo.logError(e);
			}
		}
		PacketWriter w = getWriter();
		w.write(packageName);
		w.write(versionName);
		w.writeInt(versionCode);
	}
}
