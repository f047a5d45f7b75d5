package com.sdk.yijie.sdk;

/**
 * NORMAL: a short touch on the ball is a tap. DRAG_ONLY: every release only docks the ball.
 */
public enum FloatDragMode {
	NORMAL, DRAG_ONLY
}
