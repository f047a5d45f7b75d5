package com.sdk.yijie.sdk;

/**
 * Reply to a statistics upload: int result, 0 = accepted.
 */
public final class StatsUploadChunk extends IntHolder {

	public int result;

	public StatsUploadChunk(int packetType) {
		super(packetType);
	}
}
