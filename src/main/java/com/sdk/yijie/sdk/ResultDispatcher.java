package com.sdk.yijie.sdk;

/**
 * Where a task reports its final state: the listener, called through handler when it is a Handler.
 */
final class ResultDispatcher {

    StateListener listener;
    Object handler;

    ResultDispatcher(StateListener listener) {
        this.listener = listener;
    }
}
