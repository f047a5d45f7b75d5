package com.sdk.yijie.sdk;

import android.graphics.Rect;

/**
 * Told by FloatMenuView what the finger did to the ball.
 */
public interface FloatTouchListener {

	void onConfigurationChanged();

	void onClosedClick(boolean fromTouch);

	void onOpenedClick(boolean fromTouch);

	/**
	 * frame is the window's new place on screen; finalPos is true once the ball is docked.
	 */
	void onPositionChanged(Rect frame, boolean finalPos);
}
