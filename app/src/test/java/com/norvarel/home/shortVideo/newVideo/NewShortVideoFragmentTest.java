package com.norvarel.home.shortVideo.newVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.norvarel.browserq.R;
import com.norvarel.browserq.main.MainActivity;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.common.start.ColdStartTask;
import com.norvarel.open.common.utils.UserSession;
import com.norvarel.open.qbase.abswitch.AbSwitchConfig;
import com.norvarel.testing.LocalApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/** MainActivity's short-video tab (NewShortVideoFragment, through FragmentFactory and the Router) lists the server's videos. */
@RunWith(RobolectricTestRunner.class)
public class NewShortVideoFragmentTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static MainActivity openShortVideoTab() throws InterruptedException {
        LocalApi.start();
        // a user signed in on an earlier start, whose cold-start config brought the server's switches
        // (review blocking off: the short-video tab is there)
        UserModel user = new UserModel();
        user.setToken("dev-session");
        UserSession.saveUserModel(user);
        new ColdStartTask(null).run();
        AbSwitchConfig switches = ServiceManager.getService(AbSwitchConfig.class);
        waitFor(() -> switches.getFeatureItem("review_block") != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.main_bottom_tab_short_video).performClick();
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof NewShortVideoFragment && f.isVisible()));
        RecyclerView list = main.findViewById(com.norvarel.feed.video.R.id.community_recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return main;
    }

    @Test
    public void shortVideoTabListsTheServersVideos() throws Exception {
        MainActivity main = openShortVideoTab();
        RecyclerView list = main.findViewById(com.norvarel.feed.video.R.id.community_recycler_view);
        assertEquals(4, list.getAdapter().getItemCount());
    }
}
