/*
 * Describes one cold-start initialization step: a named TaskInitializer together with its
 * scheduling attributes (dependency names, priority, main-process flag, lock and sensitivity
 * flags) and two CountDownLatch gates. Instances come only from Builder, which rejects a missing
 * initializer or empty report key and may force needLock on. The dependency latch starts at the
 * number of dependency names and opens after countDownDependency has been called that many times.
 * The completion latch starts at one and is opened by countDownCompletion. Each method other than
 * the constructor first asks the static sMethodTrampoline, and a handled, non-proceeding answer
 * replaces the method's own body and return value.
 */
package com.norvarel.framework.coldstart.coldtask;

import android.app.Application;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.norvarel.framework.coldstart.ColdStartFacade;
import com.norvarel.framework.coldstart.coldqueue.ColdStartQueue;
import com.norvarel.framework.coldstart.coldqueue.SparkColdStartThreadPool;
import com.norvarel.framework.coldstart.task.TaskInitializer;
import com.norvarel.framework.coldstart.task.TaskRecorder;
import com.norvarel.framework.coldstart.task.ColdStartTaskApi;
import com.norvarel.framework.coldstart.model.TaskTimeRecord;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

public class ColdStartTask implements ColdStartTaskApi {
    /**
     * Shared by every instance; while it is null, each method runs only its own body.
     */
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Holds the Builder's reportKey, which build requires to be non-empty.
     */
    private String taskName;
    private List<String> dependsOnIds;
    private boolean onlyExecuteInMainPro;
    /**
     * Stays -1 when the Builder's priority setter was never called.
     */
    private int priority;
    private TaskRecorder recorder;
    /**
     * May have been forced to true by build for sensitive tasks; see Builder.build.
     */
    private boolean needLock;
    private TaskInitializer task;
    private boolean sensitive;
    // Counts down once per finished dependency.
    private CountDownLatch dependencyLatch;
    // Released when this task itself has finished.
    private CountDownLatch completionLatch;

    @Override
    public void init(Application application) {
        // When the trampoline reports handled and not proceed, the method returns here without
        // touching the initializer; in every other case it falls through to the normal body.
        MethodTrampoline ic = sMethodTrampoline;
        if (ic != null) {
            TrampolineResult tr = ic.invoke(1, 3073, this, new Object[]{application}, Void.TYPE);
            if (tr.handled && !tr.proceed) {
                return;
            }
        }
        // A null initializer turns init into a no-op instead of throwing.
        if (this.task != null) {
            this.task.init(application);
        }
    }

    /**
     * Overwrites the priority chosen in the Builder after construction; no range is checked, so -1
     * or any other int is accepted.
     */
    public void setPriority(int i) {
        MethodTrampoline ic = sMethodTrampoline;
        if (ic != null) {
            TrampolineResult tr = ic.invoke(1, 3074, this, new Object[]{Integer.valueOf(i)}, Void.TYPE);
            if (tr.handled && !tr.proceed) {
                return;
            }
        }
        this.priority = i;
    }

    public boolean isNeedLock() {
        MethodTrampoline ic = sMethodTrampoline;
        if (ic != null) {
            TrampolineResult tr = ic.invoke(1, 3075, this, new Object[0], Boolean.TYPE);
            if (tr.handled && !tr.proceed) {
                return ((Boolean) tr.result).booleanValue();
            }
        }
        return this.needLock;
    }

    public boolean isSensitive() {
        MethodTrampoline ic = sMethodTrampoline;
        if (ic != null) {
            TrampolineResult tr = ic.invoke(1, 3076, this, new Object[0], Boolean.TYPE);
            if (tr.handled && !tr.proceed) {
                return ((Boolean) tr.result).booleanValue();
            }
        }
        return this.sensitive;
    }

    /**
     * Fluent builder: each setter stores one value and returns this, unless the trampoline
     * supplies a different Builder to return.
     */
    public static class Builder {
        public static MethodTrampoline sMethodTrampoline;
        private List<String> dependsOnIds;
        private boolean onlyExecuteInMainPro;
        /**
         * -1 is what the built task reports as its priority when priority is never set.
         */
        private int priority = -1;
        private TaskRecorder recorder;
        /**
         * Read when the Builder is created, so the default reflects ColdStartQueue.isMainProcess
         * at that moment, not at build time.
         */
        private boolean needLock = ColdStartQueue.isMainProcess;
        private boolean sensitive;
        private TaskInitializer task;
        /**
         * Becomes the built task's name.
         */
        private String reportKey;

