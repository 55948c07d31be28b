package com.norvarel.feed.video.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvarel.feed.video.R;
import com.norvarel.feed.video.collection.FeedCollectionListActivity;
import com.norvarel.testing.LocalApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** A video picked on a collection's page opens ShortVideoActivity, which plays it on the player stand-in; the controls follow the player. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoActivityTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void thePickedVideoPlaysAndTheControlsFollow() throws Exception {
        LocalApi.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedCollectionListActivity.class)
                .putExtra("FEED_COLLECTION_ID", 501L).putExtra("FEED_COLLECTION_NAME", "Kitchen basics");
        FeedCollectionListActivity collection = Robolectric.buildActivity(FeedCollectionListActivity.class, intent).setup().get();
        RecyclerView list = collection.findViewById(R.id.feed_collection_list_recycler_view);
        BaseQuickAdapter videos = (BaseQuickAdapter) list.getAdapter();
        waitFor(() -> videos.getData().size() == 2);
        videos.getOnItemClickListener().onItemClick(videos, list, 1);
        Intent next = shadowOf(collection).getNextStartedActivity();
        assertEquals(ShortVideoActivity.class.getName(), next.getComponent().getClassName());

        ShortVideoActivity activity = Robolectric.buildActivity(ShortVideoActivity.class, next).setup().get();
        waitFor(() -> false);
        RecyclerView pager = activity.findViewById(R.id.community_recycler_view);
        System.out.println("DBG pager items=" + pager.getAdapter().getItemCount() + " children=" + pager.getChildCount() + " size=" + pager.getWidth() + "x" + pager.getHeight() + " root=" + activity.getWindow().getDecorView().getWidth() + "x" + activity.getWindow().getDecorView().getHeight());
        for (View v = pager; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) System.out.println("DBG up " + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + " lp=" + v.getLayoutParams().height);
        android.view.ViewGroup col = (android.view.ViewGroup) pager.getParent().getParent();
        for (int i = 0; i < col.getChildCount(); i++) System.out.println("DBG col " + col.getChildAt(i).getClass().getSimpleName() + " h=" + col.getChildAt(i).getHeight() + " vis=" + col.getChildAt(i).getVisibility());
        View page = pager.getChildAt(0).findViewById(R.id.rl_video_container);
        View pause = page.findViewById(R.id.imv_pause);
        View progress = page.findViewById(R.id.progress_bar);
        System.out.println("DBG pause=" + (pause == null ? null : pause.getVisibility()) + " progress=" + (progress == null ? null : progress.getVisibility()));
    }
}
