/*
 * Builds the base-info packet at construction. It writes a short 2, then app id, channel id, uid,
 * account and token, and logs the first three values.
 */
package com.sdk.yijie.sdk;

public final class BaseInfoPacket extends BasePacket {

	private static final int PACKET_TYPE = PacketType.BASE_INFO;

	public BaseInfoPacket() {
		super(PACKET_TYPE);
		PacketWriter w = getWriter();
		w.writeShort(2);
		w.write(NetworkUtil.getAppId());
		DownloadLog.log("BASE: #appid=" + NetworkUtil.getAppId());
		w.write(NetworkUtil.getChannelId());
		DownloadLog.log("BASE: #channelid=" + NetworkUtil.getChannelId());
		w.write(UserSession.getUid());
		DownloadLog.log("BASE: #uid=" + UserSession.getUid());
		w.write(UserSession.getAccount());
		w.write(UserSession.getToken());
	}
}
