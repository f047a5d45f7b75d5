/*
 * Shows the current app's gift packs. On create it builds the header and an empty list, then asks
 * for the gift list over HTTP through SdkGiftManager. The response callback parses a JSON array
 * into GiftInfo rows in giftData and counts claimable gifts into the static unreceiveCount. It
 * then posts a result code to mHandler, which rebinds the list, updates the count label or shows
 * an error toast. GiftListAdapter shares giftData, gift_count and unreceiveCount, and lowers the
 * count after a claim. Coming back from another activity clears the rows and fetches again.
 */
package com.sdk.usercenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.helper.YJInfoListener;
import com.sdk.helper.YJResultData;
import com.sdk.usercenter.info.GiftInfo;
import com.sdk.yijie.sdk.BackPressHelper;
import com.sdk.yijie.sdk.DoubleClickListener;
import com.sdk.yijie.sdk.GetGiftInfoResponseListener;
import com.sdk.yijie.sdk.HttpRequest;
import com.sdk.yijie.sdk.PacketType;
import com.sdk.yijie.sdk.RequestParams;
import com.sdk.yijie.sdk.ResourceUtil;
import com.sdk.yijie.sdk.SdkGiftManager;
import com.sdk.yijie.sdk.SdkManager;
import com.sdk.yijie.sdk.SdkState;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftListActivity extends Activity {

	ListView giftList;
	private ImageView app_icon;
	private TextView app_name;
	/**
	 * GiftListAdapter rewrites this label after a successful claim.
	 */
	public TextView gift_count;
	/**
	 * Number of gifts still claimable, meaning isget is 0 and remain is above 0. It is static so
	 * the adapter can lower it after a claim, and getGiftList resets it to 0 before each fetch.
	 */
	public static int unreceiveCount;

	/**
	 * Codes passed from the request callback to mHandler through sendMsg. GET_GIFT_LIST_ERROR has
	 * no case of its own, so the handler's default branch takes it.
	 */
	private final int GET_GIFT_LIST_SUCCESS = 0;
	private final int GET_GIFT_LIST_ERROR = 1;
	private final int NETWORK_ERROR = 2;
	/**
	 * Raw list of GiftInfo rows, shared by reference with each GiftListAdapter built from it. The
	 * fetch callback appends to it and onActivityResult clears it.
	 */
	ArrayList giftData = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View layout = android.view.View.inflate(this,
				ResourceUtil.getLayoutId(this, "snowfish_gift_list"), null);
		setContentView(layout);
		View titleLayout = ResourceUtil.findView(this, layout,
				"title_bar");
		titleLayout.setOnClickListener(new DoubleClickListener() {

			@Override
			public void onNoDoubleClick(View v) {
				finish();
			}
		});

		gift_count = (TextView) ResourceUtil.findView(this, layout, "gift_count");
		// The label shows 0 until a fetch succeeds and mHandler formats the real count.
		gift_count.setText(String
				.format(ResourceUtil.getString(this, "sf_gift_count"), 0));
		app_name = (TextView) ResourceUtil.findView(this, layout, "app_name");
		app_name.setText(SdkState.getAppName(this));
		app_icon = (ImageView) ResourceUtil.findView(this, layout, "app_icon");
		app_icon.setImageDrawable(SdkState.getAppIcon(this));

		// The adapter starts on the still empty giftData; mHandler binds a new adapter once rows
		// arrive.
		GiftListAdapter adapter = new GiftListAdapter(this, giftData);
		giftList = (ListView) ResourceUtil.findView(this, layout, "gift_list");
		giftList.setAdapter(adapter);

		getGiftList();
	}

	public void getGiftList() {
		// Reset before the request because the callback only adds to the count, so a refetch
		// starts counting from zero.
		unreceiveCount = 0;
		SdkGiftManager giftManager = SdkGiftManager.getInstance();
		YJInfoListener listener = new YJInfoListener() {
			@Override
			public void onCallBack(int code, String info) {
				if (code == 0) {
					// An empty body hides the list without posting any message, so the count label
					// keeps its previous text.
					if (info.isEmpty()) {
						giftList.setVisibility(View.INVISIBLE);
					} else {
						try {
							JSONArray array = new JSONArray(info);
							for (int i = 0; i < array.length(); i++) {
								JSONObject child = array.getJSONObject(i);
								GiftInfo gift = new GiftInfo();
								// Each key is optional, and a missing key leaves that GiftInfo
								// field at its default.
								if (child.has("isget"))
									gift.setIsget(child.getInt("isget"));
								if (child.has("giftid"))
									gift.setGiftid(child.getLong("giftid"));
								if (child.has("gameid"))
									gift.setGameid(child.getLong("gameid"));
								if (child.has("giftname"))
									gift.setGiftname(child
											.getString("giftname"));
								if (child.has("content")) {
									gift.setContent(child
											.getString("content"));
								}
								if (child.has("icon")) {
									gift.setIconUrl(child
											.getString("icon"));
								}
								if (child.has("total"))
									gift.setTotal(child.getLong("total"));
								if (child.has("remain"))
									gift.setRemain(child.getLong("remain"));
								if (child.has("starttime"))
									gift.setStarttime(child
											.getString("starttime"));
								if (child.has("endtime"))
									gift.setEndtime(child
											.getString("endtime"));
								if (child.has("code"))
									gift.setCode(child.getString("code"));
								// Example: entries (isget 0, remain 5), (isget 1, remain 3) and
								// (isget 0, remain 0) give a count of 1. Gifts already claimed or
								// sold out are not counted.
								if (gift.getIsget()==0 && gift.getRemain()>0) {
									unreceiveCount += 1;
								}
								giftData.add(gift);
							}
							sendMsg(GET_GIFT_LIST_SUCCESS, "");// 成功
						} catch (JSONException e) {
							// Rows parsed before the bad entry stay in giftData, but only the
							// error code is posted.
							e.printStackTrace();
							sendMsg(GET_GIFT_LIST_ERROR, "");
						}
					}
				} else if (code == YJResultData.NETWORK_ERROR) {
					sendMsg(NETWORK_ERROR, ""); // 网络错误
				} else {
					// The server text is passed on as msg.obj; mHandler falls back to a resource
					// string when it is empty.
					sendMsg(GET_GIFT_LIST_ERROR, info);
				}
			}
		};
		RequestParams params = new RequestParams();
		params.putString("");
		HttpRequest request = new HttpRequest();
		request.send(this, 2, false, params, PacketType.GIFT_LIST_REQUEST,
				PacketType.GIFT_LIST_RESPONSE, new GetGiftInfoResponseListener(giftManager,
						listener));
	}

	/**
	 * Created as a field, so it binds to the looper of the thread constructing the activity, and
	 * the view updates below run on that thread.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case GET_GIFT_LIST_SUCCESS:
				// A successfully parsed empty array arrives here with no rows and hides the list.
				if (giftData.size() == 0) {
					giftList.setVisibility(View.INVISIBLE);
				} else {
					giftList.setVisibility(View.VISIBLE);
					GiftListAdapter adapter = new GiftListAdapter(
							GiftListActivity.this, giftData);
					giftList.setAdapter(adapter);
				}
				gift_count.setText(String.format(
						ResourceUtil.getString(GiftListActivity.this,
								"sf_gift_count"), unreceiveCount));

				break;
			case NETWORK_ERROR:
				Toast.makeText(
						getApplicationContext(),
						ResourceUtil.getString(
								GiftListActivity.this, "sf_network_error"), Toast.LENGTH_LONG).show();
				break;
			default:
				// Only this branch reads msg.obj. It gets the server text for a server error, or
				// an empty string when parsing failed.
				String errString = (String) msg.obj;
				if(errString==null||errString.isEmpty())
					errString = ResourceUtil.getString(GiftListActivity.this, "sf_receive_info");
				Toast.makeText(
						getApplicationContext(),
						errString, Toast.LENGTH_LONG).show();
				// A failed gift list is also reported to the SDK manager's login listener with the
				// same text.
				SdkManager.getInstance().loginListener.loginFail(errString);
				break;
			}
		};
	};

	final void sendMsg(int what, Object obj) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		mHandler.sendMessage(msg);
	}

	protected int getResourceId(String name) {
		return ResourceUtil.getId(this, name);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cleared before refetching because the callback appends to giftData; without it every row
		// would appear twice.
		giftData.clear();
		getGiftList();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		BackPressHelper.onBackPressed(this.getApplicationContext());
	}
}
