/*
 * Holds one HTTP request's state: the URL, a private copy of the config map, the status and the
 * dispatcher that delivers results. setPost puts the method and body into that copy, and getBody
 * and applyHeaders read the body and headers entries back out. start marks the task Started and
 * launches the worker thread. onPrepare and onResponse are empty hooks for subclasses.
 */
package com.sdk.yijie.sdk;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * One HTTP exchange run by HttpDownloadRunnable on its own thread. The config map holds the
 * RequestConfigKeys values plus the body and extra headers.
 */
class HttpDownloadTask {

    static final String PROXY_APN = "cmwap";
    static final String PROXY_APN_ALT = "uniwap";
    static final String PROXY_HOST = "10.0.0.172";
    static final String HEADER_CONTENT_LENGTH = "Content-Length";
    static final String HEADER_LOCATION = "Location";

    /**
     * Config keys outside RequestConfigKeys: the request body object and a Map of extra headers.
     */
    private static final String KEY_BODY = "body";
    private static final String KEY_HEADERS = "headers";

    int attempt = 1;
    int maxAttempts = 2;
    URL url;
    HttpURLConnection connection;
    Map config;
    HttpDownloadTask connectionHandler;
    int responseCode;
    boolean followRedirects = true;
    int redirectCount = 0;
    int maxRedirects = 5;
    long retryDelay = 1000;
    ResultDispatcher dispatcher;
    Thread worker;

    private boolean post = false;
    private TaskStatus state = TaskStatus.Pending;

    HttpDownloadTask(String url, StateListener listener, Map config) throws MalformedURLException {
        this.url = new URL(url);
        // The copy keeps setPost's puts out of the caller's map, and a null config starts empty. A
        // malformed url throws before any other field is set.
        this.config = config == null ? new HashMap() : new HashMap(config);
        this.dispatcher = new ResultDispatcher(listener);
    }

    /**
     * Guarded by the object's lock, so a status written on one thread is visible to reads on
     * another.
     */
    final synchronized TaskStatus getState() {
        return state;
    }

    final synchronized void setState(TaskStatus state) {
        this.state = state;
    }

    final boolean isPost() {
        return post;
    }

    final void setPost(String method, Object body) {
        post = true;
        config.put(RequestConfigKeys.METHOD, method);
        config.put(KEY_BODY, body);
    }

    /** Starts the worker thread; with onMainThread the final state is reported on the main looper. */
    final Thread start(boolean onMainThread) {
        if (onMainThread) {
            dispatcher.handler = new Handler(Looper.getMainLooper());
        }
        // Set before the thread exists, so the status is already Started when the runnable begins.
        setState(TaskStatus.Started);
        // the runnable clears worker when it ends, which may be before start returns
        Thread thread = new Thread(new HttpDownloadRunnable(this));
        worker = thread;
        thread.start();
        return thread;
    }

    void onPrepare(HttpURLConnection connection, Map config, URL url) {
    }

    void onResponse(HttpURLConnection connection) throws IOException {
    }

    final void closeConnection() {
        if (connection != null) {
            connection.disconnect();
            // Nulling the field makes a repeated call do nothing.
            connection = null;
        }
    }

    static void applyHeaders(HttpURLConnection connection, Map config) {
        Map headers = (Map) config.get(KEY_HEADERS);
        if (headers != null) {
            for (Iterator it = headers.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                // String.valueOf turns a null key or value into the text "null". Without a headers
                // entry, no property is set.
                connection.setRequestProperty(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
    }

    static Object getBody(Map config) {
        return config.get(KEY_BODY);
    }
}
