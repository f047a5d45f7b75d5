package com.sdk.yijie.sdk;

/**
 * A request body given as bytes[offset..limit).
 */
final class ByteSegment {

    byte[] bytes;
    int offset;
    int limit;

    int size() {
        return limit - offset;
    }
}
