package com.norvarel.qukan.lib.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * IMPLLocationService, bound through its manifest entry, asks the served amap client (4.7.0) once for all waiting
 * callers; amap answers an error here, and each caller gets "no location" (null) once.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    @Test
    public void eachWaitingCallerHearsAmapsAnswerOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION); // the one the manifest asks for
        Intent intent = new Intent(app, IMPLLocationService.class);
        ILocationService service = ILocationService.Stub.asInterface(
                Robolectric.buildService(IMPLLocationService.class, intent).create().get().onBind(intent));
        final List<MapLocationModel> results = new ArrayList<>();
        LocationCallback.Stub callback = new LocationCallback.Stub() {
            @Override
            public void onLocationResult(MapLocationModel model) {
                results.add(model);
            }
        };
        service.locate(callback);
        service.locate(callback); // waits for the first request's answer
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // amap's thread runs on this clock
            Thread.sleep(100);
        }
        assertEquals(2, results.size());
        assertNull(results.get(0));
        String error = ShadowLog.getLogsForTag("AmapError").get(0).msg;
        assertTrue(error, error.contains("ErrCode:12")); // amap 4.7.0 also wants fine location
    }
}
