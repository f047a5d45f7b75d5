package com.sdk.yijie.sdk;

/**
 * State of an HttpDownloadTask, reported to its StateListener.
 */
public enum TaskStatus {
    Pending, Started, Stopped, Canceled, Error, Finished
}
