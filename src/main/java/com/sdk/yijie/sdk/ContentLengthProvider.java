package com.sdk.yijie.sdk;

/**
 * A request body that knows its length; negative when unknown.
 */
interface ContentLengthProvider {

    long contentLength();
}
