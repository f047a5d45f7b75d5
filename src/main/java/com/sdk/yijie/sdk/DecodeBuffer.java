package com.sdk.yijie.sdk;

/**
 * Working state of a BaseNCodec run: output buffer, write and read positions, end of input.
 */
final class DecodeBuffer {

	byte[] buffer;
	int pos;
	int readPos;
	boolean eof;
}
