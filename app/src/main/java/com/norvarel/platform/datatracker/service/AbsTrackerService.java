/*
 * Buffers tracking events in storage that subclasses provide, then uploads them in batches to a
 * server as a JSON array, with optional encryption of the body. Events come in through the onEvent
 * overloads, which store them and raise a cache counter. Once the counter reaches the strategy's
 * maximum, or the fixed-rate timer fires, post() starts one drain on the executor the subclass
 * supplies. The mIsPosting flag lets post() start only one drain at a time; each successful upload
 * clears the sent events and reads the next batch, until an empty batch or a failure calls
 * resetPostStatus, which clears both the flag and the counter. Every method first checks its
 * class's static sMethodTrampoline and returns the hook's result instead of running its own body
 * when the hook intercepts without asking for the original.
 */
package com.norvarel.platform.datatracker.service;

import android.content.Context;
import android.text.TextUtils;

import com.norvarel.framework.core.utils.InnoSecureCoreUtils;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.platform.datatracker.Constants;
import com.norvarel.platform.datatracker.HttpRequestCallback;
import com.norvarel.platform.datatracker.IStrategy;
import com.norvarel.platform.datatracker.TrackEvent;
import com.norvarel.platform.datatracker.TrackerConfig;
import com.norvarel.platform.datatracker.TrackerService;
import com.norvarel.platform.datatracker.utils.TrackerLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Subclasses supply event storage (addTrackEvent, getBatchTrackEvents, clearTrackEvents), event
 * construction (make), the upload executor, the server address and the request headers. This class
 * owns the batching, the timing and the upload sequence.
 */
public abstract class AbsTrackerService<T extends TrackEvent> implements TrackerService<T>, IPostResultCallBack<T> {

    private static final String TAG = "AbsTrackerService";
    /**
     * Read at the top of every method of this class; when it is set and reports intercepted
     * without callOriginal, the method returns the hook's result at once. Each anonymous class
     * below has its own field of the same name.
     */
    public static com.norvarel.qukan.patch.MethodTrampoline sMethodTrampoline;

    protected Context mContext;
    /**
     * Supplies the batch size, the maximum cached count and the post period. When it is null, all
     * three getters fall back to 0, which turns off the timer and makes every stored event trigger
     * an upload.
     */
    private IStrategy mStrategy;
    /**
     * Only stored and exposed through the getter and setter; nothing in this class sends events to
     * it.
     */
    private TrackerService mBackupTrackerService;

