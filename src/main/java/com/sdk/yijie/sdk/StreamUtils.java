package com.sdk.yijie.sdk;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class StreamUtils {

    /**
     * Copies length bytes (-1: up to the end) from in to out in blocks of bufSize; returns the
     * count copied. progress is not used.
     */
    static long copy(InputStream in, long length, OutputStream out, int bufSize, Object progress)
            throws IOException {
        byte[] buf = new byte[bufSize];
        long total = 0;
        while (length < 0 || total < length) {
            int want = length < 0 ? bufSize : (int) Math.min(bufSize, length - total);
            int n = in.read(buf, 0, want);
            if (n < 0) {
                break;
            }
            out.write(buf, 0, n);
            total += n;
        }
        return total;
    }
}