        public Builder reportKey(String reportKey) {
            MethodTrampoline ic = sMethodTrampoline;
            if (ic != null) {
                TrampolineResult tr = ic.invoke(1, 3095, this, new Object[]{reportKey}, Builder.class);
                if (tr.handled && !tr.proceed) {
                    return (Builder) tr.result;
                }
            }
            this.reportKey = reportKey;
            return this;
        }

        public Builder onlyExecuteInMainPro(boolean isNeedExecuteInMainPro) {
            MethodTrampoline ic = sMethodTrampoline;
            if (ic != null) {
                TrampolineResult tr = ic.invoke(1, 3096, this, new Object[]{Boolean.valueOf(isNeedExecuteInMainPro)}, Builder.class);
                if (tr.handled && !tr.proceed) {
                    return (Builder) tr.result;
                }
            }
            this.onlyExecuteInMainPro = isNeedExecuteInMainPro;
            return this;
        }

        public Builder dependsOnIds(List<String> list) {
            MethodTrampoline ic = sMethodTrampoline;
            if (ic != null) {
                TrampolineResult tr = ic.invoke(1, 3097, this, new Object[]{list}, Builder.class);
                if (tr.handled && !tr.proceed) {
                    return (Builder) tr.result;
                }
            }
            this.dependsOnIds = list;
            return this;
        }

        public Builder priority(int priority) {
            MethodTrampoline ic = sMethodTrampoline;
            if (ic != null) {
                TrampolineResult tr = ic.invoke(1, 3098, this, new Object[]{Integer.valueOf(priority)}, Builder.class);
                if (tr.handled && !tr.proceed) {
                    return (Builder) tr.result;
                }
            }
            this.priority = priority;
            return this;
        }

        public Builder recorder(TaskRecorder recorder) {
            MethodTrampoline ic = sMethodTrampoline;
            if (ic != null) {
                TrampolineResult tr = ic.invoke(1, 3099, this, new Object[]{recorder}, Builder.class);
                if (tr.handled && !tr.proceed) {
                    return (Builder) tr.result;
                }
            }
            this.recorder = recorder;
            return this;
        }

        public Builder needLock(boolean needLock) {
            MethodTrampoline ic = sMethodTrampoline;
            if (ic != null) {
                TrampolineResult tr = ic.invoke(1, 3100, this, new Object[]{Boolean.valueOf(needLock)}, Builder.class);
                if (tr.handled && !tr.proceed) {
                    return (Builder) tr.result;
                }
            }
            this.needLock = needLock;
            return this;
        }

        public Builder sensitive(boolean sensitive) {
            MethodTrampoline ic = sMethodTrampoline;
            if (ic != null) {
                TrampolineResult tr = ic.invoke(1, 3101, this, new Object[]{Boolean.valueOf(sensitive)}, Builder.class);
                if (tr.handled && !tr.proceed) {
                    return (Builder) tr.result;
                }
            }
            this.sensitive = sensitive;
            return this;
        }

        public Builder task(TaskInitializer task) {
            MethodTrampoline ic = sMethodTrampoline;
            if (ic != null) {
                TrampolineResult tr = ic.invoke(1, 3102, this, new Object[]{task}, Builder.class);
                if (tr.handled && !tr.proceed) {
                    return (Builder) tr.result;
                }
            }
            this.task = task;
            return this;
        }

        public ColdStartTask build() {
            MethodTrampoline ic = sMethodTrampoline;
            if (ic != null) {
                TrampolineResult tr = ic.invoke(1, 3103, this, new Object[0], ColdStartTask.class);
                if (tr.handled && !tr.proceed) {
                    return (ColdStartTask) tr.result;
                }
            }
            // TextUtils.isEmpty is true for both null and "", so either makes build throw, as does
            // a null initializer; the other fields may stay at their defaults.
            if (this.task == null || TextUtils.isEmpty(this.reportKey)) {
                throw new RuntimeException("ColdStartTask builder wrong!! please make sure param 「task」 is not null and 「reportKey」 is not empty!!");
            }
            // Forces locking for sensitive tasks until reporting has happened: needLock false,
            // sensitive true and isReported false gives true; with isReported true it stays false;
            // an explicit true is never cleared. The result is written back into the Builder, so a
            // second build from the same Builder keeps true.
            this.needLock = this.needLock || (this.sensitive && !ColdStartFacade.isReported());
            return new ColdStartTask(this.reportKey, this.dependsOnIds, this.onlyExecuteInMainPro, this.priority, this.recorder, this.needLock, this.sensitive, this.task);
        }
    }

