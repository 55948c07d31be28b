package com.sdk.plus;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sdk.plus wake-up components, declared for other apps: the activity hands on the wake-up and closes at once. */
@RunWith(RobolectricTestRunner.class)
public class WakeComponentsTest {

    @Test
    public void otherAppsCanWakeTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        Intent activity = new Intent().setClassName(app.getPackageName(), EnhActivity.class.getName());
        Intent service = new Intent().setClassName(app.getPackageName(), EnhService.class.getName());
        assertTrue(pm.resolveActivity(activity, 0).activityInfo.exported);
        assertTrue(pm.resolveService(service, 0).serviceInfo.exported);
        assertTrue(Robolectric.buildActivity(EnhActivity.class, activity).setup().get().isFinishing());
        assertNotNull(Robolectric.buildService(EnhService.class, service).create().get().onBind(service));
    }
}
