/*
 * Binds GiftInfo rows to list items for GiftListActivity and lets the user claim a gift from the
 * row button. A claim sends the gift id over HTTP. On success the callback marks the row claimed,
 * stores the returned code, and lowers GiftListActivity.unreceiveCount and its label. It then
 * posts to mHandler, which redraws the list and opens the detail dialog for that row. Failures
 * post a code that mHandler turns into a toast. The context must be a GiftListActivity, since the
 * claim path casts it to reach gift_count.
 */
package com.sdk.usercenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.helper.YJInfoListener;
import com.sdk.helper.YJResultData;
import com.sdk.usercenter.info.GiftInfo;
import com.sdk.yijie.sdk.DoubleClickListener;
import com.sdk.yijie.sdk.GiftDetailDialog;
import com.sdk.yijie.sdk.HttpRequest;
import com.sdk.yijie.sdk.PacketType;
import com.sdk.yijie.sdk.RequestParams;
import com.sdk.yijie.sdk.ResourceUtil;
import com.sdk.yijie.sdk.SdkGiftManager;
import com.sdk.yijie.sdk.UpdateGiftStateResponseListener;

import java.util.ArrayList;

public class GiftListAdapter extends BaseAdapter {

	Context context;
	/**
	 * Replaced in the constructor by the activity's own list, so row state changed here is the
	 * same state the activity sees.
	 */
	ArrayList giftData = new ArrayList();
	/**
	 * Overwritten by each getView call; the click listener finds its row by position, not through
	 * this field.
	 */
	private Button btn_receive;

	/**
	 * Codes posted by the claim callback. REQUST_FAIL and NETWORK_ERROR carry a string that the
	 * handler does not read, because it loads its own resource text.
	 */
	private static final int REQUST_SUCCESS = 0;
	private static final int REQUST_FAIL = 1;
	private static final int NETWORK_ERROR = 2;

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REQUST_SUCCESS:
				// msg.obj is the row position sent after a successful claim. The row is redrawn
				// so its button shows the code label.
				notifyDataSetChanged();
				showGiftDialog((GiftInfo) giftData.get((Integer) msg.obj));

				break;
			case REQUST_FAIL:
				Toast.makeText(
						context,
						ResourceUtil.getString(context, "sf_receive_fail"), Toast.LENGTH_LONG).show();
				break;
			case NETWORK_ERROR:
				Toast.makeText(
						context,
						ResourceUtil.getString(context, "sf_network_error"), Toast.LENGTH_LONG).show();
				break;
			}
		};
	};

	final void sendMessage(int what, Object obj) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		mHandler.sendMessage(msg);
	}

	public GiftListAdapter(Context context, ArrayList giftData) {
		this.context = context;
		this.giftData = giftData;
	}

	@Override
	public int getCount() {
		return giftData.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row view is inflated on every call instead of reusing convertView, so each row
		// starts from the layout's default button look.
		convertView = android.view.View.inflate(context,
				ResourceUtil.getLayoutId(context, "snowfish_gift_list_item"), null);
		TextView gift_name = (TextView) ResourceUtil.findView(context, convertView,
				"gift_name");
		gift_name.setText(((GiftInfo) giftData.get(position)).getGiftname());
		TextView gift_content = (TextView) ResourceUtil.findView(context, convertView,
				"gift_content");
		gift_content.setText(((GiftInfo) giftData.get(position)).getContent());

		btn_receive = (Button) ResourceUtil.findView(context, convertView,
				"btn_receive");
		// A gift that is sold out and unclaimed gets the sold-out label, and a claimed one gets
		// the code label below. Any other state keeps the layout defaults.
		if (((GiftInfo) giftData.get(position)).getRemain() == 0
				&& ((GiftInfo) giftData.get(position)).getIsget() == 0) {
			btn_receive.setText(ResourceUtil.getString(context,
					"sf_receive_out"));
			btn_receive.setTextColor(Color.parseColor("#4c4c4c"));
			btn_receive.setBackground(ResourceUtil.getDrawable(context, "sf_gift_receive"));
		}
		if (((GiftInfo) giftData.get(position)).getIsget() == 1) {
			btn_receive.setText(ResourceUtil.getString(context,
					"sf_gift_code"));
			btn_receive.setTextColor(Color.parseColor("#4c4c4c"));
			btn_receive.setBackground(ResourceUtil.getDrawable(context, "sf_gift_receive"));
		}

		// position is final and captured, so the click always acts on the row this view was built
		// for.
		btn_receive.setOnClickListener(new DoubleClickListener() {

			@Override
			public void onNoDoubleClick(View v) {
				if (((GiftInfo) giftData.get(position)).getIsget() == 1) {
					showGiftDialog((GiftInfo) giftData.get(position));
				} else {
					// This is checked before the isget 0 branch, so a sold-out gift only shows a
					// toast. For example, remain 0 with isget 0 never reaches the server.
					if (((GiftInfo) giftData.get(position)).getRemain() == 0) {
						Toast.makeText(
								context,
								ResourceUtil.getString(context, "sf_receive_gift_out"),
								Toast.LENGTH_LONG).show();
					} else if (((GiftInfo) giftData.get(position)).getIsget() == 0) {
						// 请求领取
						SdkGiftManager giftManager = SdkGiftManager.getInstance();
						Activity act = (Activity) context;
						long giftId = ((GiftInfo) giftData.get(position))
								.getGiftid();
						YJInfoListener listener = new YJInfoListener() {
							@Override
							public void onCallBack(int code, String info) {
								// On success info holds the gift code, which is saved on the row
								// so a later tap on the claimed row can show it in the dialog.
								if (code == 0) {
									((GiftInfo) giftData.get(position))
											.setIsget(1);
									((GiftInfo) giftData.get(position))
											.setCode(info);// 赋值兑换码
									// The shared static count and the activity's label are updated
									// at once, without a refetch.
									GiftListActivity.unreceiveCount -= 1;
									((GiftListActivity) context).gift_count
											.setText(String
													.format(ResourceUtil
															.getString(context,
																	"sf_gift_count"),
															GiftListActivity.unreceiveCount));
									// position is autoboxed to Integer, which matches the Integer
									// cast in handleMessage.
									sendMessage(REQUST_SUCCESS, position);// 成功
								} else if (code == YJResultData.NETWORK_ERROR) {
									sendMessage(NETWORK_ERROR,
											ResourceUtil.getString(context,
													"sf_network_error")); // 网络错误
								} else {
									sendMessage(REQUST_FAIL,
											ResourceUtil.getString(context,
													"sf_receive_fail"));
								}
							}
						};
						RequestParams params = new RequestParams();
						// The long gift id is cast to int for the request.
						params.putInt((int) giftId);
						HttpRequest request = new HttpRequest();
						request.send(act, 2, false, params,
								PacketType.RECEIVE_GIFT_REQUEST,
								PacketType.RECEIVE_GIFT_RESPONSE,
								new UpdateGiftStateResponseListener(giftManager, listener));
					}
				}
			}
		});
		return convertView;
	}

	final void showGiftDialog(GiftInfo item) {
		GiftDetailDialog dialog = new GiftDetailDialog(context, item);
		// The context is cast to Activity here, which holds for the GiftListActivity this adapter
		// is built with.
		dialog.setOwnerActivity((Activity) context);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				;
			}
		});
		dialog.show();
	}
}
