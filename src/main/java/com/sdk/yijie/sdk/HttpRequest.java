package com.sdk.yijie.sdk;

import android.content.Context;

import java.util.ArrayList;

/**
 * Common entry for requests. The channel picks the context packets sent before the command
 * packet: every request carries BaseInfoPacket; 1 adds ProductInfoPacket, 2 adds
 * SessionStatsPacket, 6 and 7 (pay) add an ORDER_INFO packet with the price, the chosen red
 * envelopes and the game's order.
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
			// order price, the chosen red envelope ids, then the game's order as fields 1 to 5: type,
			// product name, order id, callback info and callback URL (as YJSDKCore.pay stores them)
			BasePacket order = new BasePacket(PacketType.ORDER_INFO);
			order.getWriter().write(SdkState.getTotalPrice());
			ArrayList ids = SdkState.getRedEnvelopeIds();
			order.getWriter().writeInt(ids.size());
			for (int i = 0; i < ids.size(); i++) {
				order.getWriter().write(((Long) ids.get(i)).longValue());
			}
			PacketWriter w = order.getWriter();
			PacketFieldWriter.writeIntField(w, 1, SdkState.getOrderType());
			PacketFieldWriter.writeStringField(w, 2, SdkState.getProductName());
			PacketFieldWriter.writeStringField(w, 3, SdkState.getOrderId());
			PacketFieldWriter.writeStringField(w, 4, SdkState.getCallbackInfo());
			PacketFieldWriter.writeStringField(w, 5, SdkState.getCallbackUrl());
			packets.add(order);
		}
		packets.add(packet);
		new CommonHttpRequest().sendRequest(context, returnRaw, packets, requestType, responseType, callback);
	}
}
