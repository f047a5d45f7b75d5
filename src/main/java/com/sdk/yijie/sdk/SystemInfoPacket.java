package com.sdk.yijie.sdk;

import android.os.Build;

/**
 * Statistics: the system. Body: int API level, String os version, String model.
 */
public final class SystemInfoPacket extends BasePacket {

	public int apiLevel = 0;
	public String osVersion = "";
	public String model = "";

	public SystemInfoPacket() {
		super(PacketType.SYSTEM_INFO);
	}

	public void collect() {
		apiLevel = Build.VERSION.SDK_INT;
		osVersion = Build.VERSION.RELEASE;
		model = Build.MODEL;
		PacketWriter w = getWriter();
		w.writeInt(apiLevel);
		w.write(osVersion);
		w.write(model);
	}
}
