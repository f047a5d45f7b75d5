/*
 * Plain holder pairing an int and a long value; no behaviour.
 */
package com.sdk.yijie.sdk;

public final class StatField {
	public int intValue;
	public long longValue;
}
