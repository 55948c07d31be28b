package com.norvarel.framework.coldstart.provider;

import com.norvarel.framework.coldstart.coldtask.ColdStartTask;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.AppUtils;
import com.norvarel.framework.core.utils.ProcessNameUtils;

import java.util.List;

/**
 * What the app tells the cold-start framework beyond its task lists: process, native id, channel,
 * the start (main-thread) and async task lists, and whether cold start is on.
 */
public interface ExtendedColdStartProvider {
    /** Tasks run first, in the start queue. */
    List<ColdStartTask> getMainTasks();

    /** Tasks run in the background after start. */
    List<ColdStartTask> getAsyncTasks();

    boolean isColdStartEnabled();

    /** The current process's name. */
    default String getProcessName() {
        String name = ProcessNameUtils.getProcessName(App.get());
        return name == null ? "default" : name;
    }

    /** The app's native id, which the application hands to qukan.content.app.AppConstants. */
    default String getNativeId() {
        try {
            Object id = Class.forName("com.norvarel.qukan.content.app.AppConstants").getField("appId").get(null);
            return id == null ? "" : String.valueOf(id);
        } catch (Throwable e) {
            return "";
        }
    }

    /** The install channel. */
    default String getChannel() {
        return App.get() == null ? "default" : AppUtils.getChannel(App.get());
    }
}
