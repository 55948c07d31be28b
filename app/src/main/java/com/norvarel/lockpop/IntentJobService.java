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
import android.os.Bundle;
import android.util.Log;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * Hands an Intent to a one-shot job. The intent reaches onStartJob only on API 26+, where it
 * travels in the transient extras.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class IntentJobService extends JobService {
    public static MethodTrampoline sMethodTrampoline;

    public static void scheduleIntent(Context context, Intent intent, boolean isActivity) {
        MethodBeat.i(7783);
        MethodTrampoline trampoline = IntentJobService.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(9, 7162, null,
                    new Object[]{context, intent, isActivity}, void.class);
            if (patch.handled && !patch.callOriginal) {
                MethodBeat.o(7783);
                return;
            }
        }
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler != null) {
            // Id 1001 keeps this job apart from DaemonJobService's 1000. A second call before the
            // job runs replaces the pending intent. Persisted must stay false because the platform
            // rejects transient extras on a persisted job.
            JobInfo.Builder builder = new JobInfo.Builder(1001, new ComponentName(context, IntentJobService.class))
                    .setPersisted(false);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                builder.setRequiresDeviceIdle(false);
                // The job must run within 3000 ms whatever its other constraints.
                builder.setOverrideDeadline(3000);
            } else {
                builder.setRequiresDeviceIdle(false);
                builder.setOverrideDeadline(3000);
            }
            // The intent travels with the job as transient extras (API 26+)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && intent != null) {
                // Below O, or with a null intent, no extras are attached and the job does nothing
                // when it runs.
                Bundle extras = new Bundle();
                extras.putParcelable(Intent.EXTRA_INTENT, intent);
                // This key must match the one read back in onStartJob.
                extras.putBoolean("is_activity", isActivity);
                builder.setTransientExtras(extras);
            }
            if (jobScheduler != null) {
                try {
                    // The error is logged and dropped, and the caller gets no signal.
                    jobScheduler.schedule(builder.build());
                } catch (Exception e) {
                    Log.e("screenlock","scheduleService schedule error : "+ e.toString());
                }
            }

        }
        MethodBeat.o(7783);
    }


    public void onCreate() {
        MethodBeat.i(7784);
        MethodTrampoline trampoline = IntentJobService.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 7163, this, new Object[0], void.class);
            if (patch.handled && !patch.callOriginal) {
                MethodBeat.o(7784);
                return;
            }
        }
        super.onCreate();
        MethodBeat.o(7784);
    }

    public void onDestroy() {
        MethodBeat.i(7785);
        MethodTrampoline trampoline = IntentJobService.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 7164, this, new Object[0], void.class);
            if (patch.handled && !patch.callOriginal) {
                MethodBeat.o(7785);
                return;
            }
        }
        super.onDestroy();
        MethodBeat.o(7785);
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        MethodBeat.i(7786);
        MethodTrampoline trampoline = IntentJobService.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 7165, this,
                    new Object[]{intent, flags, startId}, int.class);
            if (patch.handled && !patch.callOriginal) {
                int value = (Integer) patch.result;
                MethodBeat.o(7786);
                return value;
            }
        }
        super.onStartCommand(intent, flags, startId);
        MethodBeat.o(7786);
        // The super result is ignored, and START_STICKY is always returned.
        return START_STICKY;
    }

    public boolean onStartJob(JobParameters jobParameters) {
        MethodBeat.i(7787);
        MethodTrampoline trampoline = IntentJobService.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 7166, this, new Object[]{jobParameters},
                    boolean.class);
            if (patch.handled && !patch.callOriginal) {
                boolean value = (Boolean) patch.result;
                MethodBeat.o(7787);
                return value;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Bundle transientExtras = jobParameters.getTransientExtras();
            // A job with no intent reads back null here and simply ends.
            Intent intent = (Intent) transientExtras.getParcelable(Intent.EXTRA_INTENT);
            if (intent != null) {
                // Defaults to false, so a missing flag sends the intent to startService.
                boolean isActivity = transientExtras.getBoolean("is_activity");
                if (isActivity) {
                    ActivityLauncher.launchActivityOrPending(this, intent, false);
                } else {
                    try {
                        // startService can throw under background-start limits, for example with
                        // IllegalStateException. The job still ends normally.
                        startService(intent);
                    } catch (Exception e) {
                        Log.e("screenlock","scheduleService startService error : "+ e.toString());
                    }
                }
            }
        }
        MethodBeat.o(7787);
        // Everything above runs synchronously, so the job is reported finished at once.
        return false;
    }

    public boolean onStopJob(JobParameters jobParameters) {
        MethodBeat.i(7788);
        MethodTrampoline trampoline = IntentJobService.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 7167, this, new Object[]{jobParameters},
                    boolean.class);
            if (patch.handled && !patch.callOriginal) {
                boolean value = (Boolean) patch.result;
                MethodBeat.o(7788);
                return value;
            }
        }
        MethodBeat.o(7788);
        return false;
    }
}
