/*
 * Feeds the sub-account ViewPager of SwitchAccountDialog. Each page is a white vertical column
 * holding up to three entries from the dialog's shared static account list, and each entry's enter
 * button gets an AccountEnterClickListener. The page count comes from the dialog's pageCount
 * field, so that field must agree with the list's size.
 */
package com.sdk.yijie.sdk;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 查看小号的PagerAdapter
 * 
 */
final class AccountPagerAdapter extends PagerAdapter {

	private SwitchAccountDialog owner;

	AccountPagerAdapter(SwitchAccountDialog dialog) {

		owner = dialog;
	}

	@Override
	public final int getCount() {
		return owner.pageCount;
	}

	@Override
	public final boolean isViewFromObject(View view, Object o) {
		return view == o;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		LinearLayout page = new LinearLayout(owner.activity);
		page.setOrientation(LinearLayout.VERTICAL);
		page.setBackgroundColor(Color.WHITE);
		// Page n covers list indexes 3n to 3n+2, clipped to the list size; with 7 accounts, page 2
		// holds only index 6.
		int startLoc = position * 3;
		int count = startLoc + 3 > SwitchAccountDialog.accounts.size() ? SwitchAccountDialog.accounts.size()
				: startLoc + 3;
		for (int i = startLoc; i < count; i++) {
			// 在viewpager中添加要查看的小号信息
			AccountInfo account = (AccountInfo) SwitchAccountDialog.accounts.get(i);
			View item = View.inflate(owner.activity, ResourceUtil.getLayoutId(
					owner.activity, "snowfish_small_account_layout"), null);
			((TextView) ResourceUtil.findView(owner.activity, item, "small_account"))
					.setText(account.userName);
			((TextView) ResourceUtil.findView(owner.activity, item, "enter_button"))
					.setOnClickListener(new AccountEnterClickListener(owner, account));
			page.addView(item);
		}
		page.setTag(position);
		container.addView(page);
		return page;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public final int getItemPosition(Object object) {
		// Makes the pager destroy and recreate every page on notifyDataSetChanged, so newly added
		// accounts appear.
		return POSITION_NONE;
	}
}
