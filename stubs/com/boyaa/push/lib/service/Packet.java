// Stand-in for com.boyaa.push.lib.service.Packet of the boyaa push library, which no registry serves. Written from
// this app's callers: only the members they use.
package com.boyaa.push.lib.service;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * One message for the push server, framed as a 4-byte big-endian length followed by that many bytes of UTF-8
 * text.
 */
public class Packet {

    private byte[] mBytes = new byte[0];

    public void pack(String content) {
        byte[] body;
        try {
            body = content.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        mBytes = ByteBuffer.allocate(4 + body.length).putInt(body.length).put(body).array();
    }

    byte[] getPacket() {
        return mBytes;
    }
}
