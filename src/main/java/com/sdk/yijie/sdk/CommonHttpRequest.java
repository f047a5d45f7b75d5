/*
 * Sends one encoded packet request to the server and reports the reply through a ResponseCallback.
 * sendRequest encodes the packets, shows the waiting indicator for most command ids and hands the
 * POST body to a SendTask; onStateChanged then receives the task's status changes. It decodes the
 * reply or treats a logout notice as a forced sign-out. Listener, response type, raw flag and
 * context live in fields set per call, so a second call before the reply overwrites them.
 */
package com.sdk.yijie.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.sdk.code.YJSDK;
import com.sdk.pay.activity.YijiePayActivity;
import com.sdk.pay.activity.YijieRechargeCurrencyActivity;
import com.sdk.usercenter.activity.AccountBindActivity;
import com.sdk.usercenter.activity.AccountUnbindActivity;
import com.sdk.usercenter.activity.ChangePasswordActivity;
import com.sdk.usercenter.activity.GiftListActivity;
import com.sdk.usercenter.activity.PayRecordActivity;
import com.sdk.usercenter.activity.RedPacketListActivity;
import com.sdk.usercenter.activity.UserCenterActivity;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.ProtocolException;

public final class CommonHttpRequest implements StateListener {
	private ResourceUtil requestExecutor = new ResourceUtil();
	/**
	 * Passed to SendTask and read as the complete reply once the status is Finished.
	 */
	private PacketWriter responseBuffer = new PacketWriter();

	private ResponseCallback listener;
	private int responseType;
	private boolean returnRaw = false;
	
	private Context context = null;

