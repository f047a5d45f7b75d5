package com.sdk.yijie.sdk;

import android.view.ViewTreeObserver;

/**
 * 计算分页圆点之间的间距
 * 
 */
final class TabOffsetLayoutListener implements
		ViewTreeObserver.OnGlobalLayoutListener {

	private SwitchAccountDialog owner;

	TabOffsetLayoutListener(SwitchAccountDialog dialog) {
		owner = dialog;
	}

	@Override
	public final void onGlobalLayout() {
		if (owner.itemLayout == null) {
			return;
		}
		// Needs at least two dots to measure the gap between them.
		if (owner.itemLayout.getChildCount() > 1) {
			owner.dotSpacing = owner.itemLayout.getChildAt(1).getLeft()
					- owner.itemLayout.getChildAt(0).getLeft();
		}
	}
}
