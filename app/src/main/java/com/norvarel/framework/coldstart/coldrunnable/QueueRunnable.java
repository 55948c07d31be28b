/*
 * DependRunnable variant built by createQueueRunnable that keeps the waiting and running behaviour
 * but changes what skipping does. Its defer() replaces DependRunnable's instead of calling it, so
 * the trampoline checks in the parent's defer() are bypassed too.
 */
package com.norvarel.framework.coldstart.coldrunnable;

import android.app.Application;

import com.norvarel.framework.coldstart.coldqueue.ColdStartQueue;
import com.norvarel.framework.coldstart.coldqueue.ColdTaskUtils;
import com.norvarel.framework.coldstart.coldtask.ColdStartTask;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.List;

public class QueueRunnable extends DependRunnable {

    public static MethodTrampoline sMethodTrampoline;

    QueueRunnable(Application application, ColdStartTask task, List<ColdStartTask> dependentTasks,
                  TaskErrorCallback errorHandler, TaskDoneCallback doneCallback) {
        super(application, task, dependentTasks, errorHandler, doneCallback);
    }

    @Override
    public void defer() {


        MethodTrampoline methodTrampoline = sMethodTrampoline;
       if(methodTrampoline!=null){
           TrampolineResult invoke = methodTrampoline.invoke(1, 3066, this,new Object[]{}, void.class);
           if(invoke.handled&&!invoke.proceed){
               return;
           }
       }

        // Dependents are notified only when ColdStartQueue reports the main process; elsewhere a
        // skipped task notifies nobody.
        if (ColdStartQueue.isMainProcess) ColdTaskUtils.notifyDependents(logTag, task,
                dependentTasks);
    }
}
