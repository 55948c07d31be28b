package com.norvarel.qukan.risk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.norvarel.qkbase.permission.PermissionExplainDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Runtime permission requests through RiskAverseKit, whose managed permissions get an explanation first. */
@RunWith(RobolectricTestRunner.class)
public class RiskAverseKitTest {
    @Test
    public void theManagedPermissionIsExplainedWhereverItStandsInTheRequest() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RiskAverseKit.requestPermissions(activity, new String[]{Manifest.permission.INTERNET, Manifest.permission.CAMERA}, 7);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PermissionExplainDialog);
    }
}
