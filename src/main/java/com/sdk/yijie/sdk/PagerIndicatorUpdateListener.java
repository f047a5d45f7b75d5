/*
 * Runs when the add-sub-account dialog closes. It reloads the shared account list from
 * UserSession, shows the sub-account area if the list is not empty, and recomputes pages at three
 * accounts each. It adds a grey dot when a page was gained, then refreshes the pager.
 */
package com.sdk.yijie.sdk;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 添加小号后更新分页指示控件
 * 
 */
final class PagerIndicatorUpdateListener implements
		DialogInterface.OnDismissListener {

	private AddSubAccountClickListener owner;

	PagerIndicatorUpdateListener(AddSubAccountClickListener listener) {
		owner = listener;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		// 关闭添加小号对话框时
		SwitchAccountDialog.accounts = UserSession.getAccounts();
		if (SwitchAccountDialog.accounts.size() != 0) {
			owner.owner.smallAccountLayout.setVisibility(View.VISIBLE);
		}
		int count;
		// Rounds size / 3 up: 6 accounts give 2 pages, 7 give 3, and 0 give 0.
		if (SwitchAccountDialog.accounts.size() % 3 == 0) {
			count = SwitchAccountDialog.accounts.size() / 3;
		} else {
			count = SwitchAccountDialog.accounts.size() / 3 + 1;
		}
		// The count > 1 test means reaching the first page adds no dot.
		if (count > owner.owner.pageCount && count > 1) {//如果添加小号时新加了一页则更新圆点指示控件
			ImageView imageView = new ImageView(owner.owner.activity);
			imageView.setImageResource(ResourceUtil.getDrawableId(owner.owner.activity,
					"grey_point"));
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			if (count > 0)
				layoutParams.leftMargin = 30;
			imageView.setLayoutParams(layoutParams);
			owner.owner.itemLayout.addView(imageView);
		}
		// The adapter's getCount reads this field, so it is stored before the refresh.
		owner.owner.pageCount = count;
		owner.owner.adapter.notifyDataSetChanged();//刷新查看viewpager的内容
	}
}
