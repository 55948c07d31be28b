package com.norvarel.lockpop;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.concurrent.TimeUnit;

/**
 * Job service that reruns CoreService.startCoreService about every five seconds through
 * JobScheduler. Each entry point defers first to sMethodTrampoline. Every return path closes the
 * same MethodBeat id it opened.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class DaemonJobService extends JobService {
    public static MethodTrampoline sMethodTrampoline;
    public static final long jobDelayMillis;

    static {
        MethodBeat.i(7782);
        // 5000 ms. It is the period below N and the one-shot delay from N on.
        jobDelayMillis = TimeUnit.SECONDS.toMillis(5);
        MethodBeat.o(7782);
    }

    public static void scheduleJob(Context context) {
        MethodBeat.i(7776);
        MethodTrampoline trampoline = DaemonJobService.sMethodTrampoline;
        if (trampoline != null) {
            // If the trampoline reports handled without callOriginal, nothing is scheduled.
            TrampolineResult patch = trampoline.invoke(9, 7156, null, new Object[]{context}, void.class);
            if (patch.handled && !patch.callOriginal) {
                MethodBeat.o(7776);
                return;
            }
        }
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler != null) {
            // The id is fixed at 1000, so scheduling again replaces the pending job instead of
            // adding a second one. A persisted job needs the boot-completed permission, otherwise
            // schedule throws.
            JobInfo.Builder builder = new JobInfo.Builder(1000, new ComponentName(context, DaemonJobService.class))
                    .setPersisted(true);
            // Periodic jobs below N; from N on the job reschedules itself in onStartJob
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                builder.setPeriodic(jobDelayMillis);
            } else {
                // From N the platform raises any period to at least 15 minutes, so a single
                // delayed run is used instead.
                builder.setMinimumLatency(jobDelayMillis);
            }
            if (jobScheduler != null) {
                try {
                    // Failures are swallowed, so callers cannot tell whether the job was accepted.
                    jobScheduler.schedule(builder.build());
                } catch (Exception e) {
                }
            }
        }
        MethodBeat.o(7776);
    }

    public void onCreate() {
        MethodBeat.i(7777);
        MethodTrampoline trampoline = DaemonJobService.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 7157, this, new Object[0], void.class);
            if (patch.handled && !patch.callOriginal) {
                MethodBeat.o(7777);
                return;
            }
        }
        super.onCreate();
        MethodBeat.o(7777);
    }

    public void onDestroy() {
        MethodBeat.i(7778);
        MethodTrampoline trampoline = DaemonJobService.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 7158, this, new Object[0], void.class);
            if (patch.handled && !patch.callOriginal) {
                MethodBeat.o(7778);
                return;
            }
        }
        super.onDestroy();
        MethodBeat.o(7778);
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        MethodBeat.i(7779);
        MethodTrampoline trampoline = DaemonJobService.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 7159, this,
                    new Object[]{intent, flags, startId}, int.class);
            if (patch.handled && !patch.callOriginal) {
                int value = (Integer) patch.result;
                MethodBeat.o(7779);
                return value;
            }
        }
        super.onStartCommand(intent, flags, startId);
        MethodBeat.o(7779);
        // The super result is ignored, and this path always returns START_STICKY.
        return START_STICKY;
    }

    public boolean onStartJob(JobParameters jobParameters) {
        MethodBeat.i(7780);
        MethodTrampoline trampoline = DaemonJobService.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 7160, this, new Object[]{jobParameters},
                    boolean.class);
            if (patch.handled && !patch.callOriginal) {
                boolean value = (Boolean) patch.result;
                MethodBeat.o(7780);
                return value;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The next run is armed before CoreService is started, so the chain continues even if
            // that start throws.
            scheduleJob(getApplicationContext());
        }
        CoreService.startCoreService(getApplicationContext());
        MethodBeat.o(7780);
        // false means the work is already done, so no jobFinished call is owed.
        return false;
    }

    public boolean onStopJob(JobParameters params) {
        MethodBeat.i(7781);
        MethodTrampoline trampoline = DaemonJobService.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 7161, this, new Object[]{params},
                    boolean.class);
            if (patch.handled && !patch.callOriginal) {
                boolean value = (Boolean) patch.result;
                MethodBeat.o(7781);
                return value;
            }
        }
        MethodBeat.o(7781);
        // An interrupted run is not retried. The next scheduled run stands in for it.
        return false;
    }
}
