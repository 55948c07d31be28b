package com.norvarel.framework.coldstart.provider;

import com.norvarel.framework.coldstart.coldtask.ColdStartTask;
import com.norvarel.framework.coldstart.model.ReportStrategy;

import java.util.List;
import java.util.Map;

/** The app's cold-start configuration (see ColdStartFacade, which reads it). */
public interface ColdStartProvider extends IColdStartProvider, ExtendedColdStartProvider {
    /** Business tasks, run after the start queue (the end queue). */
    List<ColdStartTask> getTasks();

    /** Tasks added to the async list when reporting waits for it. */
    List<ColdStartTask> getDelayTasks();

    boolean isReportEnabled();

    /** The cold-start report version ("v2" ...). */
    String getReportVersion();

    ReportStrategy getReportStrategy();

    /** Whether the user has accepted the privacy agreement. */
    boolean isUserAgreed();

    Map<String, Object> getExtraParams();

    boolean isDebugMode();

    String getVersionName();

    String getCustomUrl();

    String getBusinessApi();

    /** Whether the task lists come already in dependency order. */
    default boolean isStartupReady() {
        return false;
    }
}
