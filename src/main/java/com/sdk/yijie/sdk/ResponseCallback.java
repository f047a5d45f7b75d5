package com.sdk.yijie.sdk;

/**
 * Result of one request, called on the main thread. response is null when result is false;
 * notes is "networkerror" for a transport failure, else "".
 */
public interface ResponseCallback {

	void response(boolean result, HttpResponse response, String notes);
}