    /**
     * Replaces the dependency latch with a fresh one sized to the new list, so counts already made
     * on the old latch are lost and threads already waiting keep waiting on the old latch; call
     * this before any awaitDependencies or countDownDependency.
     */
    public void setDependsOnIds(List<String> list) {
        MethodTrampoline ic = sMethodTrampoline;
        if (ic != null) {
            TrampolineResult tr = ic.invoke(1, 3078, this, new Object[]{list}, Void.TYPE);
            if (tr.handled && !tr.proceed) {
                return;
            }
        }
        this.dependsOnIds = list;
        // A null list gives a count of 0, so awaitDependencies then returns at once.
        this.dependencyLatch = new CountDownLatch(list != null ? list.size() : 0);
    }

    public void setRecorder(TaskRecorder recorder) {
        MethodTrampoline ic = sMethodTrampoline;
        if (ic != null) {
            TrampolineResult tr = ic.invoke(1, 3079, this, new Object[]{recorder}, Void.TYPE);
            if (tr.handled && !tr.proceed) {
                return;
            }
        }
        this.recorder = recorder;
    }

    private ColdStartTask(String taskName, List<String> dependOn, boolean onlyExecuteInMainPro, int priority, TaskRecorder recorder, boolean needLock, boolean sensitive, TaskInitializer task) {
        this.taskName = taskName;
        this.dependsOnIds = dependOn;
        this.onlyExecuteInMainPro = onlyExecuteInMainPro;
        this.priority = priority;
        this.recorder = recorder;
        this.needLock = needLock;
        this.task = task;
        this.sensitive = sensitive;
        // A null list yields 0; otherwise the count equals the list size, for example two
        // dependency names give 2.
        this.dependencyLatch = new CountDownLatch((dependOn == null ? 1 : 0) != 0 ? 0 : dependOn.size());
        // Exactly one countDownCompletion is needed to mark this task finished.
        this.completionLatch = new CountDownLatch(1);
    }

    @NonNull
    public String getTaskName() {
        MethodTrampoline ic = sMethodTrampoline;
        if (ic != null) {
            TrampolineResult tr = ic.invoke(1, 3080, this, new Object[0], String.class);
            if (tr.handled && !tr.proceed) {
                return (String) tr.result;
            }
        }
        return this.taskName;
    }

    public List<String> getDependsOnIds() {
        MethodTrampoline ic = sMethodTrampoline;
        if (ic != null) {
            TrampolineResult tr = ic.invoke(1, 3081, this, new Object[0], List.class);
            if (tr.handled && !tr.proceed) {
                return (List) tr.result;
            }
        }
        return this.dependsOnIds;
    }

    /**
     * Returns the shared pool's executor on every call; no executor is stored per task.
     */
    @NonNull
    public Executor getExecutor() {
        MethodTrampoline ic = sMethodTrampoline;
        if (ic != null) {
            TrampolineResult tr = ic.invoke(1, 3082, this, new Object[0], Executor.class);
            if (tr.handled && !tr.proceed) {
                return (Executor) tr.result;
            }
        }
        return SparkColdStartThreadPool.getExecutor();
    }

    public boolean isOnlyExecuteInMainPro() {
        MethodTrampoline ic = sMethodTrampoline;
        if (ic != null) {
            TrampolineResult tr = ic.invoke(1, 3083, this, new Object[0], Boolean.TYPE);
            if (tr.handled && !tr.proceed) {
                return ((Boolean) tr.result).booleanValue();
            }
        }
        return this.onlyExecuteInMainPro;
    }

    public int getPriority() {
        MethodTrampoline ic = sMethodTrampoline;
        if (ic != null) {
            TrampolineResult tr = ic.invoke(1, 3084, this, new Object[0], Integer.TYPE);
            if (tr.handled && !tr.proceed) {
                return ((Integer) tr.result).intValue();
            }
        }
        return this.priority;
    }

    /**
     * Blocks the calling thread until countDownDependency has been called once per dependency
     * name; returns at once when there are none, and throws InterruptedException if the thread is
     * interrupted while waiting.
     */
    public final void awaitDependencies() throws InterruptedException {
        MethodTrampoline ic = sMethodTrampoline;
        if (ic != null) {
            TrampolineResult tr = ic.invoke(17, 3085, this, new Object[0], Void.TYPE);
            if (tr.handled && !tr.proceed) {
                return;
            }
        }
        this.dependencyLatch.await();
    }

