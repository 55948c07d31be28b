package com.norvarel.platform.datatracker.service;

import android.content.Context;

import com.norvarel.platform.datatracker.TrackEvent;
import com.norvarel.platform.datatracker.IStrategy;
import com.norvarel.platform.datatracker.TrackerService;
import com.norvarel.platform.datatracker.utils.TrackerUtils;

import java.util.HashMap;
import java.util.Map;

/** Plain events, cached and posted in batches per the strategy (see DelayQueueTrackerService). */
public class DelayTrackerService extends DelayQueueTrackerService<TrackEvent> {
    public DelayTrackerService(Context context, IStrategy strategy, TrackerService backupTrackerService) {
        super(context, strategy, backupTrackerService);
    }

    @Override
    protected TrackEvent make(Map<String, Object> eventMap) {
        return TrackEvent.make(eventMap);
    }

    @Override
    protected String getServerAddress() {
        return TrackerUtils.getService().getServerAddress();
    }

    @Override
    protected HashMap<String, String> getPostHead(String versionCode, String versionName) {
        return TrackerUtils.getPostHead(versionCode, versionName);
    }

    @Override
    protected HashMap<String, String> getPostHead(String versionCode, String versionName, boolean needEncode) {
        return TrackerUtils.getPostHead(versionCode, versionName, needEncode);
    }
}
