/*
 * Runs one HttpDownloadTask as a retry loop: each attempt opens an HttpURLConnection, configures
 * it from task.config, sends a body for POST tasks and reads the response code. A 200, 206 or 304
 * marks the task Finished, and a 301 or 302 may follow the Location header up to maxRedirects. Any
 * other code or exception counts as a failed attempt and is retried after retryDelay. The loop
 * reads and rewrites the task's own fields (attempt, url, connection, responseCode,
 * redirectCount). At the end the final state goes to the dispatcher's listener, and task.worker is
 * cleared.
 */
package com.sdk.yijie.sdk;

import android.os.Handler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.nio.ByteBuffer;

final class HttpDownloadRunnable implements Runnable {


    /**
     * Set once at construction; every attempt reads its settings from here and writes its results
     * back into it.
     */
    private HttpDownloadTask task;


    HttpDownloadRunnable(HttpDownloadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        try {
            // Stays true until a final state was set, so that an exhausted task is reported as an error
            boolean willUpdate = true;
            // A maxAttempts of -1 means no limit. If attempt starts at 1 and maxAttempts is 3, the
            // body runs with attempt 1, 2 and 3. Cancellation is checked only between attempts.
            while ((task.attempt <= task.maxAttempts || task.maxAttempts == -1)
                    && task.getState() != TaskStatus.Canceled) {
                boolean done = false;
                try {
                    // Throwing sends a missing network into the shared catch, so it counts as a
                    // failed attempt and is retried.
                    if (!NetworkUtil.isNetworkAvailable()) {
                        throw new IOException("");
                    }

                    Proxy proxy = null;
                    // The proxy is prepared only when the APN name equals one of the two proxy APN
                    // constants.
                    String host = NetworkUtil.getApnName();
                    if (host != null && (host.equals(HttpDownloadTask.PROXY_APN)
                            || host.equals(HttpDownloadTask.PROXY_APN_ALT))) {
                        proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(HttpDownloadTask.PROXY_HOST, 80));
                    }
                    // The proxy is only used from the second attempt on
                    if (proxy != null && task.attempt > 1) {
                        task.connection = (HttpURLConnection) task.url.openConnection(proxy);
                    } else {
                        task.connection = (HttpURLConnection) task.url.openConnection();
                    }
                    // The read timeout defaults to 30000 ms, and the connect timeout falls back to
                    // it: setting only READ_TIMEOUT to 10000 gives both 10000. A stored value that
                    // is not an Integer throws here and fails the attempt.
                    int readTimeout = (Integer) task.config.getOrDefault(RequestConfigKeys.READ_TIMEOUT, 30000);
                    task.connection.setReadTimeout(readTimeout);
                    task.connection.setConnectTimeout((Integer) task.config.getOrDefault(RequestConfigKeys.CONNECT_TIMEOUT, readTimeout));
                    // An explicit METHOD in config takes precedence over the POST/GET choice made
                    // by isPost.
                    String method = (String) task.config.get(RequestConfigKeys.METHOD);
                    if (method == null) {
                        method = task.isPost() ? "POST" : "GET";
                    }
                    task.connection.setRequestMethod(method);
                    if (task.connectionHandler != null) {
                        task.connection.setDoInput(true);
                        // The handler runs before the headers from config are applied, and doInput
                        // is forced on first.
                        task.connectionHandler.onPrepare(task.connection, task.config, task.url);
                    }


                    HttpDownloadTask.applyHeaders(task.connection, task.config);
                    // Content-Length must be set before connect, because HttpURLConnection refuses
                    // request properties once connected. Body types not listed, and a
                    // ContentLengthProvider that reports a negative length, get no length header.
                    Object body = HttpDownloadTask.getBody(task.config);
                    if (body != null) {
                        task.connection.setDoOutput(true);
                        if (body instanceof byte[]) {
                            task.connection.addRequestProperty(HttpDownloadTask.HEADER_CONTENT_LENGTH,
                                    Integer.toString(((byte[]) body).length));
                        } else if (body instanceof File) {
                            File file = (File) body;
                            task.connection.addRequestProperty(HttpDownloadTask.HEADER_CONTENT_LENGTH,
                                    Long.toString(file.length()));
                        } else if (body instanceof ByteBuffer) {
                            ByteBuffer byteBuffer = (ByteBuffer) body;
                            task.connection.addRequestProperty(HttpDownloadTask.HEADER_CONTENT_LENGTH,
                                    Integer.toString(byteBuffer.remaining()));
                        } else if (body instanceof ByteSegment) {
                            ByteSegment byteSegment = (ByteSegment) body;
                            task.connection.addRequestProperty(HttpDownloadTask.HEADER_CONTENT_LENGTH,
                                    Integer.toString(byteSegment.size()));
                        } else if (body instanceof ContentLengthProvider) {
                            long length = ((ContentLengthProvider) body).contentLength();
                            if (length >= 0L) {
                                task.connection.addRequestProperty(HttpDownloadTask.HEADER_CONTENT_LENGTH,
                                        Long.toString(length));
                            }
                        }

                    }
                    task.connection.connect();
                    // The body is written only when isPost is true, and closing the stream
                    // completes the request before the response code is read.
                    if (task.isPost()) {
                        Object postBody = HttpDownloadTask.getBody(task.config);
                        if (postBody != null) {
                            OutputStream outputStream = task.connection.getOutputStream();
                            if (postBody instanceof byte[]) {
                                outputStream.write((byte[]) postBody);
                            } else if (postBody instanceof File) {
                                File file = (File) postBody;
                                try (FileInputStream fileInputStream = new FileInputStream(file)) {
                                    StreamUtils.copy(fileInputStream, -1L,
                                            outputStream, 4096, null);
                                }
                            } else if (postBody instanceof ByteBuffer) {
                                ByteBuffer byteBuffer = (ByteBuffer) postBody;
                                // Writes from the backing array, starting at position: arrayOffset
                                // 0, position 4 and remaining 6 write array bytes 4 through 9.
                                outputStream.write(byteBuffer.array(),
                                        byteBuffer.arrayOffset() + byteBuffer.position(),
                                        byteBuffer.remaining());
                            } else if (postBody instanceof ByteSegment) {
                                ByteSegment byteSegment = (ByteSegment) postBody;
                                // Writes from offset up to limit, exclusive: offset 2 and limit 10
                                // write 8 bytes.
                                outputStream.write(byteSegment.bytes, byteSegment.offset, byteSegment.limit - byteSegment.offset);
                            }
                            outputStream.close();
                        }
                    }
                    task.responseCode = task.connection.getResponseCode();
                    // Only 301 and 302 are handled as redirects; other 3xx codes such as 307 go to
                    // the non-success branch and are retried.
                    if (task.responseCode == HttpURLConnection.HTTP_MOVED_PERM || task.responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                        // With followRedirects false, a redirect is neither followed nor finished,
                        // so it is retried like any failure until attempts run out.
                        if (task.followRedirects) {
                            task.redirectCount++;
                            // redirectCount persists across attempts. If it starts at 0 and
                            // maxRedirects is 5, the fifth redirect stops the loop, so at most
                            // four Location headers are followed.
                            if (task.redirectCount >= task.maxRedirects) {
                                // Too many redirects: stop without setting a final state
                                done = true;
                            } else {
                                String headerUrl = task.connection.getHeaderField(HttpDownloadTask.HEADER_LOCATION);
                                // Without a Location header the same URL is requested again.
                                // Following a redirect also increments attempt and waits
                                // retryDelay, since done stays false.
                                if (headerUrl != null) {
                                    URL originalUrl = task.url;
                                    // On a malformed Location the previous URL is kept, and the
                                    // rethrown exception is handled below as a failed attempt.
                                    try {
                                        task.url = new URL(headerUrl);
                                    } catch (MalformedURLException e) {
                                        task.url = originalUrl;
                                        throw e;
                                    }
                                }

                            }
                        }
                    } else {
                        if (task.responseCode == HttpURLConnection.HTTP_OK || task.responseCode == HttpURLConnection.HTTP_PARTIAL) {
                            // 200 and 206 let the handler read the response, which must happen
                            // here because the connection is closed in finally.
                            if (task.connectionHandler != null) {
                                task.connectionHandler.onResponse(task.connection);
                            }
                            willUpdate = false;
                            task.setState(TaskStatus.Finished);
                            done = true;
                        } else if (task.responseCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
                            // 304 also finishes the task, but without calling onResponse.
                            willUpdate = false;
                            task.setState(TaskStatus.Finished);
                            done = true;
                        } else {
                            // Any other code leaves done false, so it is logged and then retried.
                            DownloadLog.log("HttpDownloadTask doTask responseCode:" + task.responseCode);
                        }
                    }
                } catch (Throwable throwable) {
                    // Catching Throwable per attempt turns every failure, including Errors, into a
                    // retry instead of ending the loop.
                    DownloadLog.log("HttpDownloadTask doTask ex:" + throwable);
                } finally {
                    // This runs for every outcome, including success, so the connection is closed
                    // after each attempt.
                    task.closeConnection();
                }
                if (done) {
                    break;
                }
                // Reached only when the attempt did not finish, so only retries consume attempts.
                task.attempt++;
                try {
                    if (task.retryDelay > 0) {
                        Thread.sleep(task.retryDelay);
                    }
                } catch (InterruptedException e) {
                    // Thread.sleep clears the interrupt flag when it throws, so the loop simply
                    // continues with the next attempt.
                    DownloadLog.log("HttpDownloadTask retryDelay ex:" + e);
                }
            }
            // An exhausted loop and a redirect-limit stop both leave willUpdate true, so a task
            // still Started becomes Error, while a Canceled task keeps its state.
            if (willUpdate && task.getState() == TaskStatus.Started) {
                task.setState(TaskStatus.Error);
                DownloadLog.log("HttpDownloadTask exception" + TaskStatus.Error);
            }
            // The state is read once, then posted through the dispatcher's Handler when it is an
            // Android Handler, or otherwise delivered directly on this thread.
            ResultDispatcher resultDispatcher = task.dispatcher;
            TaskStatus taskState = task.getState();
            if (resultDispatcher.listener != null) {
                if (resultDispatcher.handler != null && resultDispatcher.handler instanceof Handler) {
                    ((Handler) resultDispatcher.handler).post(new StateNotifier(resultDispatcher,
                    task, taskState, null));
                } else {
                    resultDispatcher.listener.onStateChanged(taskState);
                }
            }
        } catch (Exception e) {
            DownloadLog.log("HttpDownloadTask start ex:" + e);
        } catch (Error e) {
            DownloadLog.log("HttpDownloadTask start err:" + e);
        }
        // Cleared last, after the listener has been called or the notification posted.
        task.worker = null;
    }

}
