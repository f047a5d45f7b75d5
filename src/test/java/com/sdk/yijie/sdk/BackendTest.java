package com.sdk.yijie.sdk;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The SDK's own HttpRequest against the stand-in backend: register, log in, wrong password. */
public class BackendTest extends SdkTestCase {

    private HttpResponse reply;

    private LoginRespChunk send(BasePacket packet, int responseType) throws Exception {
        reply = null;
        new HttpRequest().send(activity, 1, true, packet, PacketType.packetType3, responseType,
                new ResponseCallback() {
                    public void response(boolean ok, HttpResponse response, String notes) {
                        assertTrue(notes, ok);
                        reply = response;
                    }
                });
        waitUntil("the backend's reply", () -> reply != null);
        PacketDecoder decoder = new PacketDecoder();
        decoder.registerParser(PacketType.packetType5, new LoginRespChunkParser());
        return (LoginRespChunk) decoder.decode(reply.getBody()).getPacket(PacketType.packetType5);
    }

    @Test
    public void usernameLoginAndWrongPasswordRefused() throws Exception {
        String name = "bk" + System.nanoTime() % 100000000;
        new HttpRequest().send(activity, 1, true, new PasswordRequest(name, "secret1"),
                PacketType.accountRegisterRequest, PacketType.accountRegisterResponse, (ok, r, n) -> reply = r);
        waitUntil("the register reply", () -> reply != null);

        LoginRespChunk login = send(new LoginReqChunk(name, "secret1"), PacketType.packetType5);
        assertEquals(0, login.result);
        assertEquals(name, login.userName);
        assertTrue(login.userId > 0 && !login.sessionId.isEmpty());

        LoginRespChunk refused = send(new LoginReqChunk(name, "secret2"), PacketType.packetType5);
        assertNotEquals(0, refused.result);
        assertTrue(refused.sessionId == null || refused.sessionId.isEmpty());
    }
}
