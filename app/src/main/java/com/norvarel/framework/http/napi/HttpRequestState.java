package com.norvarel.framework.http.napi;

/** Where a request is and when (ms) it reached each step. */
public interface HttpRequestState {
    int STATE_CREATED = 0;
    int STATE_ENQUEUED = 1;
    int STATE_STARTED = 2;
    int STATE_READY = 3;
    int STATE_EXECUTING = 4;
    int STATE_RESPONDED = 5;

    int state();

    long enqueueTime();

    long startTime();

    long executeTime();

    long responseTime();
}
