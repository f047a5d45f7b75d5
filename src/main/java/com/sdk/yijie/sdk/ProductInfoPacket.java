/*
 * Builds the product-info packet as a count followed by tagged fields: twelve app and device
 * strings, three fields for each ready SIM slot, and a closing field 16. Nothing is written until
 * writeAll runs. Each add helper bumps fieldCount, and the total is patched into the placeholder
 * at the end, e.g. one ready SIM gives 12 + 3 + 1 = 16 fields and two give 19.
 */
package com.sdk.yijie.sdk;

import android.telephony.TelephonyManager;

public final class ProductInfoPacket extends BasePacket {

	private static final int PACKET_TYPE = PacketType.PRODUCT_INFO;

	/**
	 * Fields written so far; it becomes the packet's count, so it must match the tags actually
	 * written.
	 */
	private int fieldCount;

	public ProductInfoPacket() {
		super(PACKET_TYPE);
		fieldCount = 0;
	}

	public final void writeAll() {
		PacketWriter w = getWriter();

		// placeholder for the field count, filled in at the end
		int fieldCountPos = w.position;
		w.write(0);

		addString(1, NetworkUtil.getAppId());
		addString(2, NetworkUtil.getChannelId());
		addString(3, DeviceInfo.getDeviceId());
		addString(4, DeviceInfo.getModel());
		addString(5, DeviceInfo.getBrand());
		addString(6, DeviceInfo.getOsVersion());
		addString(7, DeviceInfo.getResolution());
		addString(8, DeviceInfo.getNetworkType());
		addString(9, DeviceInfo.getMac());
		addString(10, DeviceInfo.getImsi());
		addString(11, String.valueOf(DeviceInfo.getApiLevel()));
		addString(12, NetworkUtil.getExtraInfo());

		// Two SIM slots. Slot 1 ORs 4096 into the field ids, e.g. 0xd becomes 0x100d. Only slots
		// reporting SIM_STATE_READY are written.
		for (int i = 0; i < 2; i++) {
			int slotBit = i > 0 ? 4096 : 0;

			if (EnvInfo.getSimState(i) == TelephonyManager.SIM_STATE_READY) {
				// EnvInfo.load() runs for each ready slot, before that slot's code and names are
				// read.
				EnvInfo.load();
				String iccId = ResourceUtil.getSlotInfo(i);

				addInt(0xd | slotBit, EnvInfo.getSlotCode(i));
				addString(0xe | slotBit, EnvInfo.getSlotName(i));
				addString(0xf | slotBit, iccId);
			}
		}

		// The closing field 16 is written by hand, so it is counted here.
		++fieldCount;
		PacketWriter writer = getWriter();
		writer.writeTag(16);
		writer.writeByte(1);
		writer.writeShort(2);

		// Overwrites the placeholder int at the position saved before the first field.
		w.writeIntAt(fieldCount, fieldCountPos);
	}

	/**
	 * A null string is written as empty, so the field still appears and the count stays correct.
	 */
	private void addString(int fieldId, String value) {
		fieldCount += 1;
		PacketWriter packetWriter = getWriter();
		packetWriter.writeTag(fieldId);
		packetWriter.write(value == null ? "" : value);
	}

	private void addInt(int fieldId, int value) {
		fieldCount += 1;
		PacketWriter packetWriter = getWriter();
		packetWriter.writeTag(fieldId);
		packetWriter.writeByte(2);
		packetWriter.writeByte(value);
	}

	private void addLong(int fieldId, long value) {
		fieldCount += 1;
		PacketWriter packetWriter = getWriter();
		packetWriter.writeTag(fieldId);
		packetWriter.writeByte(8);
		packetWriter.write(value);
	}

}
