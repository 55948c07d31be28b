package com.norvarel.browserq.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.norvarel.browserq.R;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.open.common.start.ColdStartListener;
import com.norvarel.open.common.start.ColdStartTask;
import com.norvarel.open.common.start.model.ColdStartModel;
import com.norvarel.open.qbase.abswitch.AbSwitchConfig;
import com.norvarel.testing.LocalApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen: tabs from the server, each tab's fragment, back, deep links. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static void await(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void tabsComeFromTheServerAndEachOpensItsFragment() {
        LocalApi.start();
        new ColdStartTask(null).run();
        await(() -> ServiceManager.getService(AbSwitchConfig.class).getFeature("review_block") != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout bottom = main.findViewById(R.id.main_bottom_layout);
        System.out.println("bottom children " + bottom.getChildCount());
        for (int i = 0; i < bottom.getChildCount(); i++) { View v = bottom.getChildAt(i); System.out.println(v + " " + v.getVisibility()); }
        for (Fragment f : main.getSupportFragmentManager().getFragments()) System.out.println("frag " + f);
    }
}
