package com.sdk.yijie.sdk;

import android.content.Context;
import android.view.View;

/**
 * The ball itself: a plain view showing drawable "hotspot". Touches pass through to its parent,
 * FloatMenuView.
 */
public final class FloatBallView extends View {

	public FloatBallView(Context context) {
		super(context);
		setBackgroundResource(ResourceUtil.getResId(context, "hotspot"));
	}
}
