package com.sdk.yijie.sdk;

/**
 * State of the floating ball: Close is the bare ball, Open the ball with its menu, Animating
 * while it moves between the two (touches are swallowed then).
 */
public enum FloatState {
	Open, Close, Animating
}
