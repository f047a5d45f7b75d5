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
		// Needs more than two children, so the gap is left unset with fewer.
		if (owner.itemLayout.getChildCount() > 2) {
			owner.pageIndex = owner.itemLayout.getChildAt(1).getLeft()
					- owner.itemLayout.getChildAt(0).getLeft();
		}
	}
}
