/*
 * Lists cold-start tasks meant for background execution; each constant holds a ColdStartTask built
 * once when the enum is initialized. The single constant runs QApp.lateInit. Its task object is
 * both returned by ColdStartConfig.getAsyncTasks and submitted directly by
 * QAppInitializer.initFastQApp.
 */
package com.norvarel.open.qbase.coldstart;

import android.app.Application;

import com.norvarel.framework.coldstart.coldtask.ColdStartTask;
import com.norvarel.framework.coldstart.task.TaskInitializer;
import com.norvarel.qu.open.QApp;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * 异步任务枚举类
 */
public enum SparkAsyncMethodEnum {

    QRUNTIME_LATE(new ColdStartTask.Builder()
            .reportKey("qruntime_late_init")
            .needLock(true)
            .task(new TaskInitializer() {
                // Each anonymous initializer has its own static trampoline, separate from the
                // enum-level field below.
                public static MethodTrampoline sMethodTrampoline;

                @Override
                public void init(Application application) {
                    MethodTrampoline trampoline = sMethodTrampoline;
                    if (trampoline != null) {
                        TrampolineResult trampolineResult = trampoline.invoke(1, 10222, this, new Object[]{application}, void.class);
                        if (trampolineResult.handled && !trampolineResult.proceed) {
                            return;
                        }
                    }
                    // This runs only if the trampoline is unset or lets the call proceed.
                    QApp.lateInit(application);
                }
            }).build());

    public static MethodTrampoline sMethodTrampoline;
    /**
     * Public and not final; reassigning it changes the task that both ColdStartConfig and
     * QAppInitializer pick up.
     */
    public ColdStartTask task;

    SparkAsyncMethodEnum(ColdStartTask task) {
        this.task = task;
    }

}
