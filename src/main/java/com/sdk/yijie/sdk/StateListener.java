/*
 * Callback receiving a new TaskStatus, such as the final state HttpDownloadRunnable reports.
 */
package com.sdk.yijie.sdk;

public interface StateListener {

    void onStateChanged(TaskStatus newState);

}
