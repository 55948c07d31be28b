/*
 * Opens three collection screens in turn against the local API server and checks what each one's
 * RecyclerView adapter holds: the classify screen's two categories, the more-collections screen's
 * first item and collection 501's videos. The listed helper builds any of these activities from an
 * intent. It polls the main looper until the adapter has data and returns that data for the
 * assertions.
 */
package com.norvarel.feed.video.collection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvarel.feed.video.R;
import com.norvarel.feed.video.collectionTab.FeedCollectionClassifyActivity;
import com.norvarel.feed.video.detail.model.ShortVideoItemModel;
import com.norvarel.feed.video.mutilCollection.FeedMoreCollectionActivity;
import com.norvarel.feed.video.mutilCollection.model.CollectionData;
import com.norvarel.testing.LocalApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The collection screens, opened as FeedNavigator opens them, list the server's categories, collections and a collection's videos. */
@RunWith(RobolectricTestRunner.class)
public class FeedCollectionListActivityTest {

    private static List<?> listed(Class<? extends Activity> screen, Intent intent, int listId) throws InterruptedException {
        // setClass points the caller's intent at the given screen and keeps its extras, which is
        // how each screen receives its title or collection id.
        Activity activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        RecyclerView list = activity.findViewById(listId);
        // Polls up to 100 times with 50 ms sleeps, about five seconds, idling the main looper each
        // round so the server response can fill the adapter. If the adapter stays empty the loop
        // simply ends, and the assertions then fail on the empty list.
        for (int i = 0; i < 100 && (list.getAdapter() == null || ((BaseQuickAdapter) list.getAdapter()).getData().isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return ((BaseQuickAdapter) list.getAdapter()).getData();
    }

    @Test
    public void listTheServersCollectionsAndTheirVideos() throws Exception {
        LocalApi.start();
        assertEquals(2, listed(FeedCollectionClassifyActivity.class, new Intent(), R.id.feed_collection_classify_recycler_view).size());

        List<?> collections = listed(FeedMoreCollectionActivity.class, new Intent().putExtra("FEED_COLLECTION_TITLE", "All"),
                R.id.feed_more_collection_recycler_view);
        assertEquals("Kitchen basics", ((CollectionData.CollectionItem) collections.get(0)).getName());

        List<?> videos = listed(FeedCollectionListActivity.class, new Intent().putExtra("FEED_COLLECTION_ID", 501L)
                .putExtra("FEED_COLLECTION_NAME", "Kitchen basics"), R.id.feed_collection_list_recycler_view);
        assertEquals(2, videos.size());
        assertEquals("Making fresh noodles by hand", ((ShortVideoItemModel) videos.get(0)).getDescription());
    }
}
