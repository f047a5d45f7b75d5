package com.sdk.yijie.sdk;

/**
 * Posted to the dispatcher's handler: hands the task's state to the listener on that thread.
 */
final class StateNotifier implements Runnable {

    private ResultDispatcher dispatcher;
    private TaskStatus state;

    StateNotifier(ResultDispatcher dispatcher, HttpDownloadTask task, TaskStatus state, Object extra) {
        this.dispatcher = dispatcher;
        this.state = state;
    }

    @Override
    public void run() {
        dispatcher.listener.onStateChanged(state);
    }
}
