/*
 * Holds packets decoded by PacketDecoder, both in arrival order and keyed by each packet's value.
 * getPacket returns null when no packet has that key.
 */
package com.sdk.yijie.sdk;

import android.util.SparseArray;

import java.util.LinkedList;
import java.util.List;

public final class PayPacketTable {
    List packets = new LinkedList();
    SparseArray packetsById = new SparseArray();

    public final IntHolder getPacket(int packetId) {
        return (IntHolder) this.packetsById.get(packetId);
    }
}
