package com.norvarel.platform.datatracker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.norvarel.browserq.main.MainActivity;
import com.norvarel.open.common.utils.SpUtils;
import com.norvarel.testing.LocalApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
