package com.norvarel.platform.datatracker.service;

import android.content.Context;

import com.norvarel.platform.datatracker.CmdTrackEvent;
import com.norvarel.platform.datatracker.IStrategy;
import com.norvarel.platform.datatracker.TrackerService;
import com.norvarel.platform.datatracker.utils.TrackerUtils;

import java.util.HashMap;
import java.util.Map;

/** Cmd events, cached and posted in batches per the strategy (see DelayQueueTrackerService). */
public class CmdDelayTrackerService extends DelayQueueTrackerService<CmdTrackEvent> {
    public CmdDelayTrackerService(Context context, IStrategy strategy, TrackerService backupTrackerService) {
        super(context, strategy, backupTrackerService);
    }

    @Override
    protected CmdTrackEvent make(Map<String, Object> eventMap) {
        return CmdTrackEvent.make(eventMap);
    }

    @Override
    protected String getServerAddress() {
        return TrackerUtils.getService().getCmdServerAddress();
    }

    @Override
    protected HashMap<String, String> getPostHead(String versionCode, String versionName) {
        return TrackerUtils.getCmdPostHead(versionCode, versionName);
    }

    @Override
    protected HashMap<String, String> getPostHead(String versionCode, String versionName, boolean needEncode) {
        return TrackerUtils.getCmdPostHead(versionCode, versionName, needEncode);
    }
}
