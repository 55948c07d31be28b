package com.norvarel.feed.video.collection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvarel.feed.video.R;
import com.norvarel.feed.video.detail.model.ShortVideoItemModel;
import com.norvarel.testing.LocalApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A collection's page (as FeedNavigator.openCollectionList opens it) lists the collection's videos from the server. */
@RunWith(RobolectricTestRunner.class)
public class FeedCollectionListActivityTest {

    @Test
    public void listsTheCollectionsVideos() throws Exception {
        LocalApi.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedCollectionListActivity.class)
                .putExtra("FEED_COLLECTION_ID", 501L).putExtra("FEED_COLLECTION_NAME", "Kitchen basics");
        FeedCollectionListActivity activity = Robolectric.buildActivity(FeedCollectionListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.feed_collection_list_recycler_view);
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        List<?> videos = ((BaseQuickAdapter) list.getAdapter()).getData();
        assertEquals(2, videos.size());
        assertEquals("Making fresh noodles by hand", ((ShortVideoItemModel) videos.get(0)).getDescription());
    }
}
