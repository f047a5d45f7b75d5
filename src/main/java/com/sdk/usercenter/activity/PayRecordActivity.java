/*
 * Lists the user's payment records in pages of MAX_COUNT, fetched over HTTP through PayInfoManager
 * with an offset and limit. The callback parses each JSON entry into a PayBill, turning cent
 * amounts into two-decimal strings. Each bill is appended to the static payData, and a success
 * code is posted to mHandler, which reloads the adapter or shows the empty tip. Stopping a scroll
 * on the last row asks for the next page, but only when the loaded count is a multiple of the page
 * size. Tapping a row opens a detail dialog, and leaving through the title bar or back resets the
 * paging state.
 */
package com.sdk.usercenter.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.helper.YJInfoListener;
import com.sdk.helper.YJResultData;
import com.sdk.yijie.sdk.DoubleClickListener;
import com.sdk.yijie.sdk.DoubleItemClickListener;
import com.sdk.yijie.sdk.HttpRequest;
import com.sdk.yijie.sdk.Logger;
import com.sdk.yijie.sdk.PacketType;
import com.sdk.yijie.sdk.PayBill;
import com.sdk.yijie.sdk.PayDetailDialog;
import com.sdk.yijie.sdk.PayInfoManager;
import com.sdk.yijie.sdk.PayRecordCallback;
import com.sdk.yijie.sdk.PayRecordItem;
import com.sdk.yijie.sdk.RequestParams;
import com.sdk.yijie.sdk.ResourceUtil;
import com.sdk.yijie.sdk.SdkState;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayRecordActivity extends Activity {

	/**
	 * Message codes for mHandler, which dismisses the SDK waiting indicator before handling any of
	 * them.
	 */
	public static final int GET_PAYRECORD_SUCCESS = 1;
	public static final int GET_PAYRECORD_ERROR = 2;
	/**
	 * Static together with index and loadFlag, so loaded records outlive the activity. onCreate
	 * fetches only when payData is empty, and clearPayRecord resets all three on leaving.
	 */
	public static ArrayList payData = new ArrayList();
	ListView payList;
	TextView emptyTip;
	PayRecordAdapter adapter;
	/**
	 * For paytype 1 to 7 the index is paytype minus 1, and paytype 16 uses the last entry.
	 */
	private final String[] paytypeMap = { "示例支付", "支付宝", "微信", "支付宝", "微信",
			"银联", "游戏币" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View layout = android.view.View.inflate(this,
				ResourceUtil.getLayoutId(this, "snowfish_pay_record"), null);
		setContentView(layout);
		View titleLayout = ResourceUtil.findView(this, layout,
				"title_bar");
		titleLayout.setOnClickListener(new DoubleClickListener() {

			@Override
			public void onNoDoubleClick(View v) {
				// Resets the static rows and paging so the next opening starts from the first
				// page.
				clearPayRecord();
				finish();
			}
		});
		payList = (ListView) ResourceUtil.findView(this, layout, "pay_list");
		emptyTip = (TextView) ResourceUtil.findView(this, layout, "empty_tip");
		payList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// onScroll sets loadFlag only while the last row is visible, so a page is
				// requested only when scrolling stops at the bottom.
				if (loadFlag) {
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						// A multiple of MAX_COUNT means the last page was full and more may
						// follow. Example: with 60 rows loaded, index moves from 30 to 60 and rows
						// 60 to 89 are requested. With 45 rows the last page was short, so nothing
						// more is requested.
						if (payData.size() >= MAX_COUNT
								&& payData.size() % MAX_COUNT == 0) {
							index += MAX_COUNT;
							getPayList();// 重载
							// Cleared so the same stop at the bottom cannot start a second request
							// until onScroll sees the end again.
							loadFlag = false;
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// totalItemCount above 0 keeps an empty list from counting as scrolled to the end.
				if ((firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0)) {
					loadFlag = true;
				} else {
					loadFlag = false;
				}
			}
		});
		// activity is a field set to this when the object is constructed, so it is already
		// assigned here although it is declared below onCreate.
		adapter = new PayRecordAdapter(activity, payData);
		payList.setAdapter(adapter);
		if (payData.size() == 0) {
			getPayList();
		}
		payList
				.setOnItemClickListener(new DoubleItemClickListener() {

					@Override
					public void onNoDoubleItemClick(AdapterView adapterView,
							View view, int position, long itemId) {
						PayRecordItem entity = (PayRecordItem) adapter
								.getItem(position);
						showPayRecordDialog(entity.bill);
					}
				});
		Logger.log("PayRecordActivity onCreate payData.size()="
				+ payData.size());
	}

	Activity activity = this;

	public void getPayList() {
		PayInfoManager payInfoManager = PayInfoManager.getInstance();
		// Offset and limit are read from the static paging state when the request is built, so
		// index must be advanced before this call.
		int off = index;
		int limit = MAX_COUNT;
		YJInfoListener listener = new YJInfoListener() {
			@Override
			public void onCallBack(int code, String info) {
				if (code == 0) {
					// An empty body still posts success. An empty first page then shows the empty
					// tip, and a later empty page just reloads the rows already held.
					if (info.isEmpty()) {
						sendMessage(GET_PAYRECORD_SUCCESS, "");
					} else {
						parsePayRecord(info);// 赋值数据源
					}
				} else if (code == YJResultData.NETWORK_ERROR) {
					sendMessage(GET_PAYRECORD_ERROR,
							ResourceUtil.getString(
									activity,
									"sf_network_error")); // 网络错误
				} else {
					sendMessage(GET_PAYRECORD_ERROR, info);
				}
			}
		};
		RequestParams params = new RequestParams();
		params.putParam(off);
		params.putParam(limit);
		// The flag is 1 when SdkState is enabled, otherwise 0.
		params.putFlag(!(SdkState.isPaymentEnabled()) ? 0 : 1);
		HttpRequest request = new HttpRequest();
		request.send(activity, 2, false, params, PacketType.PAY_RECORD_REQUEST,
				PacketType.PAY_RECORD_RESPONSE, new PayRecordCallback(payInfoManager, listener));
	}

	protected int getResourceId(String name) {
		return ResourceUtil.getId(this, name);
	}

	public Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Runs for every message before the switch, including codes that have no case.
			SdkState.dismissWaiting();
			switch (msg.what) {
			case GET_PAYRECORD_SUCCESS:
				if (payData.size() == 0) {
					emptyTip.setVisibility(View.VISIBLE);
					payList.setVisibility(View.INVISIBLE);
				} else {
					adapter.reloadList(payData);
				}

				break;
			case GET_PAYRECORD_ERROR:
				String errString = String.valueOf(msg.obj);
				if(errString==null||errString.isEmpty())
					errString = ResourceUtil.getString(activity, "sf_receive_payrecord_fail");
				Toast.makeText(
						getApplicationContext(),
						errString, Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		};
	};

	final void sendMessage(int what, String str) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = str;
		mHandler.sendMessage(msg);
	}

	final void parsePayRecord(String info) {
		if (info.isEmpty()) {
			if (payData.size() == 0) {
				emptyTip.setVisibility(View.VISIBLE);
				payList.setVisibility(View.INVISIBLE);
			}
		} else {
			try {
				JSONArray array = new JSONArray(info);

				for (int i = 0; i < array.length(); i++) {
					JSONObject child = array.getJSONObject(i);
					PayBill entity = new PayBill();
					if (child.has("amount")) {// 金额
						// Amounts arrive in cents, so 1234 becomes "12.34". The other money fields
						// below use the same conversion and append 元.
						entity.amount = String.format("%.2f", (float) child
								.getLong("amount") / 100);
					}
					if (child.has("paytype")) {// 支付渠道
						String pay = "";
						// Example: paytype 16 takes the last entry and paytype 3 takes index 2.
						// Zero, negative values and values above 7 other than 16 take the
						// catch-all label.
						if (child.getInt("paytype") == 16) {// 游戏币
							pay = paytypeMap[6];
						} else if (child.getInt("paytype") > 0
								&& child.getInt("paytype") <= 7) {
							pay = paytypeMap[child.getInt("paytype") - 1];
						} else {
							pay = "其他支付方式";
						}
						String methodFormat = ResourceUtil.getString(activity, "sf_pay_method");
						pay = String.format(methodFormat, pay);
					}
					if (child.has("payresult")) {// 支付结果
						entity.status = child.getInt("payresult");
					}
					if (child.has("game")) {// 游戏名称
						entity.appName = child.getString("game");
					}
					if (child.has("trade")) {// 交易流水号
						entity.tradeNo = child.getString("trade");
					}
					if (child.has("time")) {// 支付时间
						entity.time = child.getLong("time");
					}
					if (child.has("currency")) {// 使用游戏币
						entity.currency = String.format("%.2f", (float) child
								.getLong("currency") / 100)
								+ "元";
					}
					if (child.has("wallet")) {// 使用钱包
						entity.wallet = String.format("%.2f", (float) child
								.getLong("wallet") / 100)
								+ "元";
					}
					if (child.has("redpay")) {// 使用红包
						entity.redpay = String.format("%.2f", (float) child
								.getLong("redpay") / 100)
								.concat("元");
					}
					if (child.has("cash")) {// 实际支付
						entity.cash = String.format("%.2f", (float) child
								.getLong("cash") / 100)
								+ "元";
					}
					// Bills are appended, not replaced, so each page adds to the rows already
					// held.
					payData.add(entity);
				}
				sendMessage(GET_PAYRECORD_SUCCESS, "");
			} catch (JSONException e) {
				// A parse error only prints the trace and posts no message, so bills appended
				// before the bad entry stay in payData without a reload.
				e.printStackTrace();
			}
		}
	}

	final void showPayRecordDialog(PayBill entity) {
		PayDetailDialog dialog = new PayDetailDialog(activity,
				entity);
		dialog.setOwnerActivity(activity);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				;
			}
		});
		dialog.show();
	}

	/**
	 * Page size, and also the step added to index for each further page.
	 */
	private static final int MAX_COUNT = 30;
	/**
	 * Offset of the next page to request. It is static, so it lasts as long as payData does, until
	 * clearPayRecord.
	 */
	public static int index = 0;
	public static boolean loadFlag = false;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		clearPayRecord();
		finish();
	}
	/**
	 * Resets the rows and paging so the next onCreate finds payData empty and fetches from offset
	 * 0.
	 */
	public void clearPayRecord(){
		index = 0;
		loadFlag = false;
		if(payData!=null)
			payData.clear();
	}
}
