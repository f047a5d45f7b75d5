package com.sdk.yijie.sdk;

import android.content.Context;

import java.util.ArrayList;

/**
 * Common entry for requests. The channel picks the context packets sent before the command
 * packet: every request carries BaseInfoPacket; 1 adds ProductInfoPacket, 2 adds
 * SessionStatsPacket, 6 and 7 (pay) add an ORDER_INFO packet with the price and the chosen red
 * envelopes.
 */
public final class HttpRequest {

	public void send(Context context, int channel, boolean returnRaw, RequestParams params,
			int requestType, int responseType, ResponseCallback callback) {
		BasePacket packet = new BasePacket(requestType);
		packet.getWriter().write(params.writer.toByteArray());
		send(context, channel, returnRaw, packet, requestType, responseType, callback);
	}

	public void send(Context context, int channel, boolean returnRaw, BasePacket packet,
			int requestType, int responseType, ResponseCallback callback) {
		ArrayList packets = new ArrayList();
		packets.add(new BaseInfoPacket());
		if (channel == 1) {
			ProductInfoPacket product = new ProductInfoPacket();
			product.writeAll();
			packets.add(product);
		} else if (channel == 2) {
			packets.add(new SessionStatsPacket());
		} else if (channel == 6 || channel == 7) {
			// order price, then the chosen red envelope ids
			BasePacket order = new BasePacket(PacketType.ORDER_INFO);
			order.getWriter().write(SdkState2.getSessionTime());
			ArrayList ids = SdkState2.getPayParamIds();
			order.getWriter().writeInt(ids.size());
			for (int i = 0; i < ids.size(); i++) {
				order.getWriter().write(((Long) ids.get(i)).longValue());
			}
			packets.add(order);
		}
		packets.add(packet);
		new CommonHttpRequest().sendRequest(context, returnRaw, packets, requestType, responseType, callback);
	}
}
