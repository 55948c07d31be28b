/*
 * Sends tracking events to the server either one post() call per event or list, or, when
 * DataTracker reports batch mode on, through mPendingQueue. Each onEvent overload makes that
 * choice; in batch mode it appends to the queue and calls doRealPostData, which claims the
 * mInstantPosting flag and posts at most getBatchEventCount() events. onPostSuccess and
 * onPostFailed clear the flag through resetPostStatus and call doRealPostData again, so one
 * finished round starts the next until the queue is empty. Each method except the constructor
 * first asks the static sMethodTrampoline, when set, and returns its value if it intercepts
 * without falling through.
 */
package com.norvarel.platform.datatracker.service;

import android.content.Context;

import com.norvarel.platform.datatracker.DataTracker;
import com.norvarel.platform.datatracker.TrackEvent;
import com.norvarel.platform.datatracker.TrackerService;
import com.norvarel.platform.datatracker.utils.TrackerLog;
import com.norvarel.platform.datatracker.utils.TrackerUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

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
 * 即时上报服务：批量模式下事件先进入待发队列，每次只上传一批，上传结束后再取下一批
 */
public class InstantTrackerService extends AbsTrackerService<TrackEvent> {

    /**
     * While null, every method runs its own body; when set, each method passes invoke its own
     * fixed number, itself and its arguments, and returns result.value instead of its body if the
     * result is intercepted and not fallThrough.
     */
    public static MethodTrampoline sMethodTrampoline;

    private static final String TAG = "InstantTrackerService";

    /**
     * doRealPostData claims it with compareAndSet and only resetPostStatus clears it, so at most
     * one queued batch from this service is posted at a time.
     */
    private AtomicBoolean mInstantPosting = new AtomicBoolean(false);

    /**
     * Every access, including add, addAll, size, get and removeAll, happens inside synchronized
     * (mPendingQueue), so enqueuing callers and the batch builder never see the list half changed.
     */
    private final List<TrackEvent> mPendingQueue = new LinkedList<>();

    /**
     * Single-thread executor returned by getTrackerScheduler; tasks sent to it run one after
     * another on a thread from sThreadFactory.
     */
    private ExecutorService mScheduler;

    public InstantTrackerService(Context context) {
        super(context, null, null);
        mScheduler = Executors.newSingleThreadExecutor(sThreadFactory);
    }

