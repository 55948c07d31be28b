package com.norvarel.platform.datatracker;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.platform.datatracker.service.TrackerServiceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Report events: {@code DataTracker.newInnoEvent().page(..).event(..).track()}. Events go to the
 * servers the IDataTrackerProvider service names: track() caches them and posts per the provider's
 * strategy, trackImmediate() posts at once. Nothing is sent before init or without the user's
 * agreement to the privacy terms; events tracked before init are kept (up to 200) and handed on
 * when init runs.
 */
public final class DataTracker {
    private static final String TAG = "DataTracker";
    private static final int MAX_PENDING = 200;

    private static volatile DataTracker instance;
    private static volatile boolean coldApplicationSwitch;
    private static volatile boolean instantBatchEnable;
    private static final List<BaseRequest<?>> pending = new ArrayList<>();
    private static final Map<String, Long> pageShowTimes = new ConcurrentHashMap<>();

    private final Context context;
    private final IDataTrackerProvider provider;
    private final TrackerServiceManager manager;
    private final String versionCode;
    private final String versionName;

    private DataTracker(Context context, IDataTrackerProvider provider) {
        this.context = context;
        this.provider = provider;
        this.manager = new TrackerServiceManager(context, provider.getTrackerStrategy());
        String code = "";
        String name = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            code = String.valueOf(info.versionCode);
            name = info.versionName == null ? "" : info.versionName;
        } catch (Exception ignored) {
            // version stays empty
        }
        this.versionCode = code;
        this.versionName = name;
    }

    /** Sets up the tracker with the IDataTrackerProvider service (once). */
    public static void init(Context context) {
        List<BaseRequest<?>> queued;
        synchronized (DataTracker.class) {
            if (instance != null || context == null) return;
            IDataTrackerProvider provider = ServiceManager.getService(IDataTrackerProvider.class);
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            TrackerConfig.get().setProvider(provider);
            instance = new DataTracker(app, provider);
            synchronized (pending) {
                queued = new ArrayList<>(pending);
                pending.clear();
            }
        }
        for (BaseRequest<?> request : queued) {
            request.dispatch();
        }
    }

    /** The tracker; null before init. */
    public static DataTracker get() {
        return instance;
    }

    /** Whether this process is the one cold start runs in (set before init). */
    public static void setColdApplicationSwitch(boolean on) {
        coldApplicationSwitch = on;
    }

    public static boolean isColdApplication() {
        return coldApplicationSwitch;
    }

    /** When on, events posted at once are gathered and sent in batches. */
    public static boolean isInstantBatchEnable() {
        return instantBatchEnable;
    }

    public static void setInstantBatchEnable(boolean enable) {
        instantBatchEnable = enable;
    }

    /** Posts every cached event now. */
    public void post() {
        postAll(manager.getTrackerServiceMap());
        postAll(manager.getCmdTrackerServiceMap());
        postAll(manager.getInnoTrackerServiceMap());
    }

    private static void postAll(HashMap<String, TrackerService> services) {
        if (services == null) return;
        for (TrackerService service : new ArrayList<>(services.values())) {
            service.post();
        }
    }

    public static DataTrackerRequest newEvent() {
        return new DataTrackerRequest();
    }

    public static CmdDataTrackerRequest newCmdEvent() {
        return new CmdDataTrackerRequest();
    }

    public static InnoDataTrackerRequest newInnoEvent() {
        return new InnoDataTrackerRequest();
    }

    /** The fields every event carries; R is the request type, so calls chain. */
    public abstract static class BaseRequest<R extends BaseRequest<R>> {
        protected final Map<String, Object> attrs = new LinkedHashMap<>();
        private boolean immediate;

        @SuppressWarnings("unchecked")
        private R self() {
            return (R) this;
        }

        public R topic(String topic) {
            attrs.put(TrackEvent.KEY_TOPIC, topic);
            return self();
        }

        public String getTopic() {
            Object topic = attrs.get(TrackEvent.KEY_TOPIC);
            return topic == null ? null : String.valueOf(topic);
        }

        public R platform(String platform) {
            attrs.put("platform", platform);
            return self();
        }

        public R page(String page) {
            attrs.put("page", page);
            return self();
        }

        public R event(String event) {
            attrs.put("event", event);
            return self();
        }

        public R action(String action) {
            attrs.put("action", action);
            return self();
        }

        public R module(String module) {
            attrs.put("module", module);
            return self();
        }

        public R app(String app) {
            attrs.put("app", app);
            return self();
        }

        /** Extra fields, sent as a nested object. */
        public R extendInfo(Map<String, ?> extendInfo) {
            if (extendInfo != null) attrs.put("extend_info", new LinkedHashMap<String, Object>(extendInfo));
            return self();
        }

        /** Marks the page as shown now; onPageLeave then reports how long it was shown. */
        public R onPageShow() {
            attrs.put("event", "page_show");
            Object page = attrs.get("page");
            if (page != null) pageShowTimes.put(String.valueOf(page), SystemClock.elapsedRealtime());
            return self();
        }

        /** The page is left: adds how long (ms) it was shown, when its show was tracked. */
        public R onPageLeave() {
            attrs.put("event", "page_leave");
            Object page = attrs.get("page");
            Long shown = page == null ? null : pageShowTimes.remove(String.valueOf(page));
            if (shown != null) attrs.put("use_time", SystemClock.elapsedRealtime() - shown);
            return self();
        }

        /** Caches the event; it is posted per the strategy. */
        public void track() {
            immediate = false;
            submit();
        }

        /** Posts the event at once (falling back to the cache if the post fails). */
        public void trackImmediate() {
            immediate = true;
            submit();
        }

        private void submit() {
            attrs.put("time", System.currentTimeMillis());
            if (instance == null) {
                synchronized (pending) {
                    if (instance == null) {
                        if (pending.size() < MAX_PENDING) pending.add(this);
                        return;
                    }
                }
            }
            dispatch();
        }

        void dispatch() {
            DataTracker tracker = instance;
            if (tracker == null) return;
            try {
                if (!tracker.provider.hasAgreedPrivacyAgreement(tracker.context)) return;
                if (TextUtils.isEmpty(getTopic())) topic(defaultTopic(tracker.provider));
                attrs.put(TrackEvent.KEY_VERSION_CODE, tracker.versionCode);
                attrs.put(TrackEvent.KEY_VERSION_NAME, tracker.versionName);
                String appName = tracker.provider.getAppName();
                if (!TextUtils.isEmpty(appName)) attrs.put("app_name", appName);
                send(tracker.manager, tracker.provider.getTrackerStrategy(), immediate);
            } catch (RuntimeException e) {
                Log.w(TAG, "track failed", e);
            }
        }

        abstract String defaultTopic(IDataTrackerProvider provider);

        abstract void send(TrackerServiceManager manager, IStrategy strategy, boolean immediate);
    }

    public static class DataTrackerRequest extends BaseRequest<DataTrackerRequest> {
        @Override
        String defaultTopic(IDataTrackerProvider provider) {
            return provider.getDefaultTopic();
        }

        @Override
        @SuppressWarnings("unchecked")
        void send(TrackerServiceManager manager, IStrategy strategy, boolean immediate) {
            TrackerService service = immediate ? manager.getInstantTrackerService() : manager.getTrackerService(strategy);
            service.onEvent(TrackEvent.make(attrs));
        }
    }

    public static class CmdDataTrackerRequest extends BaseRequest<CmdDataTrackerRequest> {
        public CmdDataTrackerRequest cmd(int cmd) {
            attrs.put("cmd", cmd);
            return this;
        }

        /** The event's fields. */
        public CmdDataTrackerRequest map(Map<String, ?> map) {
            if (map != null) attrs.putAll(map);
            return this;
        }

        @Override
        String defaultTopic(IDataTrackerProvider provider) {
            return provider.getCmdTopic();
        }

        @Override
        @SuppressWarnings("unchecked")
        void send(TrackerServiceManager manager, IStrategy strategy, boolean immediate) {
            TrackerService service = immediate ? manager.getCmdInstantTrackerService() : manager.getCmdTrackerService(strategy);
            service.onEvent(CmdTrackEvent.make(attrs));
        }
    }

    public static class InnoDataTrackerRequest extends BaseRequest<InnoDataTrackerRequest> {
        @Override
        String defaultTopic(IDataTrackerProvider provider) {
            return provider.getInnoTopic();
        }

        @Override
        @SuppressWarnings("unchecked")
        void send(TrackerServiceManager manager, IStrategy strategy, boolean immediate) {
            TrackerService service = immediate ? manager.getInnoInstantTrackerService() : manager.getInnoTrackerService(strategy);
            service.onEvent(InnoTrackEvent.make(attrs));
        }
    }
}
