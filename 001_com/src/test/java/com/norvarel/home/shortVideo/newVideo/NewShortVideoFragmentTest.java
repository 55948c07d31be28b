package com.norvarel.home.shortVideo.newVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.norvarel.browserq.main.MainActivity;
import com.norvarel.browserq.main.tab.HomeTabModel;
import com.norvarel.open.common.utils.SpUtils;
import com.norvarel.testing.LocalApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The short-video tab of MainActivity lists the server's videos. */
@RunWith(RobolectricTestRunner.class)
public class NewShortVideoFragmentTest {

    @Test
    public void shortVideoTabListsTheServersVideos() throws Exception {
        LocalApi.start();
        // the cached tab list opens MainActivity on its short-video tab
        SpUtils.putObject("key_home_tab_list_1", new Gson().fromJson("{\"tabs\":[0,1,2,3,4],\"select_position\":2}", HomeTabModel.class));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(com.norvarel.feed.video.R.id.community_recycler_view);
        System.out.println("DBG fragments " + main.getSupportFragmentManager().getFragments());
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) System.out.println("DBG " + f + " view=" + f.getView() + " hidden=" + f.isHidden());
        assertNotNull(list);
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(4, list.getAdapter().getItemCount());
    }
}
