package com.norvarel.framework.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.norvarel.person.PersonFragment;
import com.norvarel.person.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The route table finds the annotated classes: a fragment is made, an activity is started with the query as extras. */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    @Test
    public void routesReachTheirClasses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Object fragment = Router.build("rz_browser://com.norvarel.browserq/fragment/home/my").getFragment(host);
        assertTrue(fragment instanceof PersonFragment);

        assertTrue(Router.build("rz_browser://com.norvarel.browserq/activity/setting?from=test").go(host));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("test", started.getStringExtra("from"));
    }

    @Test
    public void anUnknownRouteOpensNothing() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertNull(Router.findTarget("rz_browser://com.norvarel.browserq/activity/nowhere"));
        assertFalse(Router.build("rz_browser://com.norvarel.browserq/activity/nowhere").go(host));
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
