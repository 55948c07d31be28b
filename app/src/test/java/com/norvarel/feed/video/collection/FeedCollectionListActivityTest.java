package com.norvarel.feed.video.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvarel.feed.video.R;
import com.norvarel.feed.video.collectionTab.FeedCollectionClassifyActivity;
import com.norvarel.feed.video.detail.model.ShortVideoItemModel;
import com.norvarel.feed.video.mutilCollection.FeedMoreCollectionActivity;
import com.norvarel.feed.video.mutilCollection.model.CollectionData;
import com.norvarel.qukan.app.ApiHostHolder;
import com.norvarel.testing.LocalApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/** The collection screens, opened as FeedNavigator opens them, list the server's categories, collections and a collection's videos; the collection screen shows its episodes. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp") // a phone's screen
public class FeedCollectionListActivityTest {

    private static RecyclerView shown(Class<? extends Activity> screen, Intent intent, int listId) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        RecyclerView list = activity.findViewById(listId);
        for (int i = 0; i < 100 && (list.getAdapter() == null || ((BaseQuickAdapter) list.getAdapter()).getData().isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return list;
    }

    private static List<?> listed(Class<? extends Activity> screen, Intent intent, int listId) throws InterruptedException {
        return ((BaseQuickAdapter) shown(screen, intent, listId).getAdapter()).getData();
    }

    @Test
    public void listTheServersCollectionsAndTheirVideos() throws Exception {
        LocalApi.start();
        RecyclerView categories = shown(FeedCollectionClassifyActivity.class, new Intent(), R.id.feed_collection_classify_recycler_view);
        assertEquals(2, ((BaseQuickAdapter) categories.getAdapter()).getData().size());
        // the loaded categories are shown, not the error box
        assertFalse(categories.getRootView().findViewById(R.id.feed_collection_classify_status_view)
                .findViewById(R.id.feed_common_error_view_retry).isShown());

        List<?> collections = listed(FeedMoreCollectionActivity.class, new Intent().putExtra("FEED_COLLECTION_TITLE", "All"),
                R.id.feed_more_collection_recycler_view);
        assertEquals("Kitchen basics", ((CollectionData.CollectionItem) collections.get(0)).getName());

        RecyclerView episodes = shown(FeedCollectionListActivity.class, new Intent().putExtra("FEED_COLLECTION_ID", 501L)
                .putExtra("FEED_COLLECTION_NAME", "Kitchen basics"), R.id.feed_collection_list_recycler_view);
        List<?> videos = ((BaseQuickAdapter) episodes.getAdapter()).getData();
        assertEquals(2, videos.size());
        assertEquals("Making fresh noodles by hand", ((ShortVideoItemModel) videos.get(0)).getDescription());
        // the screen shows both episodes, and no status box lies over them
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("第1集 | Making fresh noodles by hand",
                ((TextView) episodes.getChildAt(0).findViewById(R.id.feed_collection_description)).getText().toString());
        assertTrue(episodes.getChildAt(1).findViewById(R.id.feed_collection_description).isShown());
        assertTrue(episodes.getChildAt(1).getBottom() <= episodes.getHeight());
        View status = episodes.getRootView().findViewById(R.id.feed_collection_list_status_view);
        assertFalse(status.findViewById(R.id.feed_common_error_view_retry).isShown());
        assertFalse(status.findViewById(R.id.loading_view_container).isShown());
    }

    @Test
    public void aFailedFirstLoadOfTheCategoriesOffersRetry() throws Exception {
        String api = LocalApi.start();
        ApiHostHolder.setHost("http://127.0.0.1:1"); // the server can't be reached
        Activity activity = Robolectric.buildActivity(FeedCollectionClassifyActivity.class).setup().get();
        View retry = activity.findViewById(R.id.feed_collection_classify_status_view).findViewById(R.id.feed_common_error_view_retry);
        for (int i = 0; i < 100 && !retry.isShown(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(retry.isShown());
        ApiHostHolder.setHost(api);
        retry.performClick();
        RecyclerView categories = activity.findViewById(R.id.feed_collection_classify_recycler_view);
        for (int i = 0; i < 100 && ((BaseQuickAdapter) categories.getAdapter()).getData().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(2, ((BaseQuickAdapter) categories.getAdapter()).getData().size());
        assertFalse(retry.isShown());
    }
}