    /**
     * Calls beyond the initial count leave the latch at zero and have no further effect.
     */
    public final void countDownDependency() {
        MethodTrampoline ic = sMethodTrampoline;
        if (ic != null) {
            TrampolineResult tr = ic.invoke(17, 3086, this, new Object[0], Void.TYPE);
            if (tr.handled && !tr.proceed) {
                return;
            }
        }
        this.dependencyLatch.countDown();
    }

    /**
     * Remaining number of unfinished dependencies, which toString prints as conditionLeft.
     */
    public final long getDependencyCount() {
        MethodTrampoline ic = sMethodTrampoline;
        if (ic != null) {
            TrampolineResult tr = ic.invoke(17, 3087, this, new Object[0], Long.TYPE);
            if (tr.handled && !tr.proceed) {
                return ((Long) tr.result).longValue();
            }
        }
        return this.dependencyLatch.getCount();
    }

    /**
     * The first call releases every thread in awaitCompletion; later calls change nothing.
     */
    public final void countDownCompletion() {
        MethodTrampoline ic = sMethodTrampoline;
        if (ic != null) {
            TrampolineResult tr = ic.invoke(17, 3088, this, new Object[0], Void.TYPE);
            if (tr.handled && !tr.proceed) {
                return;
            }
        }
        this.completionLatch.countDown();
    }

    /**
     * Blocks until countDownCompletion has run once; returns immediately if it already has.
     */
    public final void awaitCompletion() throws InterruptedException {
        MethodTrampoline ic = sMethodTrampoline;
        if (ic != null) {
            TrampolineResult tr = ic.invoke(17, 3089, this, new Object[0], Void.TYPE);
            if (tr.handled && !tr.proceed) {
                return;
            }
        }
        this.completionLatch.await();
    }

    /**
     * Non-blocking check of the same latch that awaitCompletion waits on.
     */
    public boolean isCompleted() {
        MethodTrampoline ic = sMethodTrampoline;
        if (ic != null) {
            TrampolineResult tr = ic.invoke(1, 3090, this, new Object[0], Boolean.TYPE);
            if (tr.handled && !tr.proceed) {
                return ((Boolean) tr.result).booleanValue();
            }
        }
        return this.completionLatch.getCount() == 0;
    }

    public void start() {
        MethodTrampoline ic = sMethodTrampoline;
        if (ic != null) {
            TrampolineResult tr = ic.invoke(1, 3091, this, new Object[0], Void.TYPE);
            if (tr.handled && !tr.proceed) {
                return;
            }
        }
    }

    public void finish() {
        MethodTrampoline ic = sMethodTrampoline;
        if (ic != null) {
            TrampolineResult tr = ic.invoke(1, 3092, this, new Object[0], Void.TYPE);
            if (tr.handled && !tr.proceed) {
                return;
            }
        }
    }

    /**
     * A null record is ignored, and so is any record when no recorder was supplied.
     */
    public void recordTime(TaskTimeRecord timeRecord) {
        MethodTrampoline ic = sMethodTrampoline;
        if (ic != null) {
            TrampolineResult tr = ic.invoke(1, 3093, this, new Object[]{timeRecord}, Void.TYPE);
            if (tr.handled && !tr.proceed) {
                return;
            }
        }
        if (timeRecord == null) {
            return;
        }
        if (this.recorder != null) {
            this.recorder.recordTaskTime(this, timeRecord);
        }
    }

    @Override
    public String toString() {
        MethodTrampoline ic = sMethodTrampoline;
        if (ic != null) {
            TrampolineResult tr = ic.invoke(1, 3094, this, new Object[0], String.class);
            if (tr.handled && !tr.proceed) {
                return (String) tr.result;
            }
        }
        // Built through the public getters, so a trampoline answer for any of them also changes
        // this text; a null dependency list prints as "null".
        return "ConditionTask{taskName=" + getTaskName() + ", priority=" + getPriority() + ", runOn=" + getExecutor().getClass().getSimpleName() + ", depends=" + (getDependsOnIds() == null ? "null" : Arrays.toString(getDependsOnIds().toArray())) + ", conditionLeft=" + getDependencyCount() + '}';
    }
}
