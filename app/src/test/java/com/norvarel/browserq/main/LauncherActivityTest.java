package com.norvarel.browserq.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.norvarel.browserq.R;
import com.norvarel.browserq.application.RZApplication;
import com.norvarel.open.common.utils.SpUtils;
import com.norvarel.platform.datatracker.DataTracker;
import com.norvarel.testing.LocalApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The start: the manifest's application and launcher, the agreement dialog, agree and deny. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Test
    public void agreeingStoresTheFlagAndLeadsOn() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof RZApplication);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertFalse(SpUtils.getBoolean("key_user_has_agree", false));

        dialog.findViewById(R.id.tv_agree).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(SpUtils.getBoolean("key_user_has_agree", false));
        // then READ_PHONE_STATE is asked once, through the permission dialog and the system's request
        ShadowDialog.getLatestDialog().findViewById(com.norvarel.open.averse.R.id.permission_agree_btn).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        assertEquals(5002, request.requestCode);
        launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void laterStartRunsTheColdStartQueue() {
        LocalApi.start();
        SpUtils.putBoolean("key_user_has_agree", true); // agreed on an earlier start
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // RZApplication's queue ran its tasks (DATA_TRACKER among them) through PrivacyStartup, then on to the main screen
        assertNotNull(DataTracker.get());
        assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void denyingFinishesTheLauncher() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree).performClick();

        assertTrue(launcher.isFinishing());
        assertFalse(SpUtils.getBoolean("key_user_has_agree", false));
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }
}
