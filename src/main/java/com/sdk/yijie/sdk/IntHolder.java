/*
 * Mutable int box in which ByteParser.parse returns its result.
 */
package com.sdk.yijie.sdk;

public class IntHolder {
	int value;

	public IntHolder(int value) {
		this.value = value;
	}
}
