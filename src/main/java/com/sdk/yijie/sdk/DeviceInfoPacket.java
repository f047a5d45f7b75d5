package com.sdk.yijie.sdk;

import android.os.Build;

/**
 * Statistics: the device. Body: int mode, String model, String brand, String os version.
 */
public final class DeviceInfoPacket extends BasePacket {

	public DeviceInfoPacket() {
		super(PacketType.DEVICE_INFO);
	}

	public void setMode(int mode) {
		PacketWriter w = getWriter();
		w.writeInt(mode);
		w.write(Build.MODEL);
		w.write(Build.BRAND);
		w.write(Build.VERSION.RELEASE);
	}
}
