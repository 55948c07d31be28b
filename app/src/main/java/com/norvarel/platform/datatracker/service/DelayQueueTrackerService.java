package com.norvarel.platform.datatracker.service;

import android.content.Context;

import com.norvarel.platform.datatracker.IStrategy;
import com.norvarel.platform.datatracker.TrackEvent;
import com.norvarel.platform.datatracker.TrackerService;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Keeps events in memory and posts them in batches, per the strategy (every period, or once
 * enough are cached). Posted events leave the queue only when the post succeeds; the oldest are
 * dropped past MAX_CACHED.
 */
abstract class DelayQueueTrackerService<T extends TrackEvent> extends AbsTrackerService<T> {
    private static final int MAX_CACHED = 1000;
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "dataTracker_delay_" + count.getAndIncrement());
        }
    };

    private final LinkedList<T> queue = new LinkedList<>();
    private ExecutorService scheduler;

    DelayQueueTrackerService(Context context, IStrategy strategy, TrackerService backupTrackerService) {
        super(context, strategy, backupTrackerService);
    }

    @Override
    protected boolean addTrackEvent(T event) {
        synchronized (queue) {
            queue.add(event);
            while (queue.size() > MAX_CACHED) {
                queue.removeFirst();
            }
        }
        return true;
    }

    @Override
    protected List<T> getBatchTrackEvents(int count) {
        synchronized (queue) {
            int n = Math.min(count <= 0 ? queue.size() : count, queue.size());
            return new ArrayList<>(queue.subList(0, n));
        }
    }

    @Override
    protected boolean clearTrackEvents(List<T> trackEventList) {
        if (trackEventList == null) return false;
        synchronized (queue) {
            return queue.removeAll(trackEventList);
        }
    }

    @Override
    protected synchronized ExecutorService getTrackerScheduler() {
        if (scheduler == null) {
            scheduler = Executors.newSingleThreadExecutor(THREAD_FACTORY);
        }
        return scheduler;
    }
}
