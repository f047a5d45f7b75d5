/*
 * Reads a reply body field by field for the packet parsers. Each read checks the bytes left
 * through has and then advances position. A failed check marks hasError instead of throwing, so a
 * caller can test hasError after a run of reads to tell a truncated body from real zeros.
 */
package com.sdk.yijie.sdk;

import java.nio.charset.StandardCharsets;

/**
 * Big-endian reader over data[position..limit), the counterpart of PacketWriter. A read past the
 * limit sets hasError and returns 0, "" or an empty array instead of throwing.
 */
public class ChunkReader {

	protected byte[] data;
	public int position;
	private int limit;
	public boolean hasError = false;

	public ChunkReader(byte[] data) {
		this(data, 0, data == null ? 0 : data.length);
	}

	public ChunkReader(byte[] data, int limit) {
		this(data, 0, limit);
	}

	public ChunkReader(byte[] data, int offset, int length) {
		this.data = data == null ? new byte[0] : data;
		this.position = offset;
		this.limit = offset + length;
		// Bad bounds mark the reader as failed from the start and clamp the limit into the array.
		// For example, offset 2 and length 10 on 8 bytes gives limit 8.
		if (offset < 0 || length < 0 || this.limit > this.data.length) {
			hasError = true;
			this.limit = Math.min(Math.max(this.limit, 0), this.data.length);
		}
	}

	public int remaining() {
		return limit - position;
	}

	private boolean has(int n) {
		if (n < 0 || position + n > limit) {
			hasError = true;
			return false;
		}
		return true;
	}

	public int readByte() {
		if (!has(1)) {
			return 0;
		}
		return data[position++];
	}

	public int readShort() {
		if (!has(2)) {
			return 0;
		}
		// The cast to short sign-extends, so bytes 0xFF 0xFE give -2, while readPacketType masks
		// the same bytes to 65534.
		int v = (short) (((data[position] & 0xff) << 8) | (data[position + 1] & 0xff));
		position += 2;
		return v;
	}

	public int readInt() {
		if (!has(4)) {
			return 0;
		}
		int v = ((data[position] & 0xff) << 24) | ((data[position + 1] & 0xff) << 16)
				| ((data[position + 2] & 0xff) << 8) | (data[position + 3] & 0xff);
		position += 4;
		return v;
	}

	public long readUnsignedInt() {
		return readInt() & 0xffffffffL;
	}

	public long readLong() {
		if (!has(8)) {
			return 0;
		}
		// All eight bytes are checked first, so neither int read can fail halfway. Masking each
		// half keeps the low word's sign bit from spilling into the high word.
		long hi = readInt() & 0xffffffffL;
		long lo = readInt() & 0xffffffffL;
		return (hi << 32) | lo;
	}

	/** Packet type in a frame: unsigned short. */
	public int readPacketType() {
		return readShort() & 0xffff;
	}

	/** Frame or packet length: int. */
	public int readLength() {
		return readInt();
	}

	public byte[] readBytes(int n) {
		if (!has(n)) {
			return new byte[0];
		}
		byte[] b = new byte[n];
		System.arraycopy(data, position, b, 0, n);
		position += n;
		return b;
	}

	public String readString() {
		if (!has(2)) {
			return "";
		}
		// The two-byte prefix is an unsigned length of up to 65535. If the body is shorter, the
		// prefix is consumed but the text is not, and "" is returned.
		int len = readShort() & 0xffff;
		if (!has(len)) {
			return "";
		}
		return new String(readBytes(len), StandardCharsets.UTF_8);
	}

	public void skip(int n) {
		if (has(n)) {
			position += n;
		}
	}
}
