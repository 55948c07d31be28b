package com.norvarel.browserq.application;

import android.app.Application;

import com.norvarel.browserq.hotfix.HotFixInitializer;
import com.norvarel.framework.coldstart.coldtask.ColdStartTask;
import com.norvarel.framework.coldstart.task.TaskInitializer;
import com.norvarel.open.common.base.BaseApplication;
import com.norvarel.open.common.utils.SpUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The app's own cold-start tasks, handed to the cold-start queue by ColdStartProvider.getTasks.
 */
public enum ColdStartTaskEnum {
    HOT_FIX("hot_fix") {
        @Override
        void run(Application application) {
            HotFixInitializer.init(application);
        }
    };

    public final ColdStartTask task;
    private final AtomicBoolean executed = new AtomicBoolean(false);

    ColdStartTaskEnum(String reportKey) {
        task = new ColdStartTask.Builder().reportKey(reportKey).task(new TaskInitializer() {
            @Override
            public void init(Application application) {
                execute(application);
            }
        }).build();
    }

    abstract void run(Application application);

    private void execute(Application application) {
        // Runs once, whether the queue or checkExecuteStatus gets to it first.
        if (application != null && executed.compareAndSet(false, true)) {
            run(application);
        }
    }

    /**
     * Called before a route is opened: a task the queue has not finished yet is run here, once the
     * user has agreed to the terms.
     */
    public static void checkExecuteStatus() {
        if (!SpUtils.getBoolean("key_user_has_agree", false)) {
            return;
        }
        for (ColdStartTaskEnum value : values()) {
            if (!value.task.isCompleted()) {
                value.execute(BaseApplication.getInstance());
            }
        }
    }
}