    /**
     * Static, so it is ready before any constructor uses it, and mCount is shared by all
     * instances: threads are named dataTracker_instant_1, dataTracker_instant_2, and so on.
     */
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {

        // Separate from the outer class's sMethodTrampoline; it only governs newThread.
        public static MethodTrampoline sMethodTrampoline;

        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult result = methodTrampoline.invoke(1, 12259, this, new Object[]{runnable}, Thread.class);
                if (result.intercepted && !result.fallThrough) {
                    return (Thread) result.value;
                }
            }
            return new Thread(runnable, "dataTracker_instant_" + mCount.getAndIncrement());
        }
    };

    @Override
    protected String getServerAddress() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(4, 12243, this, new Object[0], String.class);
            if (result.intercepted && !result.fallThrough) {
                return (String) result.value;
            }
        }
        // Takes the address from the service held by TrackerUtils rather than from a field of this
        // class.
        return TrackerUtils.getService().getServerAddress();
    }

    @Override
    protected HashMap<String, String> getPostHead(String serverAddress, String jsonStr) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(4, 12244, this, new Object[]{serverAddress, jsonStr}, HashMap.class);
            if (result.intercepted && !result.fallThrough) {
                return (HashMap) result.value;
            }
        }
        return TrackerUtils.getPostHead(serverAddress, jsonStr);
    }

    /**
     * Same delegation as the two-argument overload, with the gzip flag passed through to
     * TrackerUtils.
     */
    @Override
    protected HashMap<String, String> getPostHead(String serverAddress, String jsonStr, boolean bGzip) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(4, 12245, this, new Object[]{serverAddress, jsonStr, new Boolean(bGzip)}, HashMap.class);
            if (result.intercepted && !result.fallThrough) {
                return (HashMap) result.value;
            }
        }
        return TrackerUtils.getPostHead(serverAddress, jsonStr, bGzip);
    }

    @Override
    protected ExecutorService getTrackerScheduler() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(4, 12246, this, new Object[0], ExecutorService.class);
            if (result.intercepted && !result.fallThrough) {
                return (ExecutorService) result.value;
            }
        }
        // Only runs if mScheduler is null; after construction it already holds the executor, so
        // the same one is returned each call.
        if (mScheduler == null) {
            mScheduler = Executors.newSingleThreadExecutor(sThreadFactory);
        }
        return mScheduler;
    }

    /**
     * Builds the event with TrackEvent.make directly, not through this class's make override, then
     * queues it in batch mode or posts it at once otherwise.
     */
    @Override
    public void onEvent(Map<String, Object> eventMap) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 12247, this, new Object[]{eventMap}, void.class);
            if (result.intercepted && !result.fallThrough) {
                return;
            }
        }
        TrackEvent event = TrackEvent.make(eventMap);

        // Read on every call; if batch mode is switched off, events already queued stay in
        // mPendingQueue until it is on again and doRealPostData runs.
        if (DataTracker.isInstantBatchEnable()) {
            synchronized (mPendingQueue) {
                mPendingQueue.add(event);
            }
            // Called outside the lock; if a batch is already posting it only logs, and the new
            // event is taken by a later round started from onPostSuccess or onPostFailed.
            doRealPostData();
        } else {
            post(event);
        }
    }

    @Override
    public void onEvent(TrackEvent event) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 12248, this, new Object[]{event}, void.class);
            if (result.intercepted && !result.fallThrough) {
                return;
            }
        }
        if (DataTracker.isInstantBatchEnable()) {
            synchronized (mPendingQueue) {
                mPendingQueue.add(event);
            }
            doRealPostData();
        } else {
            post(event);
        }
    }

    @Override
    public void onEvent(List<TrackEvent> events) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 12249, this, new Object[]{events}, void.class);
            if (result.intercepted && !result.fallThrough) {
                return;
            }
        }
        // The whole list is queued in one step; with the default of 20, a list of 45 goes out as
        // batches of 20, 20 and 5 over three rounds.
        if (DataTracker.isInstantBatchEnable()) {
            synchronized (mPendingQueue) {
                mPendingQueue.addAll(events);
            }
            doRealPostData();
        } else {
            // Outside batch mode the list goes to post as one call, with no size cap applied here.
            post(events);
        }
    }

    // 批量模式下，从待发队列取出一批事件上传，同一时间只有一批在上传
    private void doRealPostData() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(2, 12250, this, new Object[0], void.class);
            if (result.intercepted && !result.fallThrough) {
                return;
            }
        }
        // Checked here as well because the callbacks also call this method; in non-batch mode they
        // leave the queue untouched.
        if (!DataTracker.isInstantBatchEnable()){
            return;
        }
        // Only the caller that flips the flag from false to true builds a batch; any other caller
        // takes the log branch and returns at once.
        if (mInstantPosting.compareAndSet(false, true)) {
            // on post
            List<TrackEvent> cacheEventList;
            synchronized (mPendingQueue) {
                // Once the flag is claimed, each early exit must go through resetPostStatus;
                // otherwise the flag stays true, every later call takes the log branch, and the
                // queue stops draining.
                if (mPendingQueue.isEmpty()) {
                    // 缺少数据，重置状态
                    resetPostStatus();
                    return;
                }

                // 规范移除的 event 数量
                int batchEventSize = getBatchEventCount();
                int removeSize = mPendingQueue.size();
                // Clamps the batch to the queue length: with 7 events queued and the default of
                // 20, batchEventSize becomes 7.
                if (batchEventSize > removeSize) {
                    batchEventSize = removeSize;
                }

                List<TrackEvent> list = new LinkedList<>();
                for (int i = 0; i < batchEventSize; i++) {
                    TrackEvent event = mPendingQueue.get(i);
                    // Null entries inside the window are not copied, so the batch can hold fewer
                    // than batchEventSize events.
                    if (event != null) {
                        list.add(event);
                    }
                }

                if (list == null || list.isEmpty()) {
                    // 缺少数据，重置状态
                    resetPostStatus();
                    return;
                }
                // save
                cacheEventList = new LinkedList<>(list);
                // delete
                mPendingQueue.removeAll(list);
            }

            if (cacheEventList.isEmpty()) {
                return;
            }
            // Posted after the lock is released, so onEvent calls can keep queuing during the
            // request; the flag stays set until a callback calls resetPostStatus.
            post(cacheEventList);
        } else {
            TrackerLog.d(TAG, "InstantTrackerService: try to post instant tracker data when app is posting and delay next request!!!");
        }
    }

    @Override
    protected TrackEvent make(Map<String, Object> eventMap) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(4, 12254, this, new Object[]{eventMap}, TrackEvent.class);
            if (result.intercepted && !result.fallThrough) {
                return (TrackEvent) result.value;
            }
        }
        return TrackEvent.make(eventMap);
    }

    @Override
    public void onPostSuccess(List<TrackEvent> list) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 12255, this, new Object[]{list}, void.class);
            if (result.intercepted && !result.fallThrough) {
                return;
            }
        }
        // Order matters: base handling first, then the flag is cleared, and only then is the next
        // round started; doRealPostData's compareAndSet would fail if the flag were still set.
        super.onPostSuccess(list);
        resetPostStatus();
        // 递归：启动下一个任务
        doRealPostData();
    }

    @Override
    public void onPostFailed(List<TrackEvent> list, Throwable error) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 12257, this, new Object[]{list, error}, void.class);
            if (result.intercepted && !result.fallThrough) {
                return;
            }
        }
        super.onPostFailed(list, error);
        resetPostStatus();
        // push to delay
        if (list == null || list.isEmpty()) {
            doRealPostData();
            return;
        }
        // Failed events are not returned to mPendingQueue; a non-empty batch goes to the backup,
        // which TrackerServiceManager sets to the delay service of the same group, and with no
        // backup it is dropped.
        TrackerService backupService = getBackupTrackerService();
        if (backupService != null) {
            backupService.onEvent(list);
        }
        // 递归：启动下一个任务
        doRealPostData();
    }

    @Override
    protected void resetPostStatus() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(4, 12258, this, new Object[0], void.class);
            if (result.intercepted && !result.fallThrough) {
                return;
            }
        }
        // Base reset runs first, then the batch flag is released so the next doRealPostData can
        // claim it.
        super.resetPostStatus();
        mInstantPosting.set(false);
    }

    @Override
    protected boolean addTrackEvent(TrackEvent event) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(4, 12251, this, new Object[]{event}, boolean.class);
            if (result.intercepted && !result.fallThrough) {
                return (boolean) result.value;
            }
        }
        return true;
    }

    @Override
    protected boolean clearTrackEvents(List<TrackEvent> list) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(4, 12253, this, new Object[]{list}, boolean.class);
            if (result.intercepted && !result.fallThrough) {
                return (boolean) result.value;
            }
        }
        return true;
    }

    @Override
    protected int getBatchEventCount() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(4, 12240, this, new Object[0], int.class);
            if (result.intercepted && !result.fallThrough) {
                return (int) result.value;
            }
        }
        return 20;
    }

    @Override
    protected List<TrackEvent> getBatchTrackEvents(int limit) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(4, 12252, this, new Object[]{new Integer(limit)}, List.class);
            if (result.intercepted && !result.fallThrough) {
                return (List<TrackEvent>) result.value;
            }
        }
        return null;
    }

    @Override
    protected int getMaxEventCount() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(4, 12241, this, new Object[0], int.class);
            if (result.intercepted && !result.fallThrough) {
                return (int) result.value;
            }
        }
        return 1;
    }

    @Override
    protected long getPeriodSeconds() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(4, 12242, this, new Object[0], long.class);
            if (result.intercepted && !result.fallThrough) {
                return (long) result.value;
            }
        }
        return 0;
    }

    @Override
    protected boolean supportEncrypt() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(4, 12256, this, new Object[0], boolean.class);
            if (result.intercepted && !result.fallThrough) {
                return (boolean) result.value;
            }
        }
        return true; // 默认开启加密
    }
}
