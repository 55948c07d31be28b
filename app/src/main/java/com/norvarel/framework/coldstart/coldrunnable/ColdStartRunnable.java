/*
 * Base for the cold-start wrappers: run() applies the task's priority to the current thread,
 * decides by process whether to run or skip the task, and times the subclass's execute(). A task
 * flagged to run only in the main process is handed to defer() when running elsewhere. The base
 * defer() does nothing past its trampoline check, so subclasses decide what skipping means. A null
 * task makes run() a no-op.
 */
package com.norvarel.framework.coldstart.coldrunnable;

import android.app.Application;
import android.os.Process;
import android.util.Log;

import com.norvarel.framework.coldstart.coldtask.ColdStartTask;
import com.norvarel.framework.core.utils.ProcessNameUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public abstract class ColdStartRunnable implements Runnable {

    public static MethodTrampoline sMethodTrampoline;

    protected ColdStartTask task;
    protected String logTag;
    protected Application application;

    ColdStartRunnable(Application application, ColdStartTask task) {
        this.task = task;
        this.application = application;
        // Uses the runtime class name, so each subclass logs under its own tag.
        logTag = getClass().getName();
    }

    /**
     * Replaces the task and returns this for chaining; the next run() uses the new task's priority
     * and process flag.
     */
    public ColdStartRunnable setTask(ColdStartTask task) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if(methodTrampoline!=null){
            TrampolineResult invoke = methodTrampoline.invoke(1, 3052, this,new Object[]{task}, ColdStartRunnable.class);
            if(invoke.handled&&!invoke.proceed){
                Object result = invoke.result;
                return ((ColdStartRunnable) result);
            }
        }
        this.task = task;
        return this;
    }

    @Override
    public void run() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
      if(methodTrampoline!=null){
          TrampolineResult invoke = methodTrampoline.invoke(1, 3053, this,new Object[]{}, void.class);
          if(invoke.handled&&!invoke.proceed){
              return;
          }
      }

        if (task == null) return;
        // Sets the priority of the pool thread itself, so it carries over to whatever that thread
        // runs next.
        Process.setThreadPriority(task.getPriority());
        if (task.isOnlyExecuteInMainPro() && !ProcessNameUtils.isMainProcess(application)) {
            defer();
            return;
        }
        long runTimeMillis = System.currentTimeMillis();
        execute();
        // Cost is logged only in the main process and measures execute() alone, so the priority
        // and process checks are excluded.
        if (ProcessNameUtils.isMainProcess(application)) {
            Log.d(logTag + "_cost", task.getTaskName() + " cost time is " + (System.currentTimeMillis() - runTimeMillis));
        }
    }

    protected abstract void execute();

    protected void defer() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if(methodTrampoline!=null){
            TrampolineResult invoke = methodTrampoline.invoke(4, 3054, this,new Object[]{}, void.class);
            if(invoke.handled&&!invoke.proceed){
                return;
            }
        }
    }
}
