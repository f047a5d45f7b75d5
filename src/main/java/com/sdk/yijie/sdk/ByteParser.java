/*
 * Parses length bytes of data from offset into an IntHolder, or throws SdkException.
 */
package com.sdk.yijie.sdk;

public abstract interface ByteParser {
	public abstract IntHolder parse(byte[] data, int offset, int length) throws SdkException;
}
