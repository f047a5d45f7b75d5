/*
 * Decodes a framed binary reply into a PayPacketTable. It checks a magic number, decodes the body
 * with YJSDK.YJDecode, and then walks type-length records, handing each record to the parser
 * registered for its type. Callers must call registerParser before decode, because records whose
 * type has no parser are skipped.
 */
package com.sdk.yijie.sdk;

import android.util.SparseArray;

import com.sdk.code.YJSDK;

import lombok.SneakyThrows;

import org.apache.http.ProtocolException;

public final class PacketDecoder {
    private SparseArray parsers = new SparseArray();

    public final void registerParser(int packetId, ByteParser parser) {
        this.parsers.put(packetId, parser);
    }

    @SneakyThrows
    public final PayPacketTable decode(byte[] data) throws ProtocolException {
        ChunkReader reader = new ChunkReader(data);

        // The magic must equal 35093, or decoding stops with "BM".
        int magic = (int) reader.readUnsignedInt();
        if (magic != 35093) {
            throw new ProtocolException("BM");
        }

        int packetCount = reader.readShort();
        // encodedLen is a header field passed to the inner reader together with the decoded bytes,
        // while everything after the header is taken as the encoded body.
        int encodedLen = reader.readLength();
        byte[] encodedBytes = reader.readBytes(reader.remaining());

        byte[] decodedData = YJSDK.YJDecode(encodedBytes);
        PayPacketTable table = new PayPacketTable();

        ChunkReader innerReader = new ChunkReader(decodedData, encodedLen);

        // Rejects the body early if the inner reader flagged an error or the header claims more
        // packets than there are bytes left.
        if (innerReader.hasError || packetCount > innerReader.remaining()) {
            throw new ProtocolException("BP");
        }

        for (int i = 0; i < packetCount; i++) {
            int type = innerReader.readPacketType();
            int len = innerReader.readLength();
            if (innerReader.hasError || len > innerReader.remaining()) {
                throw new ProtocolException("BP");
            }

            // packets without a registered parser are skipped
            ByteParser parser = (ByteParser) this.parsers.get(type);
            if (parser != null) {
                try {
                    // The parser gets the whole decoded array plus the current offset and the
                    // record length, not the reader. packetsById is keyed by the parsed packet's
                    // value, so a later packet with the same value replaces the earlier one in the
                    // map, but both stay in the list.
                    IntHolder packet = parser.parse(decodedData, innerReader.position, len);
                    table.packets.add(packet);
                    table.packetsById.put(packet.value, packet);
                } catch (SdkException e) {
                    throw new ProtocolException("BC", e);
                }
            }

            // Advances past the record whether or not it was parsed, keeping the reader on the
            // next type field, since the parser never moves it.
            innerReader.skip(len);
        }

        return table;
    }
}
