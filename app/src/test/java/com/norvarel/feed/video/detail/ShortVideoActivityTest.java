package com.norvarel.feed.video.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvarel.feed.video.R;
import com.norvarel.feed.video.collection.FeedCollectionListActivity;
import com.norvarel.testing.LocalApi;
import com.qukan.media.player.QkmPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** A video picked on a collection's page opens ShortVideoActivity, which plays it on the player stand-in; the controls follow the player to its end. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoActivityTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static QkmPlayerView player(View view) {
        if (view instanceof QkmPlayerView) {
            return (QkmPlayerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            QkmPlayerView found = player(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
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
        RecyclerView pager = activity.findViewById(R.id.community_recycler_view);
        waitFor(() -> pager.getChildCount() > 0 && pager.getChildAt(0).findViewById(R.id.imv_pause) != null);
        View page = pager.getChildAt(0);
        View pause = page.findViewById(R.id.imv_pause);
        View panel = page.findViewById(R.id.fl_control_panel_container);
        waitFor(() -> page.findViewById(R.id.buffer_bar).getVisibility() == View.GONE);
        // prepared and rendering: the buffering bar and the pause icon are gone
        assertEquals(View.GONE, page.findViewById(R.id.buffer_bar).getVisibility());
        assertEquals(View.GONE, pause.getVisibility());
        QkmPlayerView player = player(page);
        assertTrue(player.QkmIsPlaying());

        // a single tap pauses: the pause icon shows
        long t = SystemClock.uptimeMillis();
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        waitFor(() -> pause.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, pause.getVisibility());
        assertFalse(player.QkmIsPlaying());
        // the pause icon plays again and goes away
        pause.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, pause.getVisibility());
        assertTrue(player.QkmIsPlaying());

        // the progress bar follows the player's clock (a bare url: QkmPlayerView.DEFAULT_DURATION_MS)
        ProgressBar progress = page.findViewById(R.id.progress_bar);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(progress.getProgress() >= 30 && progress.getProgress() <= 40);
        // at the end it is full and the player stops; a tap brings the play icon, which plays it again from the start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(100, progress.getProgress());
        assertFalse(player.QkmIsPlaying());
        t = SystemClock.uptimeMillis();
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        waitFor(() -> pause.getVisibility() == View.VISIBLE);
        pause.performClick();
        assertTrue(player.QkmIsPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(progress.getProgress() > 0 && progress.getProgress() <= 20);
    }
}
