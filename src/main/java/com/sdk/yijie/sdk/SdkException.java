/*
 * Exception whose toString returns only its private message field.
 */
package com.sdk.yijie.sdk;

public final class SdkException extends Exception {

	private String message = "";

	@Override
	public final String toString() {
		return this.message;
	}
}
