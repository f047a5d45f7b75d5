/*
 * Sends a request with a chosen method and body, reads the whole reply body into memory, then
 * hands it to the caller's PacketWriter in one write. Constructor and setters only pass values
 * through to HttpDownloadTask; the body reading happens in onResponse.
 */
package com.sdk.yijie.sdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.util.Map;

/**
 * POSTs a request frame and appends the reply body to the response buffer.
 */
final class SendTask extends HttpDownloadTask {

    static final String POST = "POST";
    static final String METHOD_POST = POST;

    private PacketWriter responseBuffer;

    SendTask(String url, PacketWriter responseBuffer, StateListener listener) throws MalformedURLException {
        this(url, responseBuffer, listener, null);
    }

    SendTask(String url, PacketWriter responseBuffer, StateListener listener, Map config)
            throws MalformedURLException {
        super(url, listener, config);
        this.responseBuffer = responseBuffer;
        this.connectionHandler = this;
    }

    /**
     * Both setters forward their arguments to setPost unchanged.
     */
    void setPostData(String method, byte[] body) {
        setPost(method, body);
    }

    void setRequest(String method, byte[] body) {
        setPost(method, body);
    }

    @Override
    void onResponse(HttpURLConnection connection) throws IOException {
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // A length of -1 copies until the stream ends, in 4096-byte blocks; StreamUtils.copy
            // ignores the null progress argument.
            StreamUtils.copy(in, -1L, out, 4096, null);
        } finally {
            // Closed even when the copy throws.
            in.close();
        }
        // The body is fully buffered before this single write, so a failed read leaves
        // responseBuffer untouched.
        responseBuffer.write(out.toByteArray());
    }
}
