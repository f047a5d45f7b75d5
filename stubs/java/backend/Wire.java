/*
 * Stand-in for the SDK's backend (the sign-in and billing service the SDK talks to); not the real
 * service. This file: the frame and field layout, and the packet transform of src/main/c/yjsdk.c.
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class Wire {

    static final int REQUEST_MAGIC = 0x8EEF9FE1;
    static final int REPLY_MAGIC = 35093;

    private static final int[] KEY = {0x59, 0x4a, 0x53, 0x44, 0x4b, 0x2d, 0x31, 0x37};

    private Wire() {
    }

    /** The transform of libYJSdk: byte i XOR (KEY[i % 8] + i / 8) & 0xff; its own inverse. */
    static byte[] transform(byte[] data) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ ((KEY[i % 8] + i / 8) & 0xff));
        }
        return out;
    }

    /** One packet: its type and its body. */
    static final class Packet {
        final int type;
        final byte[] body;

        Packet(int type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    /** Splits a request frame (header, then the transformed packet area) into its packets. */
    static List<Packet> readRequest(byte[] frame) {
        In head = new In(frame);
        if (head.readInt() != REQUEST_MAGIC) {
            throw new IllegalArgumentException("bad magic");
        }
        head.readByte();
        int count = head.readShort();
        int plainLen = head.readInt();
        byte[] area = transform(head.readBytes(head.remaining()));
        if (head.failed || plainLen > area.length) {
            throw new IllegalArgumentException("short frame");
        }
        In in = new In(area, 0, plainLen);
        List<Packet> packets = new ArrayList<Packet>();
        for (int i = 0; i < count; i++) {
            int type = in.readShort() & 0xffff;
            int len = in.readInt();
            if (in.failed || len < 0 || len > in.remaining()) {
                throw new IllegalArgumentException("bad packet " + i);
            }
            packets.add(new Packet(type, in.readBytes(len)));
        }
        return packets;
    }

    /** Frames reply packets the way PacketDecoder reads them. */
    static byte[] writeReply(List<Packet> packets) {
        Out area = new Out();
        for (Packet p : packets) {
            area.writeShort(p.type);
            area.writeInt(p.body.length);
            area.writeBytes(p.body);
        }
        byte[] plain = area.toByteArray();
        Out frame = new Out();
        frame.writeInt(REPLY_MAGIC);
        frame.writeShort(packets.size());
        frame.writeInt(plain.length);
        frame.writeBytes(transform(plain));
        return frame.toByteArray();
    }

    /** Field reader; reading past the end sets failed and yields 0 or "". */
    static final class In {
        private final byte[] data;
        private int pos;
        private final int end;
        boolean failed;

        In(byte[] data) {
            this(data, 0, data.length);
        }

        In(byte[] data, int offset, int length) {
            this.data = data;
            this.pos = offset;
            this.end = offset + length;
        }

        int remaining() {
            return end - pos;
        }

        private boolean take(int n) {
            if (n < 0 || pos + n > end) {
                failed = true;
                return false;
            }
            return true;
        }

        int readByte() {
            return take(1) ? data[pos++] : 0;
        }

        int readShort() {
            if (!take(2)) {
                return 0;
            }
            int v = (short) (((data[pos] & 0xff) << 8) | (data[pos + 1] & 0xff));
            pos += 2;
            return v;
        }

        int readInt() {
            if (!take(4)) {
                return 0;
            }
            int v = 0;
            for (int i = 0; i < 4; i++) {
                v = (v << 8) | (data[pos++] & 0xff);
            }
            return v;
        }

        long readLong() {
            if (!take(8)) {
                return 0;
            }
            long v = 0;
            for (int i = 0; i < 8; i++) {
                v = (v << 8) | (data[pos++] & 0xff);
            }
            return v;
        }

        byte[] readBytes(int n) {
            if (!take(n)) {
                return new byte[0];
            }
            byte[] b = new byte[n];
            System.arraycopy(data, pos, b, 0, n);
            pos += n;
            return b;
        }

        String readString() {
            int n = readShort() & 0xffff;
            return new String(readBytes(n), StandardCharsets.UTF_8);
        }
    }

    /** Field writer, the counterpart of In. */
    static final class Out {
        private final ByteArrayOutputStream buf = new ByteArrayOutputStream();

        Out writeByte(int v) {
            buf.write(v);
            return this;
        }

        Out writeShort(int v) {
            buf.write(v >>> 8);
            buf.write(v);
            return this;
        }

        Out writeInt(long v) {
            for (int s = 24; s >= 0; s -= 8) {
                buf.write((int) (v >>> s));
            }
            return this;
        }

        Out writeLong(long v) {
            for (int s = 56; s >= 0; s -= 8) {
                buf.write((int) (v >>> s));
            }
            return this;
        }

        Out writeBytes(byte[] b) {
            buf.write(b, 0, b.length);
            return this;
        }

        Out writeString(String s) {
            byte[] b = (s == null ? "" : s).getBytes(StandardCharsets.UTF_8);
            writeShort(b.length);
            return writeBytes(b);
        }

        byte[] toByteArray() {
            return buf.toByteArray();
        }
    }
}
