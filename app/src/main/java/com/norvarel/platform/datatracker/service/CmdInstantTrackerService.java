/*
 * Sends command track events straight to the command server without storing them, since the
 * storage hooks keep nothing. When instant batching is enabled, each onEvent call adds events to
 * mPendingQueue and calls doRealPostData, which takes up to 20 events from the head and posts them
 * as one batch. mInstantPosting lets doRealPostData start only one batch until a post result
 * arrives. onPostSuccess and onPostFailed clear that flag and call doRealPostData again, so the
 * queue drains batch by batch, and failed batches go to the backup tracker service if there is
 * one. With batching disabled, events are posted directly.
 */
package com.norvarel.platform.datatracker.service;

import android.content.Context;

import com.norvarel.platform.datatracker.CmdTrackEvent;
import com.norvarel.platform.datatracker.DataTracker;
import com.norvarel.platform.datatracker.TrackerService;
import com.norvarel.platform.datatracker.utils.TrackerLog;
import com.norvarel.platform.datatracker.utils.TrackerUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * {@link DataTracker} 命令打点实时打点实现类
 *
 */
public class CmdInstantTrackerService extends AbsTrackerService<CmdTrackEvent> {

    private static final String TAG = "CmdInstantTrackerService";
    /**
     * Static, so all instances share one counter, and threads are named dataTracker_cmdInstant_1,
     * dataTracker_cmdInstant_2 and so on.
     */
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "dataTracker_cmdInstant_" + mCount.getAndIncrement());
        }
    };
    /**
     * Set in doRealPostData before a batch is taken and cleared only in resetPostStatus; while it
     * is true, further doRealPostData calls only log.
     */
    private AtomicBoolean mInstantPosting = new AtomicBoolean(false);

    private ExecutorService mScheduler;

    /**
     * LinkedList is not thread-safe, so every access synchronizes on the list itself.
     */
    private final List<CmdTrackEvent> mPendingQueue = new LinkedList<>();

    /**
     * 构造方法
     *
     * @param context {@link Context}
     */
    public CmdInstantTrackerService(Context context) {
        super(context, null, null);
        mScheduler = Executors.newSingleThreadExecutor(sThreadFactory);
    }

    @Override
    protected String getServerAddress() {
        return TrackerUtils.getService().getCmdServerAddress();
    }

    @Override
    protected HashMap<String, String> getPostHead(String url, String postDataStr) {
        return TrackerUtils.getCmdPostHead(url, postDataStr);
    }

    @Override
    protected HashMap<String, String> getPostHead(String url, String postDataStr, boolean ignoreCallback) {
        return TrackerUtils.getCmdPostHead(url, postDataStr);
    }

    @Override
    protected ExecutorService getTrackerScheduler() {
        // Builds the single-thread executor again if the field is null.
        if (mScheduler == null) {
            mScheduler = Executors.newSingleThreadExecutor(sThreadFactory);
        }

        return mScheduler;
    }

    @Override
    protected boolean supportEncrypt() {
        return false;
    }

    /**
     * Returns true without keeping the event; this class holds events only in mPendingQueue.
     */
    @Override
    protected boolean addTrackEvent(CmdTrackEvent cmdTrackEvent) {
        return true;
    }

    @Override
    protected List<CmdTrackEvent> getBatchTrackEvents(int size) {
        return null;
    }

    @Override
    protected boolean clearTrackEvents(List<CmdTrackEvent> cmdTrackEvents) {
        return true;
    }

    @Override
    public void onEvent(Map<String, Object> args) {
        CmdTrackEvent trackEvent = CmdTrackEvent.make(args);
        if (DataTracker.isInstantBatchEnable()) {
            synchronized (mPendingQueue) {
                mPendingQueue.add(trackEvent);
            }

            doRealPostData();
        } else {
            post(trackEvent);
        }
    }

    @Override
    public void onEvent(CmdTrackEvent args) {
        if (DataTracker.isInstantBatchEnable()) {
            synchronized (mPendingQueue) {
                mPendingQueue.add(args);
            }

            doRealPostData();
        } else {
            post(args);
        }
    }

    @Override
    public void onEvent(List<CmdTrackEvent> args) {
        if (DataTracker.isInstantBatchEnable()) {
            synchronized (mPendingQueue) {
                mPendingQueue.addAll(args);
            }

            doRealPostData();
        } else {
            post(args);
        }
    }

    private void doRealPostData() {
        if (!DataTracker.isInstantBatchEnable()) {
            return;
        }

        // Only the caller that flips the flag from false to true may take a batch.
        if (mInstantPosting.compareAndSet(false, true)) {
            List<CmdTrackEvent> batchTrackEvents;
            synchronized (mPendingQueue) {
                if (mPendingQueue.isEmpty()) {
                    // The flag must be cleared here, or no later call could ever post.
                    resetPostStatus();
                    return;
                }

                int eventCounts = getBatchEventCount();
                int currentCounts = mPendingQueue.size();
                // The batch size is the smaller of the limit and the queue length: 35 pending
                // gives 20, 7 pending gives 7.
                int posCount = eventCounts > currentCounts ? currentCounts : eventCounts;
                List<CmdTrackEvent> trackEvents = new LinkedList<>();
                for (int i = 0; i < posCount; i++) {
                    CmdTrackEvent trackEvent = mPendingQueue.get(i);
                    // Null entries are skipped, so a batch can hold fewer than posCount events.
                    if (trackEvent != null) {
                        trackEvents.add(trackEvent);
                    }
                }

                if (trackEvents == null || trackEvents.isEmpty()) {
                    resetPostStatus();
                    return;
                }

                batchTrackEvents = new LinkedList<>(trackEvents);
                // Taken events are removed while the lock is still held, so another thread cannot
                // send them again.
                mPendingQueue.removeAll(trackEvents);
            }

            if (batchTrackEvents.isEmpty()) {
                return;
            }

           // Posts outside the lock; mInstantPosting stays true until onPostSuccess or
           // onPostFailed resets it.
           post(batchTrackEvents);
        } else {
            TrackerLog.d(TAG, "CmdInstantTrackerService: try to " +
                    "post instant tracker data when app is posting and delay next request!!!");
        }
    }

    @Override
    protected CmdTrackEvent make(Map<String, Object> args) {
        return CmdTrackEvent.make(args);
    }

    @Override
    protected int getBatchEventCount() {
        // At most 20 events go out in one batch.
        return 20;
    }

    @Override
    protected long getPeriodSeconds() {
        return 0L;
    }

    @Override
    protected int getMaxEventCount() {
        return 1;
    }

    @Override
    public void onPostSuccess(List<CmdTrackEvent> trackEvents) {
        super.onPostSuccess(trackEvents);
        // The flag is reset before doRealPostData, or its compareAndSet would fail and the next
        // batch would not go out.
        resetPostStatus();
        doRealPostData();
    }

    @Override
    public void onPostFailed(List<CmdTrackEvent> trackEvents, Throwable throwable) {
        super.onPostFailed(trackEvents, throwable);
        resetPostStatus();
        // For a null or empty list, nothing goes to the backup and doRealPostData is not called,
        // so queued events wait for the next onEvent.
        if (trackEvents == null || trackEvents.isEmpty()) {
            return;
        }

        // The failed batch is handed to the backup service, not put back into mPendingQueue.
        TrackerService trackerService = getBackupTrackerService();
        if (trackerService != null) {
            trackerService.onEvent(trackEvents);
        }

        doRealPostData();
    }

    @Override
    protected void resetPostStatus() {
        super.resetPostStatus();
        // Clears the flag after the superclass reset, so doRealPostData can start a new batch.
        mInstantPosting.set(false);
    }
}