	/**
	 * 发送请求接口
	 * 
	 * @param returnRaw
	 *            true to return the raw response without packet decoding
	 */
	public final void sendRequest(final Context context, boolean returnRaw,
			final ArrayList packets, final int commandId,
			final int responseType, final ResponseCallback callback) {

		this.returnRaw = returnRaw;
		this.context = context;

		// The listed command ids run without the waiting indicator; every other command shows it
		// until onStateChanged reports a status other than Started.
		if (commandId != PacketType.packetType71
				&& commandId != PacketType.THIRD_LOGIN_INIT_REQUEST
				&& commandId != PacketType.packetType73
				&& commandId != PacketType.packetType75
				&& commandId != PacketType.packetType79
				&& commandId != PacketType.VERIFY_CODE_REQUEST) {
			ResourceUtil.getString(context, "sf_yijie_user_waiting");
			SdkState.showWaiting(context);
		}

		try {
			this.listener = callback;
			this.responseType = responseType;

			PacketEncoder encoder = new PacketEncoder();

			for (Iterator it = packets.iterator(); it.hasNext();) {
				encoder.addPacket((Packet) it.next());
			}

			byte[] body = encoder.encode();
			// The header is built from the body length before YJSDK.YJEncode transforms the body,
			// so it carries the unencoded length.
			byte[] header = encoder.encodeWithHeader(body.length);
			body = YJSDK.YJEncode(body);

			PacketWriter writer = new PacketWriter();
			writer.write(header);
			writer.write(body);

			SendTask task = new SendTask(ServerConfig.url, responseBuffer, this,
					SdkState.getNetworkConfig());
			task.setPostData(SendTask.POST, writer.toByteArray());

			// A non-null return ends here and leaves the reply to onStateChanged; a null return or
			// any exception falls through to an immediate failure with an empty tip.
			if (null != requestExecutor.execute(task, true)) {
				return;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		callback.response(false, null, "");
	}

	@Override
	public final void onStateChanged(TaskStatus status) {
		// The request is still pending while it has only started.
		if (status != TaskStatus.Started) {
			SdkState.dismissWaiting();
		}

		Logger.log("SFCommonHttpRequest status:" + status);
		if (listener == null) {
			Log.e("yijie", "onDownloadTaskStatusChanged listener == null");
			return;
		}
		if (status == TaskStatus.Started) {
		} else if (status == TaskStatus.Canceled || status == TaskStatus.Error
				|| status == TaskStatus.Stopped) {
			listener.response(false, null, "networkerror");
		} else if (status == TaskStatus.Finished) {
			byte[] res = responseBuffer.toByteArray();

			// A reply counts as normal unless it carries a logout notice with code 0; normal
			// replies go to the listener, and the rest trigger the sign-out below.
			if (isNormalResponse(res)) {
				if (returnRaw) {
					HttpResponse response = new HttpResponse(res);
					listener.response(true, response, "");
				} else {
					PacketDecoder decoder = new PacketDecoder();
					ResponseParser parser = new ResponseParser(responseType);

					decoder.registerParser(responseType, parser);

					try {
						PayPacketTable packets = decoder.decode(res);
						
						if (packets != null) {

							ResponsePacket packet = (ResponsePacket) packets
									.getPacket(responseType);

							if (packet != null && packet.body != null) {
								HttpResponse response = new HttpResponse(
										packet.body.toByteArray());
								listener.response(true, response, "");
								return;
							}
						}
					} catch (ProtocolException ex) {
						ex.printStackTrace();
					}

					// Reached when decoding throws, yields nothing, or has no packet or body for
					// responseType.
					listener.response(false, null, "");
				}
			} else {

				
				// The user-center and payment screens are closed, and the stored user center is
				// also closed when the current screen is another one of these. From any other
				// context only the shared dialog is dismissed and cleared.
				if (context instanceof UserCenterActivity
						|| context instanceof GiftListActivity
						|| context instanceof PayRecordActivity
						|| context instanceof RedPacketListActivity
						|| context instanceof AccountBindActivity
						|| context instanceof AccountUnbindActivity
						|| context instanceof ChangePasswordActivity
						|| context instanceof YijiePayActivity
						|| context instanceof YijieRechargeCurrencyActivity) {
					((Activity) context).finish();
					if (!(context instanceof UserCenterActivity)
							&& SdkState.getUserCenter() != null) {
						((Activity) SdkState.getUserCenter()).finish();
					}
				} else {
					if (SdkState.getDialog() != null) {
						if (SdkState.getDialog().isShowing()) {
							SdkState.getDialog().dismiss();
							
							
						}
						SdkState.setDialog(null);
					}
				}

				// Only a logged-in user gets the toast, the cleared state and the logoutSuccess
				// call; the toast runs on the UI thread of the SDK's stored Activity.
				if (SdkState.isLoggedIn()) {
					
					//注销成功的提示
					if (SdkState.getContext()!=null&&SdkState.getContext() instanceof Activity) {
						((Activity)SdkState.getContext()).runOnUiThread(new LogoutToastTask(this));	
					}
					
					SdkState.setLoggedIn(false);
					LoginStateStore.save(context, true);
					SdkManager.getInstance().loginListener.logoutSuccess();
				}
			}
		}
	}

	/**
	 * Decodes the bytes looking only for a LOGOUT_NOTICE packet and returns false when its first
	 * int is 0. A missing packet, a nonzero code (logged with its text) or a ProtocolException all
	 * return true.
	 */
	private static boolean isNormalResponse(byte[] data) {
		try {
			PacketDecoder decoder = new PacketDecoder();
			ResponseParser parser = new ResponseParser(
					PacketType.LOGOUT_NOTICE);
			decoder.registerParser(PacketType.LOGOUT_NOTICE, parser);

			PayPacketTable packets = decoder.decode(data);

			if (packets != null) {
				ResponsePacket packet = (ResponsePacket) packets
						.getPacket(PacketType.LOGOUT_NOTICE);

				if (packet != null && packet.body != null) {
					HttpResponse response = new HttpResponse(
							packet.body.toByteArray());
					
					int error = response.reader.readInt();
					String errstring = response.reader.readString();
					if (error == 0) {
						return false;
					}
					Logger.log("BASE_INFO_RESP->" + errstring);
				}
			}
		} catch (ProtocolException ex) {
			ex.printStackTrace();
		}
		return true;
	}
}
