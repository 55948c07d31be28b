package com.norvarel.qukan.content.videodetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.router.Router;
import com.norvarel.feed.news.R;
import com.norvarel.qukan.content.app.AppPrefKeys;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.utils.ContentUtils;
import com.norvarel.qukan.objectreader.object.QkJsonWriter;
import com.norvarel.qukan.videoplayer.QkVideoView;
import com.norvarel.qukan.videoplayer.utils.VideoUris;
import com.norvarel.testing.LocalApi;

import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A video item of the feed routes to VideoDetailsActivity, which shows the server's title, plays and ends. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailsActivityTest {

    /** The video item "204" as the server's list gives it to the feed. */
    private static NewsItemModel listedVideo() throws Exception {
        String list;
        try (Scanner in = new Scanner(new URL(LocalApi.start() + "/content/releatedVideo?content_id=201").openStream(), "UTF-8")) {
            list = in.useDelimiter("\\A").next();
        }
        JsonArray items = JsonParser.parseString(list).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("data");
        NewsItemModel item = JSONUtils.fromJson(items.get(items.size() - 1).toString(), NewsItemModel.class);
        assertEquals("204", item.id);
        return item;
    }

    /** The item's detail page, opened as NewsTabFragment's item click opens it. */
    private static VideoDetailsActivity opened(NewsItemModel item) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putParcelable("field_news_item_element", QkJsonWriter.toQkJsonObject(item));
        bundle.putString("field_content_id", item.id);
        assertTrue(Router.build(ContentUtils.getUrlByModel(item)).with(bundle).go(host));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(VideoDetailsActivity.class, next).setup().get();
    }

    @Test
    public void anMp4VideoGivenByItsIdPlaysTheAddressTheServerGives() throws Exception {
        AppPrefKeys.baseUrl = LocalApi.start(); // the content API's host, read once, on the stand-in too
        NewsItemModel item = listedVideo();
        item.setVideoSourceType("mp4"); // the item names its video by id only, with no video info
        item.videoInfo = null;
        VideoDetailsActivity activity = opened(item);
        QkVideoView video = activity.findViewById(R.id.qk_video_view_id);
        for (int i = 0; i < 100 && !VideoUris.getPathFromUri(video.getVideoUri()).endsWith("/media/204.mp4"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(VideoUris.getPathFromUri(video.getVideoUri()).endsWith("/media/204.mp4"));
    }

    @Test
    public void aFeedVideoOpensItsDetailAndPlays() throws Exception {
        VideoDetailsActivity activity = opened(listedVideo());
        TextView title = activity.findViewById(R.id.tv_video_title);
        for (int i = 0; i < 100 && !"Unboxing a folding phone".contentEquals(title.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("Unboxing a folding phone", title.getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tv_video_time)).getText().toString().startsWith("2025-12-1")); // published 2025-12-14
        // not on Wi-Fi: the traffic tip holds the video until the user goes on
        QkVideoView video = activity.findViewById(R.id.qk_video_view_id);
        assertFalse(video.isPlaying());
        assertTrue(activity.findViewById(R.id.btn_continuance).getHeight() > 0); // the prompt's button is in sight
        activity.findViewById(R.id.btn_continuance).performClick();
        for (int i = 0; i < 100 && !video.isPlaying(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(video.isPlaying());
        // in full screen the video plays to its end: the page leaves full screen and, with the end-ad
        // scene off and no next video, closes the end panel and stays on the finished video
        activity.findViewById(R.id.fullscreen).performClick();
        assertTrue(video.isFullScreen());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertTrue(video.isCompleted());
        assertFalse(video.isFullScreen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(View.GONE, activity.findViewById(R.id.video_title).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.avnd_view_ad).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.replay_panel).getVisibility());
        assertEquals("Unboxing a folding phone", title.getText().toString());
    }
}
