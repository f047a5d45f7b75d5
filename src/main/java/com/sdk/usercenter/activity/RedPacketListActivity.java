/*
 * Lists the player's red packets under the game's name and icon. The packet list and the unopened
 * count come from static fields of UserCenterActivity, so those must be filled before this screen
 * starts, and the adapter shares that same list. Tapping the title bar closes the screen.
 */
package com.sdk.usercenter.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sdk.yijie.sdk.AppInfoUtil;
import com.sdk.yijie.sdk.DoubleClickListener;
import com.sdk.yijie.sdk.ResourceUtil;

public class RedPacketListActivity extends Activity {

	private ListView redEnvelopeList;
	/**
	 * The unopened count.
	 */
	public TextView redpacket_count;
	private ImageView app_icon;
	private TextView app_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View base = View.inflate(this,
				ResourceUtil.getLayoutId(this, "snowfish_redpacket_list"), null);

		// The title bar acts as a back button; closing goes through onNoDoubleClick of
		// DoubleClickListener.
		ResourceUtil.findViewByName(this, base, "title_bar").setOnClickListener(
				new DoubleClickListener() {
					@Override
					public void onNoDoubleClick(View v) {
						RedPacketListActivity.this.finish();
					}
				});
		// 一共几张红包没有拆
		redpacket_count = (TextView) ResourceUtil.findViewByName(this,
				base, "red_count");
		// 游戏名称
		app_name = (TextView) ResourceUtil.findViewByName(this, base,
				"app_name");
		app_name.setText(AppInfoUtil.getAppName(this));
		// 游戏图标
		app_icon = (ImageView) ResourceUtil
				.findViewByName(this, base, "app_icon");
		app_icon.setImageDrawable(AppInfoUtil.getAppIcon(this));

		// The count is read once here and is not updated while the screen stays open.
		redpacket_count.setText(String.format(
				ResourceUtil.getString(this, "sf_red_count"),
				UserCenterActivity.unreceivedRedCount));
		RedPacketAdapter redPacketAdapter = new RedPacketAdapter(this,
				UserCenterActivity.redEnvelopeData);

		redEnvelopeList = (ListView) ResourceUtil.findViewByName(this,
				base, "red_packet_list");
		redEnvelopeList.setAdapter(redPacketAdapter);

		// Content is set only after every view has been bound, from the same inflated base that
		// the lookups used.
		setContentView(base);
	}

	
}
