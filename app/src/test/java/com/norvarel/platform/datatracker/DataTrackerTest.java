package com.norvarel.platform.datatracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.norvarel.browserq.main.MainActivity;
import com.norvarel.open.common.utils.SpUtils;
import com.norvarel.platform.datatracker.service.InstantTrackerService;
import com.norvarel.testing.LocalApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** Leaving the main screen sends its page-leave event through the tracker services to the server. */
@RunWith(RobolectricTestRunner.class)
public class DataTrackerTest {

    @Test
    public void pageLeaveEventArrivesAtTheServer() throws Exception {
        LocalApi.start();
        SpUtils.putBoolean("key_user_has_agree", true); // the launcher's agreement, accepted
        // the cold start queue's DATA_TRACKER task (SparkMainMethodEnum), which runs at a start after the agreement
        DataTracker.init(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(MainActivity.class).setup().pause();
        boolean found = false;
        for (int i = 0; i < 100 && !found; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            for (JsonObject e : LocalApi.server().events()) {
                found |= e.toString().contains("page_use_time");
            }
        }
        assertTrue(found);
    }

    /** In batch mode with no backup service, a failed batch does not strand the events queued behind it. */
    @Test
    public void eventsQueuedBehindAFailedBatchStillArrive() throws Exception {
        LocalApi.start();
        SpUtils.putBoolean("key_user_has_agree", true);
        DataTracker.init(RuntimeEnvironment.getApplication());
        DataTracker.setInstantBatchEnable(true);
        final AtomicBoolean firstPost = new AtomicBoolean(true);
        InstantTrackerService service = new InstantTrackerService(RuntimeEnvironment.getApplication()) {
            @Override
            protected String getServerAddress() {
                // the first batch meets a network error: nothing listens on port 1
                return firstPost.getAndSet(false) ? "http://127.0.0.1:1/track" : super.getServerAddress();
            }
        };
        List<TrackEvent> events = new ArrayList<>();
        for (int i = 0; i < 25; i++) { // one batch of 20, then 5 behind it
            TrackEvent e = new TrackEvent();
            e.put("event", "queued_" + i + "_");
            events.add(e);
        }
        try {
            service.onEvent(events);
            int arrived = 0;
            for (int i = 0; i < 100 && arrived < 5; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
                arrived = 0;
                for (JsonObject e : LocalApi.server().events()) {
                    for (int k = 20; k < 25; k++) {
                        arrived += e.toString().contains("queued_" + k + "_") ? 1 : 0;
                    }
                }
            }
            assertEquals(5, arrived);
        } finally {
            DataTracker.setInstantBatchEnable(false);
        }
    }
}
