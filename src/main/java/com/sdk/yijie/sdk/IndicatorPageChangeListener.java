/*
 * Slides the highlighted dot of the page indicator while the sub-account pager scrolls. It sets
 * the dot's left margin from the page position and scroll fraction. It uses the dialog's
 * dotSpacing, so while that value is 0 the dot stays at the left edge.
 */
package com.sdk.yijie.sdk;

import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

/**
 * 滑动页面中分页指示控件的动画
 * 
 */
final class IndicatorPageChangeListener implements ViewPager.OnPageChangeListener {

	private SwitchAccountDialog owner;

	IndicatorPageChangeListener(SwitchAccountDialog dialog) {
		owner = dialog;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {

	}

	@Override
	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// With dotSpacing 40, position 1 and offset 0.5, leftMargin is 60 px.
		int leftMargin = (int) (owner.dotSpacing * position + owner.dotSpacing
				* positionOffset);
		// The cast requires the dot to sit inside a RelativeLayout.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) owner.blueImageView
				.getLayoutParams();
		lp.leftMargin = leftMargin;
		owner.blueImageView.setLayoutParams(lp);
	}

	@Override
	public final void onPageSelected(int position) {

	}
}
