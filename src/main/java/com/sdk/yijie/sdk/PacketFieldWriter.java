/*
 * Static helpers that append one tagged field to a PacketWriter: an id byte, then, for numbers, a
 * size byte of 1, 2, 4 or 8 and the value. Strings get no size byte and go straight to the
 * writer's string output, with null written as an empty string.
 */
package com.sdk.yijie.sdk;

import android.os.Build;

public final class PacketFieldWriter {

	public PacketFieldWriter() {
		int osAPILevel = Build.VERSION.SDK_INT;
	}

	public static void writeShortField(PacketWriter w, int id, int value_) {
		w.writeByte(id);
		w.writeByte(2);
		w.writeShort(value_);
	}

	public static void writeByteField(PacketWriter w, int id, int value_) {
		w.writeByte(id);
		w.writeByte(1);
		w.writeByte(value_);
	}

	public static void writeIntField(PacketWriter w, int id, int value_) {
		w.writeByte(id);
		w.writeByte(4);
		w.write(value_);
	}

	public static void writeLongField(PacketWriter w, int id, long value_) {
		w.writeByte(id);
		w.writeByte(8);
		w.write(value_);
	}

	public static void writeStringField(PacketWriter w, int id, String value_) {
		w.writeByte(id);
		if (value_ == null) {
			w.write("");
		} else {
			w.write(value_);
		}
	}
}
