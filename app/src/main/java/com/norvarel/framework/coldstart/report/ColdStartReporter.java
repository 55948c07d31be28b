/*
 * Collects cold-start timing data in static maps and sends it as one tracking event. Stage
 * intervals, async durations and business stamps build up in durations, bizStamps and sparkParams.
 * fillParams merges them with process, version and first-open or upgrade data into sparkParams,
 * and reportNow or reportAfterTasks hand a copy to DataTracker on the report executor.
 * hookActivityThreadHandler wraps the main-thread Handler callback so the first launch message can
 * mark an unusual start in "flag". A report starts from onActivityCreate under a null or
 * REPORT_AUTO strategy, and from recordBizTimeStamp with needEndReport under any other strategy.
 */
package com.norvarel.framework.coldstart.report;

import android.app.ActivityThread;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.norvarel.framework.coldstart.ColdStartFacade;
import com.norvarel.framework.coldstart.coldqueue.ColdStartQueue;
import com.norvarel.framework.coldstart.coldqueue.ColdTaskUtils;
import com.norvarel.framework.coldstart.coldqueue.SparkColdStartThreadPool;
import com.norvarel.framework.coldstart.coldrunnable.ColdRunnableScheduler;
import com.norvarel.framework.coldstart.coldtask.ColdStartTask;
import com.norvarel.framework.coldstart.model.ReportStrategy;
import com.norvarel.framework.coldstart.privacy.ColdStartPreferences;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.log.AppLog;
import com.norvarel.framework.core.utils.ProcessNameUtils;
import com.norvarel.platform.datatracker.DataTracker;
import com.norvarel.qukan.patch.utils.ReflectionUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class ColdStartReporter {
    public static long launchTime;
    /**
     * Zero means no stage start has been set yet, so the first recordStage stores an interval of
     * 0.
     */
    private static long lastTimestamp = 0;
    /**
     * Set once, by the first needEndReport call under a strategy other than REPORT_AUTO.
     * reportAfterTasks does nothing unless it is set.
     */
    private static boolean reportScheduled = false;
    /**
     * Wraps the Handler's previous mCallback. The installed callback passes every message to it,
     * or returns false when it is null.
     */
    private static Handler.Callback originalCallback;
    private static AtomicBoolean messageHandled; // 标志位，用于判断是否已经处理过消息

    /**
     * Final event payload. Reports copy it into a HashMap when the tracking runnable runs, so
     * later writes do not change an event already sent.
     */
    private static final ConcurrentHashMap<String, Object> sparkParams = new ConcurrentHashMap<>();
    /**
     * Stage and async durations by name, merged into sparkParams by fillParams. A repeated key
     * keeps only the latest value.
     */
    private static final ConcurrentHashMap<String, Object> durations = new ConcurrentHashMap<>();
    /**
     * Counts recordAsyncDuration calls and is only printed to the log.
     */
    private static AtomicInteger asyncCount = new AtomicInteger(0);
    /**
     * Keys carry the "biz_" prefix. Access is synchronized on the map itself because a HashMap is
     * not thread-safe here.
     */
    private static final HashMap<String, Object> bizStamps = new HashMap<>();




    public static void recordBizTimeStamp(String k, long v) {
        recordBizTimeStamp(k, v, false);
    }

    public static void setPrivacyFlag() {
        sparkParams.put("privacy", "0");
    }

    /** The user has not agreed to the privacy terms (yet): marked in the report. */
    public static void setPrivacyOff() {
        setPrivacyFlag();
    }

    public static void recordBizStamp(String k, long v) {
        recordBizTimeStamp(k, v, false);
    }

    public static void recordBizStampAt(String k, long v, boolean needEndReport) {
        recordBizTimeStamp(k, v, needEndReport);
    }

    /** Starts timing the next stage (it ends at the next recordStage). */
    public static void startStep() {
        resetStageTimer();
    }

    /** The first activity after the privacy agreement has been created. */
    public static void onFirstActivityCreate(Context context) {
        onActivityCreate(context);
    }

    private static final String TAG = "recordBizTimeStamp";

    /**
     * The first value stored for a key wins. For example, ("home", 1200) stores biz_home=1200, and
     * a later ("home", 1500) keeps 1200 and puts "biz_home" under biz_stamp_duplicate. With
     * needEndReport, the first such call sets biz_end_time, and under a non-auto strategy it
     * starts the single scheduled report.
     */
    public static void recordBizTimeStamp(String k, long v, boolean needEndReport) {
        Log.d(TAG, "event: " + k);
        final String mask = "biz_";
        String name = mask + k;
        synchronized (bizStamps) {
            if (!bizStamps.containsKey(name)) {
                bizStamps.put(name, v);
            } else {
                // Duplicates are noted only until the end stamp exists. Each new duplicate
                // overwrites the name stored before it.
                if (!sparkParams.containsKey("biz_end_time")) {
                    final String duplicate = "biz_stamp_duplicate";
                    sparkParams.put(duplicate, name);
                    Log.d("sparkReport", name + duplicate);
                }
            }
        }
        if (needEndReport && !sparkParams.containsKey("biz_end_time")) {
            sparkParams.put("biz_end_time", v);
            if (!reportScheduled) {
                reportScheduled = true;
                ReportStrategy configured = ColdStartFacade.getReportStrategy();
                // A null strategy counts as REPORT_AUTO, and that case reports from
                // onActivityCreate instead of here.
                ReportStrategy strategy = configured == null ? ReportStrategy.REPORT_AUTO : configured;
                if (strategy != ReportStrategy.REPORT_AUTO) {
                    reportByStrategy(App.get());
                }
            }
        }
    }

    /**
     * Measures from the previous stage or from resetStageTimer. With lastTimestamp 1000 and a
     * current time of 1350, the stage gets 350. It then moves the mark so the next stage starts
     * here.
     */
    public static void recordStage(String stage) {
        long curTimestamp = System.currentTimeMillis();
        long stageInterval = lastTimestamp != 0 ? (curTimestamp - lastTimestamp) : 0;
        recordDuration(stage, stageInterval);
        lastTimestamp = curTimestamp;
    }

    public static void resetStageTimer() {
        lastTimestamp = System.currentTimeMillis();
    }

    /**
     * Stores like recordDuration and also bumps asyncCount.
     */
    public static void recordAsyncDuration(String key, long duration) {
        durations.put(key, duration);
        asyncCount.incrementAndGet();
    }

    /**
     * Stays "0" after the hook is installed and the launch looks normal. Otherwise it holds
     * what#detail from the first inspected message.
     */
    private static void setFlag(String flag) {
        sparkParams.put("flag", flag);
    }

    /**
     * 数据上报
     */
    private static void reportByStrategy(Context context) {
        if (!ColdStartFacade.isReportAllowed()) {
            return;
        }
        Log.d("sparkReport", "asyncCount: " + asyncCount.get() + " count: version:" + ColdStartQueue.processName);
        ReportStrategy configured = ColdStartFacade.getReportStrategy();
        ReportStrategy strategy = configured == null ? ReportStrategy.REPORT_AUTO : configured;
        // Both deferred strategies wait for the scheduled cold-start tasks before reading the
        // data.
        switch (strategy) {
            case REPORT_AFTER_ACTIVITY_ON_CREATE:
            case REPORT_UNTIL_ASYNC_FINISH:
                reportAfterTasks(context);
                break;
            case REPORT_AUTO:
            default:
                reportNow(context);
                break;
        }
    }

    /**
     * Fills the params on the calling thread, then tracks on the report executor.
     */
    private static void reportNow(Context context) {
        fillParams(context);

        SparkColdStartThreadPool.getReportExecutor().execute(new Runnable() {
            @Override
            public void run() {
                DataTracker.newInnoEvent()
                        .topic("mid_allspark")
                        .platform("android")
                        .page("cold_start_application")
                        .event("allspark_cold_start")
                        .extendInfo(new HashMap<>(sparkParams))
                        .track();
            }
        });
    }

    /**
     * Runs only after recordBizTimeStamp has set reportScheduled. It blocks a task-executor thread
     * until every task in ColdRunnableScheduler.allTasks is done, so durations from those tasks
     * are included.
     */
    private static void reportAfterTasks(final Context context) {
        if (!reportScheduled) {
            return;
        }
        SparkColdStartThreadPool.getTaskExecutor().execute(new Runnable() {
            @Override
            public void run() {
                ColdTaskUtils.waitForTask(ColdRunnableScheduler.allTasks); // 等待冷启动任务全部完成后再上报
                fillParams(context);
                SparkColdStartThreadPool.getReportExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        DataTracker.newInnoEvent()
                                .topic("mid_allspark")
                                .platform("android")
                                .page("cold_start_application")
                                .event("allspark_cold_start")
                                .extendInfo(new HashMap<>(sparkParams))
                                .track();
                    }
                });
            }
        });
    }



    /**
     * Kept both in the public field and in the payload.
     */
    public static void recordLaunchTime() {
        launchTime = System.currentTimeMillis();
        sparkParams.put("launch_time", launchTime);
    }

    public static void recordDuration(String stage, long cost) {
        durations.put(stage, cost);
    }

    /**
     * Order matters for key collisions. Fixed fields go in first, then flag, durations, business
     * stamps, and extras last, so an extra named "process" replaces the process name.
     */
    private static void fillParams(Context context) {
        sparkParams.put("spark_version", ColdStartFacade.getProcessName());
        sparkParams.put("process", ProcessNameUtils.getProcessName(context));
        sparkParams.put("cold_start_version", ColdStartQueue.processName);
        sparkParams.put("native_id", ColdStartFacade.getNativeId());
        sparkParams.put("build_type", ColdStartFacade.getChannel());
        checkPrivacyFlag(context);
        sparkParams.putAll(durations);
        synchronized (bizStamps) {
            if (!bizStamps.isEmpty()) {
                sparkParams.putAll(bizStamps);
            }
        }
        Map<String,Object> unionExtras = ColdStartFacade.getExtras();
        if (unionExtras!=null){
            sparkParams.putAll(unionExtras);
        }
        logParams();
    }

    /**
     * A String flag other than "0" means the hook marked an unusual start, so only the current
     * version is saved. Otherwise the stored version decides: none gives flag 1, a different one
     * gives flag 2, and the same one leaves flag as it was. The current version is saved in every
     * case.
     */
    private static void checkPrivacyFlag(Context context) {
        if (sparkParams.containsKey("flag")) {
            Object flag = sparkParams.get("flag");
            if (flag instanceof String && !((String) flag).equals("0")) {
                ColdStartPreferences.saveValue(context, "cold_start_app_name", getVersionName(context));
                return;
            }
        }
        String lastVersion = ColdStartPreferences.getValue(context, "cold_start_app_name");
        String curVersion = getVersionName(context);
        if (TextUtils.isEmpty(lastVersion)) {
            sparkParams.put("flag", 1);//首次打开
        } else if (!lastVersion.equals(getVersionName(context))) {
            sparkParams.put("flag", 2);//升级之后
        }
        ColdStartPreferences.saveValue(context, "cold_start_app_name", curVersion);
    }


    /**
     * Returns null when the package info cannot be read.
     */
    private static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a JSON copy of every payload entry and logs it under "app_start_time". Entries that
     * JSONObject rejects are skipped after their stack trace is printed.
     */
    private static void logParams() {
        Set<String> keys = sparkParams.keySet();
        JSONObject o = new JSONObject();
        for (String key : keys) {
            try {
                o.put(key, sparkParams.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        AppLog.e("app_start_time", o.toString());
    }

    /**
     * Gets ActivityThread's main Handler through its getHandler method and reads its current
     * mCallback. It then installs a callback that inspects the first message and passes every
     * message on. Any exception leaves the Handler unchanged and is dropped.
     */
    public static void hookActivityThreadHandler(final Context context) {
        // hook ActivityThread 的 Handler 回调，记录冷启动的第一条消息
        try {
            ActivityThread currentActivityThread = ActivityThread.currentActivityThread();
            Method getHandler = currentActivityThread.getClass().getDeclaredMethod("getHandler");
            getHandler.setAccessible(true);
            Handler mH = (Handler) getHandler.invoke(currentActivityThread);
            Field field = ReflectionUtils.findField(mH, "mCallback");
            Handler.Callback originmCallback = (Handler.Callback) field.get(mH);
            originalCallback = new HandlerCallbackWrapper(originmCallback);
            Handler.Callback mCallback = new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    boolean is8SecondNerverReApplication = false;
                    try {
                        // Created lazily on the first message the main Handler delivers.
                        if (messageHandled == null) {
                            messageHandled = new AtomicBoolean(false);
                        }
                        // Only the first message with a non-null obj is inspected. Messages with a
                        // null obj do not set the flag, so the next message is checked.
                        if (!messageHandled.get()) {
                            Object message = msg.obj;
                            int what = msg.what;
                            if (message != null) {
                                messageHandled.set(true);
                                boolean is9x = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
                                if (is9x && what == 159) { // 9.0以上私有替换 EXECUTE_TRANSACTION
                                    is8SecondNerverReApplication = true;
                                }
                                String mAppName = "";
                                // On API 28 and above the obj text is not used. The placeholder
                                // cannot contain the component name, so only what 159 counts as
                                // normal there.
                                String curIntent = is9x ? "is 9.x dont need obj" : message.toString();
                                final String prePrefix = "#";
                                PackageManager packageManager = context.getPackageManager();
                                // mAppName becomes "package/activity" from the launcher intent,
                                // and stays empty when the intent or component is missing.
                                Intent launchIntent = packageManager.getLaunchIntentForPackage(App.get().getPackageName());
                                if (launchIntent != null) {
                                    ComponentName componentName = launchIntent.getComponent();
                                    if (componentName != null) {
                                        String packageName = componentName.getPackageName();
                                        String mainActivityName = componentName.getClassName();
                                        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(mainActivityName)) {
                                            mAppName = packageName + "/" + mainActivityName;
                                        }
                                    }
                                }
                                // Any other first message marks the flag. For example, what 114 on
                                // API 28 gives "114#is 9.x dont need obj".
                                if (is8SecondNerverReApplication || (what == 100 && !TextUtils.isEmpty(mAppName) && curIntent.contains(mAppName))) {
                                    AppLog.log("normal start MainActivity");
                                } else {
                                    AppLog.log("just mark");
                                    setFlag(what + prePrefix + curIntent);
                                }
                            }

                        }
                    } catch (Exception e) {
                    }
                    // Delegation happens even when inspection throws, because that exception is
                    // caught above.
                    return originalCallback != null && originalCallback.handleMessage(msg);
                }
            };
            // Set before the callback is installed, so a normal launch leaves "0".
            // checkPrivacyFlag then goes on to its version check.
            setFlag("0");
            ReflectionUtils.setField(Handler.class, mH, "mCallback", mCallback);
        } catch (Exception e) {
        }

    }

    /**
     * Acts only in the main process. When ColdStartQueue also marks the main process, it blocks
     * the caller until the end and start task lists finish and records that wait as block_time. It
     * then records the last stage, stores end_time and reports under a null or auto strategy.
     */
    public static void onActivityCreate(final Context context) {
        if (ProcessNameUtils.isMainProcess(context)) { //主进程
            long reportStamp = System.currentTimeMillis();
            if (ColdStartQueue.isMainProcess) {
                List<ColdStartTask> tasks = ColdStartQueue.endTasks;
                List<ColdStartTask> asyncTasks = ColdStartQueue.startTasks;
                Log.d(ColdStartQueue.class.getName(), "activity create start wait time is " + reportStamp);
                ColdTaskUtils.waitForTask(tasks);
                ColdTaskUtils.waitForTask(asyncTasks);
                recordDuration("block_time",System.currentTimeMillis() - reportStamp);
                Log.d(ColdStartQueue.class.getName(), "activity create continue time is " + System.currentTimeMillis() + " cost " + (System.currentTimeMillis() - reportStamp));
            }
            recordStage("application_end_between_activity_create");
            // end_time is an absolute wall-clock time, not a duration, though it is kept in the
            // durations map.
            recordDuration("end_time", System.currentTimeMillis());
            // As in recordBizTimeStamp, a null strategy is treated as REPORT_AUTO and reports
            // here.
            ReportStrategy strategy = ColdStartFacade.getReportStrategy();
            if (strategy == null || strategy == ReportStrategy.REPORT_AUTO) {
                reportByStrategy(context);
            }
        }
    }

}
