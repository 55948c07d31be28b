package com.norvarel.qukan.videoplayer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;

import com.norvarel.qukan.videoplayer.utils.VideoUris;
import com.qukan.media.player.QkmPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's video view playing through its default player, QkMediaPlayer. */
@RunWith(RobolectricTestRunner.class)
public class QkVideoViewTest {
    private QkVideoView play(Uri uri) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QkVideoView video = new QkVideoView(activity);
        activity.setContentView(video);
        video.playVideo(uri, null);
        shadowOf(Looper.getMainLooper()).idle();
        return video;
    }

    @Test
    public void releasingThePlayerStopsItsNativeView() {
        QkVideoView video = play(VideoUris.buildRemoteUri("http://127.0.0.1/v.mp4"));
        assertTrue(video.isPlaying());
        QkmPlayerView view = (QkmPlayerView) video.getRenderView();
        video.releasePlayer();
        assertFalse(view.QkmIsPlaying());
    }

    @Test
    public void aLocalVideoPlays() {
        assertTrue(play(Uri.parse("common://local?path=/sdcard/v.mp4")).isPlaying());
    }
}
