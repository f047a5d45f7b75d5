/*
 * Round-trips the packet framing. A result packet is built with PacketEncoder and passed through
 * YJSDK.YJEncode, then wrapped in a reply frame. PacketDecoder must unwrap the frame and parse the
 * packet with the registered parser, skip the packet when no parser is registered, and refuse a
 * frame with a wrong magic or with bytes missing.
 */
package com.sdk.yijie.sdk;

import com.sdk.code.YJSDK;

import org.apache.http.ProtocolException;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The packet framing: PacketEncoder and libYJSdk on the way out, PacketDecoder on the way in. */
public class ProtocolTest extends SdkTestCase {

    /**
     * One packet of the given type, holding an int result and a string message, laid out by
     * PacketEncoder.
     */
    private static byte[] packetArea(int type, int result, String msg) {
        BasePacket packet = new BasePacket(type);
        packet.getWriter().writeInt(result);
        packet.getWriter().writeString(msg);
        PacketEncoder encoder = new PacketEncoder();
        encoder.addPacket(packet);
        return encoder.encode();
    }

    /**
     * The reply layout the decoder reads: an int magic, a short 1, the length of the area before
     * encoding, then the encoded area.
     */
    private static byte[] replyFrame(int magic, byte[] area) {
        PacketWriter writer = new PacketWriter();
        writer.writeInt(magic);
        writer.writeShort(1);
        writer.writeInt(area.length);
        writer.writeBytes(YJSDK.YJEncode(area));
        return writer.toByteArray();
    }

    @Test
    public void encodedPacketsDecodeBackAndBadFramesAreRefused() throws Exception {
        byte[] area = packetArea(PacketType.PHONE_REGISTER_RESPONSE, 7, "成功");
        byte[] encoded = YJSDK.YJEncode(area);
        // Encoding must change the bytes, and decoding must restore them exactly.
        assertFalse(Arrays.equals(area, encoded));
        assertTrue(Arrays.equals(area, YJSDK.YJDecode(encoded)));
        assertEquals(11, new PacketEncoder().encodeWithHeader(area.length).length);

        PacketDecoder decoder = new PacketDecoder();
        decoder.registerParser(PacketType.PHONE_REGISTER_RESPONSE, new ResultChunkParser());
        ResultChunk chunk = (ResultChunk) decoder.decode(replyFrame(35093, area)).getPacket(PacketType.PHONE_REGISTER_RESPONSE);
        assertEquals(7, chunk.result);
        assertEquals("成功", chunk.msg);
        // a packet without a parser is skipped
        assertNull(new PacketDecoder().decode(replyFrame(35093, area)).getPacket(PacketType.PHONE_REGISTER_RESPONSE));

        // The exception message tells failures apart: BM for a wrong magic here, BP for a short
        // frame below.
        try {
            decoder.decode(replyFrame(35094, area));
            fail("wrong magic accepted");
        } catch (ProtocolException e) {
            assertEquals("BM", e.getMessage());
        }
        byte[] truncated = replyFrame(35093, area);
        try {
            // Dropping the last three bytes makes the frame shorter than its header says.
            decoder.decode(Arrays.copyOf(truncated, truncated.length - 3));
            fail("truncated packet accepted");
        } catch (ProtocolException e) {
            assertEquals("BP", e.getMessage());
        }
    }
}
