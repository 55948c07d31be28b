/*
 * Sends tracking events to the server address taken from TrackerUtils. When batching is off, each
 * call posts its events at once. When DataTracker.isInstantBatchEnable() is true, events are
 * queued in mPendingQueue and doRealPostData drains the queue in batches. mInstantPosting acts as
 * a single in-flight flag: only the caller that flips it from false to true takes up to
 * getBatchEventCount() events from the front and posts them. onPostSuccess and onPostFailed clear
 * the flag through resetPostStatus and drain again, handing failed batches to the backup service
 * when one exists. Each method except the constructor first asks its trampoline field, and a
 * handled, non-pass-through result replaces its own logic.
 */
package com.norvarel.platform.datatracker.service;

import android.content.Context;

import com.norvarel.platform.datatracker.DataTracker;
import com.norvarel.platform.datatracker.InnoTrackEvent;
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
 * 闪电数据上传
 */
public class InnoInstantTrackerService extends AbsTrackerService<InnoTrackEvent> {
    private static final String TAG = "InnoInstantTrackerService";
    /**
     * When set, each method of this class first hands its call to this object with a fixed id, the
     * receiver and its arguments. A result that is handled and not marked pass-through is returned
     * instead of running the method body.
     */
    public static MethodTrampoline sMethodTrampoline;
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        // The anonymous factory reads this field of its own, not the outer class's
        // sMethodTrampoline, so the two are set separately.
        public static com.norvarel.qukan.patch.MethodTrampoline sMethodTrampoline;
        // Starts at 1, so the first worker thread is named dataTracker_innoInstant_1 and each
        // later one takes the next number.
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult invoke = methodTrampoline.invoke(1, 12239, this, new Object[]{r}, Thread.class);
                if (invoke.handled && !invoke.passThrough) {
                    return (Thread) invoke.result;
                }
            }
            return new Thread(r, "dataTracker_innoInstant_" + mCount.getAndIncrement());
        }
    };
    /**
     * True while a batch taken from mPendingQueue is in flight. It is set only by the
     * compareAndSet in doRealPostData and cleared only in resetPostStatus, so this path posts at
     * most one batch at a time.
     */
    private AtomicBoolean mInstantPosting = new AtomicBoolean(false);
    /**
     * LinkedList is not thread-safe, so every add and every read or removal here happens inside
     * synchronized (mPendingQueue).
     */
    private final List<InnoTrackEvent> mPendingQueue = new LinkedList<>();
    /**
     * A single worker thread, so tasks submitted here run one at a time in submission order.
     */
    private ExecutorService mScheduler = Executors.newSingleThreadExecutor(sThreadFactory);

    public InnoInstantTrackerService(Context context) {
        super(context, null, null);
    }

    @Override
    protected String getServerAddress() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(4, 12223, this, new Object[0], String.class);
            if (invoke.handled && !invoke.passThrough) {
                return (String) invoke.result;
            }
        }
        // The address is fetched from the shared tracker service on each call rather than kept in
        // a field.
        return TrackerUtils.getService().getInnoServerAddress();
    }

    @Override
    protected HashMap<String, String> getPostHead(String log, String pv) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(4, 12224, this, new Object[]{log, pv}, HashMap.class);
            if (invoke.handled && !invoke.passThrough) {
                return (HashMap) invoke.result;
            }
        }
        // The two-argument form passes no needToken value and leaves that choice to the
        // TrackerUtils helper.
        return TrackerUtils.getInnoPostHead(log, pv);
    }

    @Override
    protected HashMap<String, String> getPostHead(String log, String pv, boolean needToken) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(4, 12225, this, new Object[]{log, pv, new Boolean(needToken)}, HashMap.class);
            if (invoke.handled && !invoke.passThrough) {
                return (HashMap) invoke.result;
            }
        }
        return TrackerUtils.getInnoPostHead(log, pv, needToken);
    }

    @Override
    protected ExecutorService getTrackerScheduler() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(4, 12226, this, new Object[0], ExecutorService.class);
            if (invoke.handled && !invoke.passThrough) {
                return (ExecutorService) invoke.result;
            }
        }
        // Rebuilt lazily if the field has been set to null, so callers never get a null scheduler
        // from this branch.
        if (mScheduler == null) {
            mScheduler = Executors.newSingleThreadExecutor(sThreadFactory);
        }
        return mScheduler;
    }

    @Override
    public void onEvent(Map<String, Object> attrs) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 12227, this, new Object[]{attrs}, Void.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                return;
            }
        }
        // The map is converted at once, so the queue and the direct post both hold InnoTrackEvent
        // objects.
        InnoTrackEvent event = InnoTrackEvent.make(attrs);
        // With batching on, the event waits in the queue; if a batch is already in flight, it
        // waits until that batch's success or failure callback drains again. With batching off, it
        // is posted alone.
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
    public void onEvent(InnoTrackEvent event) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 12228, this, new Object[]{event}, Void.TYPE);
            if (invoke.handled && !invoke.passThrough) {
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
    public void onEvent(List<InnoTrackEvent> events) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 12229, this, new Object[]{events}, Void.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                return;
            }
        }
        if (DataTracker.isInstantBatchEnable()) {
            synchronized (mPendingQueue) {
                // addAll keeps the list's order, so these events are sent in the given order,
                // across as many batches as needed.
                mPendingQueue.addAll(events);
            }
            doRealPostData();
        } else {
            post(events);
        }
    }

    private void doRealPostData() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(2, 12230, this, new Object[0], Void.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                return;
            }
        }
        // Checked again because the post callbacks also call this method, and batching may have
        // been turned off after events were queued; those events then stay queued.
        if (!DataTracker.isInstantBatchEnable()) {
            return;
        }
        // Only one thread wins this swap; any concurrent caller falls to the log line below and
        // relies on the winner's callback to drain later.
        if (mInstantPosting.compareAndSet(false, true)) {
            // 校验是否有发送条件
            final List<InnoTrackEvent> sendQueue;
            synchronized (mPendingQueue) {
                if (mPendingQueue.isEmpty()) {
                    // The flag must be cleared before returning, or every later call would fail
                    // the compareAndSet and nothing would be sent again.
                    resetPostStatus();
                    return;
                }
                // Example: with the default of 20 and 7 events pending, count becomes 7; with 45
                // pending, the first 20 are taken and 25 remain for the next round.
                int count = getBatchEventCount();
                int pendingSize = mPendingQueue.size();
                if (count > pendingSize) {
                    count = pendingSize;
                }
                List<InnoTrackEvent> instantTrackJsons = new LinkedList<>();
                for (int i = 0; i < count; i++) {
                    InnoTrackEvent event = mPendingQueue.get(i);
                    // A null entry is left out of the batch, so a batch can hold fewer than count
                    // events.
                    if (event == null) {
                        continue;
                    }
                    instantTrackJsons.add(event);
                }
                if (instantTrackJsons == null || instantTrackJsons.isEmpty()) {
                    resetPostStatus();
                    return;
                }
                // 复制队列
                sendQueue = new LinkedList<>(instantTrackJsons);
                // Removed while still holding the lock, so the taken events leave the queue before
                // any other thread can read it.
                mPendingQueue.removeAll(instantTrackJsons);
            }
            if (sendQueue.isEmpty()) {
                return;
            }
            // Posted outside the lock so onEvent callers don't wait on post; mInstantPosting stays
            // true until a callback resets it.
            post(sendQueue);
        } else {
            TrackerLog.d(TAG, "InnoInstantTrackerService: try to post instant tracker data when app is posting and delay next request!!!");
        }
    }

    @Override
    protected InnoTrackEvent make(Map<String, Object> attrs) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(4, 12234, this, new Object[]{attrs}, InnoTrackEvent.class);
            if (invoke.handled && !invoke.passThrough) {
                return (InnoTrackEvent) invoke.result;
            }
        }
        return InnoTrackEvent.make(attrs);
    }

    @Override
    public void onPostSuccess(List<InnoTrackEvent> events) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 12235, this, new Object[]{events}, Void.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                return;
            }
        }
        // The flag is cleared before draining again; otherwise the compareAndSet in doRealPostData
        // would fail and the rest of the queue would sit idle.
        super.onPostSuccess(events);
        resetPostStatus();
        doRealPostData();
    }

    @Override
    public void onPostFailed(List<InnoTrackEvent> events, Throwable t) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 12237, this, new Object[]{events, t}, Void.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                return;
            }
        }
        super.onPostFailed(events, t);
        resetPostStatus();
        // A null or empty batch has nothing to forward, and this early return starts no further
        // drain.
        if (events == null || events.isEmpty()) {
            return;
        }
        // The backup service receives the whole failed batch as a list in a single onEvent call.
        TrackerService defaultTrackerService = getBackupTrackerService();
        // Without a backup service, the failed events are not passed on, but the queue still drains.
        if (defaultTrackerService != null) {
            defaultTrackerService.onEvent(events);
        }
        doRealPostData();
    }

    @Override
    protected void resetPostStatus() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(4, 12238, this, new Object[0], Void.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                return;
            }
        }
        super.resetPostStatus();
        // Clears this class's in-flight flag after the superclass's own reset, letting the next
        // doRealPostData call take a batch.
        mInstantPosting.set(false);
    }

    @Override
    protected boolean addTrackEvent(InnoTrackEvent event) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(4, 12231, this, new Object[]{event}, Boolean.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                return ((Boolean) invoke.result).booleanValue();
            }
        }
        // Reports success without storing anything here; this class keeps queued events only in
        // mPendingQueue.
        return true;
    }

    @Override
    protected boolean clearTrackEvents(List<InnoTrackEvent> events) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(4, 12233, this, new Object[]{events}, Boolean.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                return ((Boolean) invoke.result).booleanValue();
            }
        }
        // Likewise reports success and changes no state of this class.
        return true;
    }

    @Override
    protected int getBatchEventCount() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(4, 12220, this, new Object[0], Integer.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                return ((Integer) invoke.result).intValue();
            }
        }
        // Caps each batch that doRealPostData takes from mPendingQueue.
        return 20;
    }

    @Override
    protected List<InnoTrackEvent> getBatchTrackEvents(int count) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(4, 12232, this, new Object[]{new Integer(count)}, List.class);
            if (invoke.handled && !invoke.passThrough) {
                return (List) invoke.result;
            }
        }
        // doRealPostData builds its batches from mPendingQueue and never calls this method.
        return null;
    }

    @Override
    protected int getMaxEventCount() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(4, 12221, this, new Object[0], Integer.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                return ((Integer) invoke.result).intValue();
            }
        }
        // This method returns 1 and getPeriodSeconds below returns 0 to the superclass; the batch
        // size used by doRealPostData comes from getBatchEventCount instead.
        return 1;
    }

    @Override
    protected long getPeriodSeconds() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(4, 12222, this, new Object[0], Long.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                return ((Long) invoke.result).longValue();
            }
        }
        return 0;
    }

    @Override
    protected boolean supportEncrypt() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(4, 12236, this, new Object[0], Boolean.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                return ((Boolean) invoke.result).booleanValue();
            }
        }
        // Reports encryption as supported unless the trampoline returns a handled result.
        return true;
    }
}
