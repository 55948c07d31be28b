package com.norvarel.lockpop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvenor.advlib.ui.LockScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start (the ad SDK's init in BaseApplication) joins the lock-screen library; screen off opens the pop. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenPopTest {

    @Test
    public void screenOffShowsTheLockScreenPage() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(CoreService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(DaemonJobService.class.getName(), jobs.getPendingJob(1000).getService().getClassName());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        Intent pop = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), pop.getComponent().getClassName());
        LockScreenActivity page = Robolectric.buildActivity(LockScreenActivity.class, pop).setup().get();
        ViewGroup content = page.findViewById(android.R.id.content);
        assertEquals("广告", ((TextView) content.getChildAt(0)).getText().toString());
        assertTrue(pop.getStringExtra("LOCK_SCREEN").isEmpty()); // reported shown to the callback once
    }
}
