/*
 * Collects Packets in insertion order and serializes them. encode writes each packet back to back,
 * and encodeWithHeader writes the fixed header with the protocol version, the packet count and a
 * body length. Both return null if any write throws.
 */
package com.sdk.yijie.sdk;

import java.util.LinkedList;
import java.util.List;

public final class PacketEncoder {
    private int protocolVersion = 3;
    private List packets = new LinkedList();

    public final void addPacket(Packet packet) {
        this.packets.add(packet);
    }

    /**
     * bodyLen is meant to be the length of encode's output, so callers encode the body first and
     * then build the header.
     */
    public final byte[] encodeWithHeader(int bodyLen) {
        PacketWriter writer = new PacketWriter();
        try {
            writer.writeInt(-1896898591);
            writer.writeByte(this.protocolVersion);
            writer.writeShort(this.packets.size());
            writer.writeInt(bodyLen);
        } catch (Throwable th) {
            return null;
        }
        return writer.toByteArray();
    }

    public final byte[] encode() {
        PacketWriter writer = new PacketWriter();
        try {
            for (Packet packet : (List<Packet>) this.packets) {
                packet.writeTo(writer);
            }
        } catch (Throwable th) {
            return null;
        }
        return writer.toByteArray();
    }
}
