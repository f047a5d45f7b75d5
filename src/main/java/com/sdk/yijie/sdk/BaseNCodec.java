/*
 * Base for block codecs that map groups of unitBytes input bytes to encodedBlockSize output bytes,
 * optionally split into lines. Subclasses supply the alphabet test and encode/decode. Those grow a
 * shared DecodeBuffer with ensureBuffer and write at its pos, and callers then drain it with
 * readFromBuffer.
 */
package com.sdk.yijie.sdk;

public abstract class BaseNCodec {

	protected final int lineLength;

	private final int unitBytes;

	private final int encodedBlockSize;

	private final int lineSeparatorSize;

	protected abstract boolean isInAlphabet(byte value);

	abstract void decode(byte[] input, int offset, int length, DecodeBuffer context);

	abstract void encode(byte[] input, int offset, int length, DecodeBuffer context);

	protected BaseNCodec(int unitBytes, int encodedBlockSize, int lineLength, int lineSeparatorSize) {
		this.unitBytes = unitBytes;
		this.encodedBlockSize = encodedBlockSize;
		boolean useChunking = (lineLength > 0) && (lineSeparatorSize > 0);
		// Chunking needs both a positive line length and a positive separator size. The length is
		// rounded down to whole blocks, e.g. 78 with 4-byte blocks becomes 76; 0 turns line
		// splitting off.
		this.lineLength = (useChunking ? lineLength / encodedBlockSize * encodedBlockSize : 0);
		this.lineSeparatorSize = lineSeparatorSize;
	}

	/**
	 * The first call allocates 8192 bytes and resets both positions. A later call that lacks room
	 * for minbufferlengthrequired bytes past pos doubles the length, keeping the contents and
	 * positions.
	 */
	protected final byte[] ensureBuffer(int minbufferlengthrequired, DecodeBuffer context) {
		if ((context.buffer == null) || (context.buffer.length < context.pos + minbufferlengthrequired)) {
			if (context.buffer == null) {
				context.buffer = new byte[8192];
				context.pos = (context.readPos = 0);
			} else {
				byte[] b = new byte[context.buffer.length * 2];
				System.arraycopy(context.buffer, 0, b, 0, context.buffer.length);
				context.buffer = b;
			}
		}
		return context.buffer;
	}

	/**
	 * Copies up to len unread bytes (pos minus readPos) and advances readPos. Once all are read
	 * the buffer is dropped, so the next ensureBuffer starts fresh; with no buffer it returns -1
	 * after eof, else 0.
	 */
	final int readFromBuffer(byte[] output, int off, int len, DecodeBuffer context) {
		int avail;
		if (context.buffer != null) {
			avail = context.buffer == null ? 0 : context.pos - context.readPos;
			int result = Math.min(avail, len);
			System.arraycopy(context.buffer, context.readPos, output, off, result);
			context.readPos += result;
			if (context.readPos >= context.pos) {
				context.buffer = null;
			}
			return result;
		} else {
			return context.eof ? -1 : 0;
		}
	}

	/**
	 * Null gives false; the byte 61 counts as a match as well as any alphabet byte.
	 */
	protected final boolean containsAlphabetOrPad(byte[] bytes) {
		if (bytes == null) {
			return false;
		}
		for (byte element : bytes) {
			if ((61 == element) || (isInAlphabet(element))) {
				return true;
			}
		}
		return false;
	}

	public final long getEncodedLength(byte[] input) {
		// Rounds up to whole units, e.g. 10 bytes with 3-byte units and 4-byte blocks gives 4
		// units, 16 bytes.
		long len = (long) ((input.length + this.unitBytes - 1) / this.unitBytes) * this.encodedBlockSize;
		if (this.lineLength > 0) {
			// Adds one separator per started line: with line length 76 and 2-byte separators, 16
			// becomes 18, while empty input stays 0.
			len += (len + this.lineLength - 1L) / this.lineLength * this.lineSeparatorSize;
		}
		return len;
	}
}
