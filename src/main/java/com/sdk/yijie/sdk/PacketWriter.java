package com.sdk.yijie.sdk;

import java.nio.charset.StandardCharsets;

/**
 * Growable big-endian buffer. int is 4 bytes, long 8, short 2; a string is a short byte length
 * followed by its UTF-8 bytes (null is written as "").
 */
public final class PacketWriter {

	private byte[] buf = new byte[256];
	public int position = 0;

	private void ensure(int n) {
		if (position + n > buf.length) {
			byte[] b = new byte[Math.max(buf.length * 2, position + n)];
			System.arraycopy(buf, 0, b, 0, position);
			buf = b;
		}
	}

	public void writeByte(int v) {
		ensure(1);
		buf[position++] = (byte) v;
	}

	public void writeShort(int v) {
		writeByte(v >> 8);
		writeByte(v);
	}

	public void writeInt(int v) {
		writeShort(v >> 16);
		writeShort(v);
	}

	public void write(int v) {
		writeInt(v);
	}

	public void write(long v) {
		writeInt((int) (v >> 32));
		writeInt((int) v);
	}

	public void writeBytes(byte[] b) {
		ensure(b.length);
		System.arraycopy(b, 0, buf, position, b.length);
		position += b.length;
	}

	public void write(byte[] b) {
		writeBytes(b);
	}

	public void writeString(String s) {
		byte[] b = (s == null ? "" : s).getBytes(StandardCharsets.UTF_8);
		writeShort(b.length);
		writeBytes(b);
	}

	public void write(String s) {
		writeString(s);
	}

	/** Field id of a tagged field, as a short. */
	public void writeTag(int fieldId) {
		writeShort(fieldId);
	}

	/** Overwrites the 4 bytes at pos with value. */
	public void writeIntAt(int value, int pos) {
		int end = position;
		position = pos;
		writeInt(value);
		position = end;
	}

	public int size() {
		return position;
	}

	public byte[] toByteArray() {
		byte[] b = new byte[position];
		System.arraycopy(buf, 0, b, 0, position);
		return b;
	}
}