    //上报操作标识，防止多次上报
    private AtomicBoolean mIsPosting = new AtomicBoolean(false);
    //事件缓存计数器
    private AtomicInteger mEventCachedCount = new AtomicInteger(0);
    //上报定时任务
    private ScheduledExecutorService mScheduleExecutor;
    /**
     * Static, so one counter is shared by every service instance: threads are named
     * dataTracker_task_1, dataTracker_task_2 and so on across all of them.
     */
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        public static com.norvarel.qukan.patch.MethodTrampoline sMethodTrampoline;
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            com.norvarel.qukan.patch.MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                com.norvarel.qukan.patch.TrampolineResult trampolineResult = methodTrampoline.invoke(1, 12131, this, new Object[]{r}, Thread.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return (Thread) trampolineResult.result;
                }
            }
            return new Thread(r, "dataTracker_task_" + mCount.getAndIncrement());
        }
    };

    /**
     * The timer is scheduled inside this constructor, so getPeriodSeconds() runs before any
     * subclass constructor body or field initializer. An override of it must therefore not depend
     * on subclass fields.
     */
    public AbsTrackerService(Context context, IStrategy strategy, TrackerService backupTrackerService) {
        mContext = context;
        mStrategy = strategy;
        mBackupTrackerService = backupTrackerService;
        executePeriodTask();
    }

    private void executePeriodTask() {
        com.norvarel.qukan.patch.MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult trampolineResult = methodTrampoline.invoke(2, 12109, this, new Object[]{}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        // Created lazily and shared with executeSingleTask. With one core thread, timed posts and
        // threshold posts run one at a time on the same thread.
        if (mScheduleExecutor == null) {
            mScheduleExecutor = Executors.newScheduledThreadPool(1, sThreadFactory);
        }

        // Read only once, so a later change to the strategy's period has no effect on the timer
        // already scheduled.
        final long periodSeconds = getPeriodSeconds();
        TrackerLog.d(TAG, "Tracker: execute period task to post statistic log and period time = " + periodSeconds);
        // A period of zero or less, including the 0 fallback when there is no strategy, leaves
        // only threshold-triggered posts; the scheduler thread pool is still created.
        if (periodSeconds <= 0) {
            return;
        }
        // The initial delay equals the period; for example, 30 seconds gives a first post after
        // 30000 ms and then one every 30000 ms.
        mScheduleExecutor.scheduleAtFixedRate(new Runnable() {
            public static com.norvarel.qukan.patch.MethodTrampoline sMethodTrampoline;

            @Override
            public void run() {
                com.norvarel.qukan.patch.MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    com.norvarel.qukan.patch.TrampolineResult trampolineResult = methodTrampoline.invoke(1, 12132, this, new Object[0], void.class);
                    if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                        return;
                    }
                }
                {
                    // The catch matters because an exception escaping a scheduleAtFixedRate task
                    // silently cancels all of its later runs.
                    try {
                        AbsTrackerService.this.post();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }, periodSeconds * 1000, periodSeconds * 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * Schedules one post() with no delay on the shared scheduler thread, so the thread that called
     * onEvent never runs post() itself.
     */
    private void executeSingleTask() {
        com.norvarel.qukan.patch.MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult trampolineResult = methodTrampoline.invoke(2, 12110, this, new Object[]{}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        if (mScheduleExecutor == null) {
            mScheduleExecutor = Executors.newScheduledThreadPool(1, sThreadFactory);
        }

        TrackerLog.d(TAG, "Tracker: execute single task to post statistic log");
        mScheduleExecutor.schedule(new Runnable() {
            public static com.norvarel.qukan.patch.MethodTrampoline sMethodTrampoline;

            @Override
            public void run() {
                com.norvarel.qukan.patch.MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    com.norvarel.qukan.patch.TrampolineResult trampolineResult = methodTrampoline.invoke(1, 12133, this, new Object[0], void.class);
                    if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                        return;
                    }
                }
                {
                    try {
                        AbsTrackerService.this.post();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }, 0, TimeUnit.MILLISECONDS);
    }

    private void checkTracker() {
        com.norvarel.qukan.patch.MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult trampolineResult = methodTrampoline.invoke(2, 12111, this, new Object[]{}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        // With a maximum of 50, the 50th cached event makes cachedCount 50, which is not below 50,
        // so a post is scheduled. Each later event schedules another post until resetPostStatus
        // sets the counter back to 0; the mIsPosting guard in post() drops those extra posts while
        // a drain is running.
        int eventCount = getMaxEventCount();
        int cachedCount = mEventCachedCount.get();
        if (cachedCount < eventCount) {
            return;
        }

        executeSingleTask();
    }

    //保存埋点
    @Override
    public void onEvent(T event) {
        // Events with no topic, or with the empty string as topic, are dropped before storage and
        // are not counted. The counter still goes up when addTrackEvent returns false.
        com.norvarel.qukan.patch.MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult trampolineResult = methodTrampoline.invoke(1, 12112, this, new Object[]{event}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        if (event == null) {
            return;
        }

        Object topicObj = event.get("topic");
        if (checkTopicInvalid(topicObj)) {
            return;
        }

        addTrackEvent(event);
        mEventCachedCount.incrementAndGet();

        checkTracker();
    }

    @Override
    public void onEvent(List<T> events) {
        // Null entries are skipped. Unlike the single-event overload, no topic check is done here,
        // and the threshold is checked only once after the whole list, so 100 events against a
        // maximum of 50 schedule a single post.
        com.norvarel.qukan.patch.MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult trampolineResult = methodTrampoline.invoke(1, 12113, this, new Object[]{events}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        if (events == null || events.isEmpty()) {
            return;
        }

        for (T event : events) {
            if (event == null) {
                continue;
            }

            addTrackEvent(event);
            mEventCachedCount.incrementAndGet();
        }

        checkTracker();
    }

    @Override
    public void onEvent(Map<String, Object> eventMap) {
        com.norvarel.qukan.patch.MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult trampolineResult = methodTrampoline.invoke(1, 12114, this, new Object[]{eventMap}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        // make may return null or an event without a topic; onEvent(T) then drops it without
        // storing it.
        T event = make(eventMap);

        onEvent(event);
    }

    private boolean checkTopicInvalid(Object topicObj) {
        com.norvarel.qukan.patch.MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult trampolineResult = methodTrampoline.invoke(2, 12115, this, new Object[]{topicObj}, boolean.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (boolean) trampolineResult.result;
            }
        }
        // Only null, or a String equal to "", counts as invalid; "".equals is false for any
        // non-String object, whatever its text.
        return topicObj == null || "".equals(topicObj);
    }

    public TrackerService getBackupTrackerService() {
        com.norvarel.qukan.patch.MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult trampolineResult = methodTrampoline.invoke(1, 12116, this, new Object[]{}, TrackerService.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (TrackerService) trampolineResult.result;
            }
        }
        return mBackupTrackerService;
    }

    public void setBackupTrackerService(TrackerService backupTrackerService) {
        com.norvarel.qukan.patch.MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult trampolineResult = methodTrampoline.invoke(1, 12117, this, new Object[]{backupTrackerService}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        mBackupTrackerService = backupTrackerService;
    }

    protected int getBatchEventCount() {
        // A negative strategy value becomes 10, while 0 and a missing strategy both give 0; the
        // result goes straight to getBatchTrackEvents.
        com.norvarel.qukan.patch.MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult trampolineResult = methodTrampoline.invoke(4, 12118, this, new Object[]{}, int.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (int) trampolineResult.result;
            }
        }
        int batchEventCount = 0;
        if (mStrategy != null) {
            batchEventCount = mStrategy.getBatchEventCount();
        }
        return batchEventCount < 0 ? 10 : batchEventCount;
    }

    protected int getMaxEventCount() {
        com.norvarel.qukan.patch.MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult trampolineResult = methodTrampoline.invoke(4, 12119, this, new Object[]{}, int.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (int) trampolineResult.result;
            }
        }
        // Compared with mEventCachedCount in checkTracker; 0 means every stored event schedules a
        // post.
        return mStrategy != null ? mStrategy.getPostMaxEventCount() : 0;
    }

    protected long getPeriodSeconds() {
        com.norvarel.qukan.patch.MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult trampolineResult = methodTrampoline.invoke(4, 12120, this, new Object[]{}, long.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (long) trampolineResult.result;
            }
        }
        // Given in seconds; executePeriodTask multiplies it by 1000 to get milliseconds.
        return mStrategy != null ? mStrategy.getPostPeriodSeconds() : 0L;
    }

    @Override
    public void post() {
        com.norvarel.qukan.patch.MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult trampolineResult = methodTrampoline.invoke(1, 12121, this, new Object[]{}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        TrackerLog.d(TAG, "Tracker: Start to post statistic log");
        // A null executor makes the call a no-op and leaves mIsPosting untouched.
        final ExecutorService executorService = getTrackerScheduler();
        if (executorService == null) {
            return;
        }
        //处于不上报状态,可以直接上去
        if (mIsPosting.compareAndSet(false, true)) {
            // Only the caller that flips the flag from false to true dispatches the drain. The
            // flag stays true through the whole chain of batches and is cleared only by
            // resetPostStatus.
            executorService.execute(mReadAndPostRunnable);
        } else {
            TrackerLog.d(TAG, "Tracker: Try to post statistic when app is posting and ignore this request!!!");
        }
    }

    protected boolean supportEncrypt() {
        // Defaults to false, so events flagged inno_secure are sent unencrypted unless a subclass
        // overrides this; the flag is still removed from each event.
        com.norvarel.qukan.patch.MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult trampolineResult = methodTrampoline.invoke(4, 12122, this, new Object[]{}, boolean.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (boolean) trampolineResult.result;
            }
        }
        return false;
    }

    @Override
    public void post(final List<T> postList) {
        // Uploads the given list directly, without reading storage and without the mIsPosting
        // guard. Its callbacks still act on shared state: on failure they reset the flag and
        // counter, and on success they clear these events from storage and run
        // mReadAndPostRunnable to drain the stored batches.
        com.norvarel.qukan.patch.MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult trampolineResult = methodTrampoline.invoke(1, 12123, this, new Object[]{postList}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        final ExecutorService executorService = getTrackerScheduler();
        if (executorService == null) {
            return;
        }
        executorService.execute(new Runnable() {
            public static com.norvarel.qukan.patch.MethodTrampoline sMethodTrampoline;

            @Override
            public void run() {
                com.norvarel.qukan.patch.MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    com.norvarel.qukan.patch.TrampolineResult trampolineResult = methodTrampoline.invoke(1, 12135, this, new Object[0], void.class);
                    if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                        return;
                    }
                }
                executeRunnable(mContext, postList);
            }
        });
    }

    @Override
    public void post(T postEvent) {
        // Applies the same topic rule as onEvent(T), then wraps the event in a one-element list
        // and sends it at once without storing it.
        com.norvarel.qukan.patch.MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult trampolineResult = methodTrampoline.invoke(1, 12124, this, new Object[]{postEvent}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        if (postEvent == null) {
            return;
        }

        Object topicObj = postEvent.get("topic");
        if (checkTopicInvalid(topicObj)) {
            return;
        }

        List<T> events = new ArrayList<T>();
        events.add(postEvent);
        post(events);
    }

    /**
     * One drain step: reads up to getBatchEventCount() stored events and uploads them. post() runs
     * it first, and the success callback runs it again after each batch is cleared. If storage
     * returns at most count events, 25 stored events with a batch size of 10 are sent as 10, 10
     * and 5; the next read is empty and executeRunnable calls onPostFinished.
     */
    private final Runnable mReadAndPostRunnable = new Runnable() {
        public static com.norvarel.qukan.patch.MethodTrampoline sMethodTrampoline;

        @Override
        public void run() {
            com.norvarel.qukan.patch.MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                com.norvarel.qukan.patch.TrampolineResult trampolineResult = methodTrampoline.invoke(1, 12134, this, new Object[0], void.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return;
                }
            }

            int eventCount = getBatchEventCount();
            List<T> trackEventList = getBatchTrackEvents(eventCount);
            executeRunnable(mContext, trackEventList);
        }
    };

    private void executeRunnable(Context context, final List<T> trackEventList) {
        com.norvarel.qukan.patch.MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult trampolineResult = methodTrampoline.invoke(2, 12125, this, new Object[]{context, trackEventList}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        // A null context fails the drain at once, while a null or empty list ends it normally;
        // both paths end in resetPostStatus.
        if (context == null) {
            onPostFailed(null, new NullPointerException("Tracker try to post and context is Null"));
            return;
        }
        if (trackEventList == null || trackEventList.isEmpty()) {
            onPostFinished();
            return;
        }

        String body = null;
        int needEnCode = 0;

        try {
            //填充 json 数据
            JSONArray jsonArray = new JSONArray();
            // Null events are skipped. If any event's JSON has inno_secure equal to 1, whether
            // stored as a number or a string (String.valueOf makes both "1"), the whole batch
            // becomes eligible for encryption. The key is removed from every event that has it
            // before the event goes into the array.
            for (T trackEvent : trackEventList) {
                if (trackEvent == null) {
                    continue;
                }

                // A malformed toJson string throws here and the catch below fails the whole batch.
                JSONObject json = new JSONObject(trackEvent.toJson());
                if (json != null && json.has("inno_secure")) {
                    Object flagObj = json.get("inno_secure");
                    if (flagObj != null && "1".equals(String.valueOf(flagObj))) {
                        needEnCode = 1;
                    }
                    json.remove("inno_secure");
                }

                jsonArray.put(json);
            }

            body = jsonArray.toString();

        } catch (Exception e) {
            // Any exception while building the body fails the whole batch and resets the post
            // status; no partial body is sent.
            e.printStackTrace();
            onPostFailed(trackEventList, e);
            return;
        }

        if (TextUtils.isEmpty(body)) {
            TrackerLog.e(TAG, "Tracker: build report events content failed, body = null");
            onPostFailed(trackEventList, new NullPointerException("Tracker try to post content failed & body is Null"));
            return;
        }

        TrackerLog.d(TAG, "Tracker: 上报：" + body);
        // Keeps the plain JSON so it can be restored if encryption produces nothing.
        final String postBody = body;

        // The version headers come only from the first event; the list is known to be non-empty at
        // this point.
        TrackEvent firstEvent = trackEventList.get(0);
        String versionCode = firstEvent.getVersionCode();
        String versionName = firstEvent.getVersionName();

        // Encryption needs both a flagged event and supportEncrypt(). The encrypted bytes are
        // Base64 encoded with no line breaks and wrapped as a JSON object with the single key
        // qdata. If encrypt returns null or the encoding is empty, body becomes null here.
        boolean encrypt = needEnCode == 1 && supportEncrypt();
        if (encrypt) {
            byte[] data = InnoSecureCoreUtils.encrypt(context, Constants.INNO_SECURE_CID, Constants.INNO_SECURE_B64KEY, context.getPackageName(), body);
            String bas64Str = "";
            if (data != null) {
                bas64Str = android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
            }
            String enCode = null;
            if (!TextUtils.isEmpty(bas64Str)) {
                Map<String, Object> params = new HashMap<>(16);
                params.put("qdata", bas64Str);
                enCode = JSONUtils.toJson(params);
            }
            body = enCode;
            TrackerLog.d(TAG, "Tracker: encrypt数据上报：" + body);
        }

        HashMap<String, String> headerMap = null;
        // The headers and the body are chosen together, so an encrypted body is always sent with
        // the three-argument header variant and a plain body with the two-argument one.
        if (encrypt && !TextUtils.isEmpty(body)) {
            headerMap = getPostHead(versionCode, versionName, encrypt);
        } else {
            // encryption unused or failed: send the plain body
            headerMap = getPostHead(versionCode, versionName);
            body = postBody;
        }

        // Sent through the configured provider to the subclass address; the callbacks below decide
        // whether the drain goes on or stops.
        TrackerConfig.get().getProvider().postString(getServerAddress(), headerMap, body, new HttpRequestCallback() {
            public static com.norvarel.qukan.patch.MethodTrampoline sMethodTrampoline;

            @Override
            public void onSuccess(int statusCode, String response) {
                com.norvarel.qukan.patch.MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    com.norvarel.qukan.patch.TrampolineResult trampolineResult = methodTrampoline.invoke(1, 12136, this, new Object[]{statusCode, response}, void.class);
                    if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                        return;
                    }
                }
                // Only status codes from 200 to 299 count as success. A 304 or a 500, for example,
                // goes to onPostFailed, which resets the flag; this class does not clear those
                // events from storage.
                if (statusCode >= 200 && statusCode < 300) {
                    TrackerLog.d(TAG, "Tracker: Post statistic onSuccess statusCode:" + statusCode + ", response:" + response);
                    onPostSuccess(trackEventList);

                    // With no context or no events there is nothing to clear, so the drain ends
                    // here.
                    if (mContext == null || trackEventList == null || trackEventList.isEmpty()) {
                        resetPostStatus();
                        return;
                    }
                    ExecutorService executorService = getTrackerScheduler();
                    if (executorService == null) {
                        resetPostStatus();
                        return;
                    }
                    // Clearing and reading the next batch run on the tracker executor rather than
                    // on the callback thread. clearTrackEvents must finish before
                    // mReadAndPostRunnable reads storage, or the same events would be read and
                    // sent again. mIsPosting stays true through this hand-off.
                    executorService.execute(new Runnable() {
                        public static com.norvarel.qukan.patch.MethodTrampoline sMethodTrampoline;

                        @Override
                        public void run() {
                            com.norvarel.qukan.patch.MethodTrampoline methodTrampoline = sMethodTrampoline;
                            if (methodTrampoline != null) {
                                com.norvarel.qukan.patch.TrampolineResult trampolineResult = methodTrampoline.invoke(1, 12139, this, new Object[0], void.class);
                                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                                    return;
                                }
                            }
                            clearTrackEvents(trackEventList);//缓存更新
                            mReadAndPostRunnable.run();
                        }
                    });
                } else {
                    TrackerLog.d(TAG, "Tracker: Post statistic onFailed statusCode:" + statusCode + ", response:" + response);
                    onPostFailed(trackEventList, new Exception("Statistic StatusCode: " + statusCode + ", failed"));
                }
            }

            @Override
            public void onFailed(String errorMsg, Throwable throwable) {
                com.norvarel.qukan.patch.MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    com.norvarel.qukan.patch.TrampolineResult trampolineResult = methodTrampoline.invoke(1, 12137, this, new Object[]{errorMsg, throwable}, void.class);
                    if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                        return;
                    }
                }
                TrackerLog.d(TAG, "Tracker: Post statistic onFailed " + errorMsg);
                // A network failure resets the flag and counter; this class does not clear the
                // events from storage.
                onPostFailed(trackEventList, throwable);
            }

            @Override
            public void onCancel() {
                com.norvarel.qukan.patch.MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    com.norvarel.qukan.patch.TrampolineResult trampolineResult = methodTrampoline.invoke(1, 12138, this, new Object[0], void.class);
                    if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                        return;
                    }
                }
                TrackerLog.d(TAG, "Tracker: Post statistic onCancel ");

                // Cancellation resets the status as a failure does, and then throws out of the
                // callback into the provider.
                onPostFailed(trackEventList, new UnsupportedOperationException("Tracker: Post statistic onCancel"));
                throw new UnsupportedOperationException("Tracker: Post statistic onCancel");
            }
        });
    }

    protected void resetPostStatus() {
        com.norvarel.qukan.patch.MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult trampolineResult = methodTrampoline.invoke(4, 12126, this, new Object[]{}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        // Setting the counter to 0 after every finish or failure restarts the threshold count even
        // if stored events remain. With a maximum of 50, for example, 50 new events are needed
        // before the next threshold post, although the timer can post sooner.
        mIsPosting.set(false);
        mEventCachedCount.set(0);
    }

    @Override
    public void onPostFinished() {
        com.norvarel.qukan.patch.MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult trampolineResult = methodTrampoline.invoke(1, 12127, this, new Object[]{}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        resetPostStatus();
    }

    @Override
    public void onPostSuccess(List<T> list) {
        // Empty by default. Clearing and continuing the drain happen in the HTTP callback, not
        // here, so an override does not need to call super for the drain to go on.
        com.norvarel.qukan.patch.MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult trampolineResult = methodTrampoline.invoke(1, 12129, this, new Object[]{list}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }

    }

    @Override
    public void onPostFailed(List<T> list, Throwable throwable) {
        // Also called with a null list when the context is missing; by default it only resets the
        // flag and counter.
        com.norvarel.qukan.patch.MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult trampolineResult = methodTrampoline.invoke(1, 12128, this, new Object[]{list, throwable}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        resetPostStatus();
    }

    protected String getProcessNameSuffix(String processName) {
        com.norvarel.qukan.patch.MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult trampolineResult = methodTrampoline.invoke(4, 12130, this, new Object[]{processName}, String.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (String) trampolineResult.result;
            }
        }
        // Returns the text after the last colon: "com.example:push" gives "push", "a:b:c" gives
        // "c", "a:" gives "", and a name with no colon, or a null or empty name, gives "".
        String suffix = "";
        if (!TextUtils.isEmpty(processName) && processName.contains(":")) {
            try {
                int index = processName.lastIndexOf(":");
                suffix = processName.substring(index + 1, processName.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return suffix;
    }

    /**
     * The return value is ignored by the callers in this class, and the counter is raised either
     * way.
     */
    protected abstract boolean addTrackEvent(T event);

    /**
     * A null or empty result ends the drain through onPostFinished.
     */
    protected abstract List<T> getBatchTrackEvents(int count);

    protected abstract T make(Map<String, Object> eventMap);

    /**
     * Called on the executor with exactly the list just uploaded, before the next batch is read;
     * the return value is ignored.
     */
    protected abstract boolean clearTrackEvents(List<T> trackEventList);

    /**
     * A null result makes post() and post(List) do nothing, and it ends the drain in the success
     * callback.
     */
    protected abstract ExecutorService getTrackerScheduler();

    protected abstract String getServerAddress();

    /**
     * Used whenever the body is sent unencrypted, including when encryption was requested but
     * produced nothing.
     */
    protected abstract HashMap<String, String> getPostHead(String versionCode, String versionName);

    /**
     * Called only with needEncode true and a non-empty encrypted body.
     */
    protected abstract HashMap<String, String> getPostHead(String versionCode, String versionName, boolean needEncode);
}
