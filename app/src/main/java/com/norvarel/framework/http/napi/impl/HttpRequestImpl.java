package com.norvarel.framework.http.napi.impl;

import android.os.SystemClock;

import com.norvarel.framework.http.napi.HttpRequestState;

/** Records when a request reached each step (elapsed-realtime ms). */
public class HttpRequestImpl implements HttpRequestState {
    private volatile int state = STATE_CREATED;
    private volatile long enqueueTime;
    private volatile long startTime;
    private volatile long readyTime;
    private volatile long executeTime;
    private volatile long responseTime;

    public void onEnqueue() {
        state = STATE_ENQUEUED;
        enqueueTime = SystemClock.elapsedRealtime();
    }

    public void onStart() {
        state = STATE_STARTED;
        startTime = SystemClock.elapsedRealtime();
    }

    public void onRequestReady() {
        state = STATE_READY;
        readyTime = SystemClock.elapsedRealtime();
    }

    public void onExecute() {
        state = STATE_EXECUTING;
        executeTime = SystemClock.elapsedRealtime();
    }

    public void onResponse() {
        state = STATE_RESPONDED;
        responseTime = SystemClock.elapsedRealtime();
    }

    @Override
    public int state() {
        return state;
    }

    @Override
    public long enqueueTime() {
        return enqueueTime;
    }

    @Override
    public long startTime() {
        return startTime;
    }

    public long readyTime() {
        return readyTime;
    }

    @Override
    public long executeTime() {
        return executeTime;
    }

    @Override
    public long responseTime() {
        return responseTime;
    }
}
