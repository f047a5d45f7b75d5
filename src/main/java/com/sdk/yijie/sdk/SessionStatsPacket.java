/*
 * Fills the session-stats packet at construction with untagged values in a fixed order: time,
 * session, duration, user, role and VIP data and online time. These are followed by a count and
 * each recorded time truncated to an int. With no tags, the receiver depends on this order.
 */
package com.sdk.yijie.sdk;

public final class SessionStatsPacket extends BasePacket {

	private static final int PACKET_TYPE = PacketType.SESSION_STATS;

	public SessionStatsPacket() {
		super(PACKET_TYPE);

		PacketWriter w = getWriter();
		w.write(System.currentTimeMillis());
		w.write(SessionStats.getSessionId());
		w.write((int) SessionStats.getDuration());
		w.write(UserSession.getUid());
		w.write(UserSession.getUserName());
		w.write(SessionStats.getServerId());
		w.write(SessionStats.getRoleId());
		w.writeShort(SessionStats.getLevel());
		w.write(SessionStats.getRoleName());
		w.write(SessionStats.getVipLevel());
		w.write((int) SessionStats.getOnlineTime());

		w.write(SessionStats.getTimes().size());

		for (int i = 0; i < SessionStats.getTimes().size(); i++) {
			w.write((int) SessionStats.getTimes().get(i).longValue());
		}
	}
}
