package com.norvarel.platform.datatracker.service;

import android.content.Context;

import com.norvarel.platform.datatracker.InnoTrackEvent;
import com.norvarel.platform.datatracker.IStrategy;
import com.norvarel.platform.datatracker.TrackerService;
import com.norvarel.platform.datatracker.utils.TrackerUtils;

import java.util.HashMap;
import java.util.Map;

/** Inno events, cached and posted in batches per the strategy (see DelayQueueTrackerService). */
public class InnoDelayTrackerService extends DelayQueueTrackerService<InnoTrackEvent> {
    public InnoDelayTrackerService(Context context, IStrategy strategy, TrackerService backupTrackerService) {
        super(context, strategy, backupTrackerService);
    }

    @Override
    protected InnoTrackEvent make(Map<String, Object> eventMap) {
        return InnoTrackEvent.make(eventMap);
    }

    @Override
    protected String getServerAddress() {
        return TrackerUtils.getService().getInnoServerAddress();
    }

    @Override
    protected HashMap<String, String> getPostHead(String versionCode, String versionName) {
        return TrackerUtils.getInnoPostHead(versionCode, versionName);
    }

    @Override
    protected HashMap<String, String> getPostHead(String versionCode, String versionName, boolean needEncode) {
        return TrackerUtils.getInnoPostHead(versionCode, versionName, needEncode);
    }

    @Override
    protected boolean supportEncrypt() {
        return true;
    }
}
