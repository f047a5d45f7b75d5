package com.sdk.yijie.sdk;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.sdk.usercenter.buoy.SFService;

/**
 * Puts the floating ball (a FloatMenuView) on screen as an overlay window and moves it as
 * FloatMenuView reports: dragging moves it, a release docks it at an edge, a tap opens the user
 * center. One instance per SFService, kept in SFService.mHotspot.
 */
public final class FloatLayoutConfig implements FloatTouchListener {

	/** Ball width and height in px. */
	static int ballSize;
	static FloatState state = FloatState.Close;
	/** Raw screen y of the last release. */
	static int lastY;
	static FloatDragMode dragMode = FloatDragMode.NORMAL;
	/** x of the edge the ball was last docked at. */
	static int dockX;

	private static boolean shown = false;

	private final WindowManager windowManager;
	private final Context context;
	private final WindowManager.LayoutParams params;
	private FloatMenuView menuView;
	private int screenWidth;
	private int screenHeight;

	private FloatLayoutConfig(WindowManager windowManager, Context context) {
		this.windowManager = windowManager;
		this.context = context;
		readScreenSize();
		ballSize = (int) (48 * context.getResources().getDisplayMetrics().density + 0.5f);

		params = new WindowManager.LayoutParams();
		params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
				? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
				: WindowManager.LayoutParams.TYPE_PHONE;
		params.format = PixelFormat.RGBA_8888;
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		params.gravity = Gravity.LEFT | Gravity.TOP;
		params.width = ballSize;
		params.height = ballSize;
		params.x = dockX;
		params.y = FloatMenuView.lastYPosition;
	}

	public static FloatLayoutConfig create(WindowManager windowManager, Context context) {
		if (SFService.mHotspot != null) {
			SFService.mHotspot.hide();
		}
		return new FloatLayoutConfig(windowManager, context);
	}

	public static FloatLayoutConfig getInstance() {
		return SFService.mHotspot;
	}

	public static boolean isShown() {
		return shown;
	}

	public static int getScreenWidth() {
		return SFService.mHotspot == null ? 0 : SFService.mHotspot.screenWidth;
	}

	/**
	 * The place a view takes: window x/y for the overlay window, margins inside the ball's parent.
	 */
	public static Rect getFrame(ViewGroup.LayoutParams lp) {
		int left = 0;
		int top = 0;
		if (lp instanceof WindowManager.LayoutParams) {
			left = ((WindowManager.LayoutParams) lp).x;
			top = ((WindowManager.LayoutParams) lp).y;
		} else if (lp instanceof ViewGroup.MarginLayoutParams) {
			left = ((ViewGroup.MarginLayoutParams) lp).leftMargin;
			top = ((ViewGroup.MarginLayoutParams) lp).topMargin;
		}
		return new Rect(left, top, left + lp.width, top + lp.height);
	}

	/**
	 * Adds the ball window. Without the overlay permission the window manager refuses it; the
	 * ball then stays hidden and SFService's check loop tries again.
	 */
	public void show() {
		if (shown) {
			return;
		}
		if (menuView == null) {
			menuView = new FloatMenuView(context);
			menuView.touchListener = this;
		}
		try {
			windowManager.addView(menuView, params);
			shown = true;
		} catch (RuntimeException e) {
			Logger.log("float view not shown: " + e);
		}
	}

	public void hide() {
		if (!shown) {
			return;
		}
		try {
			windowManager.removeView(menuView);
		} catch (RuntimeException e) {
			Logger.log("float view not removed: " + e);
		}
		shown = false;
	}

	private void readScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	@Override
	public void onConfigurationChanged() {
		// A ball docked at the right edge stays at the right edge of the turned screen.
		boolean atRight = params.x > 0;
		readScreenSize();
		if (atRight) {
			dockX = screenWidth - params.width;
		}
		int x = atRight ? dockX : 0;
		onPositionChanged(new Rect(x, params.y, x + params.width, params.y + params.height), true);
	}

	@Override
	public void onClosedClick(boolean fromTouch) {
		SdkManager.startUserCenter(context);
	}

	@Override
	public void onOpenedClick(boolean fromTouch) {
		if (menuView != null) {
			menuView.onStateChanged(FloatState.Close);
		}
	}

	/**
	 * Moves the window, kept wholly on screen, so a ball dragged against an edge rests there.
	 */
	@Override
	public void onPositionChanged(Rect frame, boolean finalPos) {
		params.x = Math.max(0, Math.min(frame.left, screenWidth - params.width));
		params.y = Math.max(0, Math.min(frame.top, screenHeight - params.height));
		if (shown) {
			try {
				windowManager.updateViewLayout(menuView, params);
			} catch (RuntimeException e) {
				Logger.log("float view not moved: " + e);
			}
		}
	}
}
