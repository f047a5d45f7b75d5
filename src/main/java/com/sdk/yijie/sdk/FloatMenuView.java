/*
 * Hosts the floating ball in a window-level layout and turns touches into drags, edge docking and
 * taps, depending on FloatLayoutConfig.state. While Close, moves shift the
 * WindowManager.LayoutParams, and a release either reports a tap or snaps the frame to the nearer
 * screen side. While Open, only a tap on the ball counts, and while Animating every touch is
 * swallowed. Position changes and clicks go to touchListener. appContext, ballView and the flags
 * are static, so each new instance replaces the shared ball.
 */
package com.sdk.yijie.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public final class FloatMenuView extends RelativeLayout {

	static Context appContext;

	static FloatBallView ballView;

	/**
	 * Boxed static flags shared with other classes. onTouchEvent clears isTouchHeld and
	 * isSnapping, and holds isDragging true from a move until the release.
	 */
	public static Boolean isNormalState = true;
	public static Boolean isTouchHeld = false;
	public static Boolean isSnapping = false;
	public static Boolean isDragging = false;

	/**
	 * Window y saved when a closed-state release is not a tap; starts at 10.
	 */
	public static int lastYPosition = 10;

	FloatTouchListener touchListener;

	private long downTime;

	/**
	 * lastRaw* hold the previous pointer position for move deltas, while downRaw* and downTime
	 * hold the press for the tap test. In Open state they hold view-local rather than screen
	 * coordinates.
	 */
	private float lastRawX;
	private float lastRawY;
	private float downRawX;
	private float downRawY;
	public Point screenPoint;

	/**
	 * One shared countdown; startHideTimer reuses it so that only one runs at a time.
	 */
	private static CountDownTimer hideTimer = null;

	@Override
	protected final void onConfigurationChanged(Configuration newConfig) {
		// The listener hears of the change before the layout handles it.
		if (this.touchListener != null) {
			this.touchListener.onConfigurationChanged();
		}
		super.onConfigurationChanged(newConfig);
	}

	public FloatMenuView(Context context) {
		super(context);
		// create FloatBallView in RelativeLayout
		appContext = context;
		ballView = new FloatBallView(getContext());
		RelativeLayout.LayoutParams ballLayoutParams = new RelativeLayout.LayoutParams(FloatLayoutConfig.ballSize,
				FloatLayoutConfig.ballSize);
		ballView.setLayoutParams(ballLayoutParams);
		addView(ballView);
		this.screenPoint = new Point(0, 0);
		// A new view starts the hide countdown unless a touch is held.
		if (!isTouchHeld) {
			startHideTimer();
		}
	}

	public static void startHideTimer() {
		if (hideTimer == null) {
			// A CountDownTimer of 7000 ms total with 4000 ms ticks. Restarting cancels the running
			// countdown first, so each call pushes the finish back to a full 7 s.
			hideTimer = new FloatHideTimer(7000L, 4000L);
		} else {
			hideTimer.cancel();
		}
		hideTimer.start();
	}

	public final void onStateChanged(FloatState state) {
		// A Close request while Open only flips the state. A Close while already closed resets the
		// ball's margins and rebuilds the layout with the ball as its only child. Open is taken
		// only from Close, and Animating ignores both requests.
		if (state == FloatState.Close) {
			if (FloatLayoutConfig.state == FloatState.Open) {
				FloatLayoutConfig.state = FloatState.Close;
			} else if (FloatLayoutConfig.state == FloatState.Close) {
				RelativeLayout.LayoutParams ballParams = (RelativeLayout.LayoutParams) ballView.getLayoutParams();
				ballParams.setMargins(0, 0, 0, 0);
				removeAllViews();
				addView(ballView, ballParams);
			}
		} else if (state == FloatState.Open) {
			if (FloatLayoutConfig.state == FloatState.Close) {
				FloatLayoutConfig.state = FloatState.Open;
			}
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent motionEvent) {
		if (FloatLayoutConfig.state == FloatState.Animating) {
			return true;
		} else {
			switch (FloatLayoutConfig.state) {
			case Close:
				isTouchHeld = false;
				// Any touch ends the snapped look: the ball gets its hotspot background back.
				if (isSnapping) {
					isNormalState = true;
					isSnapping = false;
					ballView.setBackgroundResource(ResourceUtil.getResId(
							appContext, "hotspot"));
					ballView.invalidate();
				}
				switch (motionEvent.getAction()) {
				case MotionEvent.ACTION_DOWN:
					lastRawX = motionEvent.getRawX();
					lastRawY = motionEvent.getRawY();
					downRawX = motionEvent.getRawX();
					downRawY = motionEvent.getRawY();
					downTime = System.currentTimeMillis();
					break;
				case MotionEvent.ACTION_UP:
					isDragging = false;
					// Stores the last pointer y and restarts hiding. There is no break, so the
					// release continues into the cancel handling below.
					FloatLayoutConfig.lastY = (int) lastRawY;
					if (!isTouchHeld) {
						startHideTimer();
					}
				case MotionEvent.ACTION_CANCEL:
					lastRawX = motionEvent.getRawX();
					lastRawY = motionEvent.getRawY();
					int closeDistanceX = (int) Math.abs(motionEvent.getRawX()
							- downRawX);
					int closeDistanceY = (int) Math.abs(motionEvent.getRawY()
							- downRawY);
					// A tap lasts under 200 ms with under 10 px of travel on each axis, and is
					// ignored in DRAG_ONLY mode. For example, a 150 ms press that moves 4 px
					// reports onClosedClick.
					if (System.currentTimeMillis() - downTime < 200L
							&& closeDistanceX < 10.0F
							&& closeDistanceY < 10.0F
							&& FloatLayoutConfig.dragMode != FloatDragMode.DRAG_ONLY) {
						if (touchListener != null) {
							touchListener.onClosedClick(true);
						}
					} else {
						WindowManager.LayoutParams param = (WindowManager.LayoutParams) getLayoutParams();
						lastYPosition = param.y;
						Rect frame = FloatLayoutConfig.getFrame(param);
						int w = frame.width();
						// Docking runs only when the frame lies wholly inside the screen width,
						// and its centre picks the side. With a 1080 px screen and a 100 px frame
						// at left 600, the centre 650 is past 540, so the frame moves to 980–1080
						// and dockX becomes 980.
						if (frame.left > 0) {
							int right = frame.right;
							if (right < FloatLayoutConfig.getScreenWidth()) {
								int centerX = frame.centerX();
								if (centerX > FloatLayoutConfig.getScreenWidth() / 2) {
									frame.right = FloatLayoutConfig.getScreenWidth();
									frame.left = frame.right - w;
									FloatLayoutConfig.dockX = frame.left;
								} else {
									FloatLayoutConfig.dockX = 0;
									frame.left = 0;
									frame.right = frame.left + w;
								}
								if (FloatMenuView.this.touchListener != null) {
									touchListener.onPositionChanged(frame, true);
								}
							}
						}
					}
					break;
				case MotionEvent.ACTION_MOVE:
					isDragging = true;
					// Deltas come from the previous event, not the press, so the window follows
					// the finger step by step. The listener gets false for these interim frames
					// and true after docking.
					int dx = (int) (motionEvent.getRawX() - lastRawX);
					int dy = (int) (motionEvent.getRawY() - lastRawY);
					WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
					params.x += dx;
					params.y += dy;
					Rect movedFrame = FloatLayoutConfig.getFrame(params);
					lastRawX = motionEvent.getRawX();
					lastRawY = motionEvent.getRawY();
					if (touchListener != null) {
						touchListener.onPositionChanged(movedFrame, false);
					}
					break;
				}
				break;
			case Open:
				isNormalState = true;
				isTouchHeld = false;
				ballView.setBackgroundResource(ResourceUtil.getResId(appContext,
						"hotspot"));
				ballView.invalidate();
				switch (motionEvent.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Open state uses view-local coordinates because the tap is tested against the
					// ball's frame inside this layout.
					downRawX = motionEvent.getX();
					downRawY = motionEvent.getY();
					downTime = System.currentTimeMillis();
					lastRawX = motionEvent.getX();
					lastRawY = motionEvent.getY();
					break;
				case MotionEvent.ACTION_UP:
					lastRawX = motionEvent.getX();
					lastRawY = motionEvent.getY();
					int openDistanceX = (int) Math.abs(motionEvent.getX() - downRawX);
					int openDistanceY = (int) Math.abs(motionEvent.getY() - downRawY);
					if ((System.currentTimeMillis() - downTime < 200L)
							&& (openDistanceX < 10.0F) && (openDistanceY < 10.0F)) {
						RectF r = new RectF(
								FloatLayoutConfig.getFrame(ballView
										.getLayoutParams()));
						// A tap outside the ball goes to RelativeLayout's own handling and its
						// result is returned; all other paths consume the event.
						if (r.contains(motionEvent.getX(), motionEvent.getY())) {
							if (touchListener != null) {
								touchListener.onOpenedClick(true);
							}
						} else {
							return super.onTouchEvent(motionEvent);
						}
					}
					break;
				case MotionEvent.ACTION_MOVE:
					lastRawX = motionEvent.getX();
					lastRawY = motionEvent.getY();
					break;
				}
				break;
			default:
				break;
			}
			return true;
		}
	}
}
