/*
 * Controls playback of one ad template's video in a detail view. The constructor reads the
 * optional play config, wraps the view in a DetailVideoPlayer, attaches an error-reporting
 * listener and sets up the video source. It prepares the player only when auto-play is allowed,
 * and starts on prepare only if the view is visible. resumePlay registers a visibility listener
 * that starts or pauses playback, and release removes it and releases the player. Auto-play is
 * allowed by the config flag, a Wi-Fi connection or allowAutoStart, and once allowed it stays
 * allowed. Sound is full or zero volume, and losing audio focus mutes it for the rest of this
 * controller's life.
 */
package com.kwad.sdk.videoplay;

import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ksad.download.utils.NetworkUtils;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.contentalliance.detail.video.DetailVideoPlayer;
import com.kwad.sdk.contentalliance.detail.video.DetailVideoView;
import com.kwad.sdk.contentalliance.detail.video.SimpleVideoPlayStateListener;
import com.kwad.sdk.contentalliance.detail.video.VideoPlayInfo;
import com.kwad.sdk.contentalliance.detail.video.VideoPlayStateListener;
import com.kwad.sdk.contentalliance.detail.video.VideoSource;
import com.kwad.sdk.core.log.ErrorReporter;
import com.kwad.sdk.core.report.AdReportManager;
import com.kwad.sdk.core.response.photo.AdInfoHelper;
import com.kwad.sdk.core.response.photo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.video.player.KsMediaPlayer;
import com.kwad.sdk.core.view.VisibilityMonitor;
import com.kwad.sdk.utils.AudioFocusManager;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class VideoPlayController {
    private AdTemplate adTemplate;
    /**
     * Read once from the ad info and paired with the current time in every VideoPlayInfo handed to
     * the player.
     */
    private long startTime;
    
    private DetailVideoPlayer videoPlayer;
    private Context context;
    /**
     * Latched: canAutoPlay and allowAutoStart only ever set it to true, never back to false.
     */
    private boolean autoStart;
    /**
     * Can be cleared by startPlayback when audio focus is lost, after which playback stays muted.
     */
    private boolean soundEnabled;
    private SimpleVideoPlayStateListener playerListener;
    private VisibilityMonitor visibilityMonitor;
    private boolean noCache;

    /**
     * Active only between resumePlay and release; it maps visible to startPlayback and hidden to
     * pausePlayback.
     */
    private VisibilityMonitor.VisibilityChangeListener playStateListener = new VisibilityMonitor.VisibilityChangeListener() {
        @Override
        public void onVisibilityChanged(boolean currentlyVisible) {
            MethodBeat.i(9859);
            if (currentlyVisible) {
                startPlayback();
            } else {
                pausePlayback();
            }
            MethodBeat.o(9859);
        }
    };

    public VideoPlayController(@NonNull AdTemplate template, @NonNull VisibilityMonitor monitor, @NonNull DetailVideoView playerView,
                               @Nullable final KsAdVideoPlayConfig videoPlayConfig) {
        MethodBeat.i(9844);
        noCache = false;
        adTemplate = template;
        startTime = AdInfoHelper.getVideoStartTime(AdTemplateHelper.getAdInfo(adTemplate));
        visibilityMonitor = monitor;
        // A null config means muted and no data-flow auto start, though Wi-Fi can still enable
        // auto-play later.
        soundEnabled = videoPlayConfig != null && videoPlayConfig.isVideoSoundEnable();
        autoStart = videoPlayConfig != null && videoPlayConfig.isDataFlowAutoStart();
        context = playerView.getContext();
        videoPlayer = new DetailVideoPlayer(playerView);
        // Any throwable from isNoCache is reported, and noCache keeps its default of false.
        try {
            if (videoPlayConfig != null) {
                noCache = videoPlayConfig.isNoCache();
            }
        } catch (Throwable t) {
            ErrorReporter.printStackTrace(t);
        }
        playerListener = new SimpleVideoPlayStateListener() {
            @Override
            public void onVideoPlayError(int what, int extra) {
                MethodBeat.i(9857);
                super.onVideoPlayError(what, extra);
                AdReportManager.reportVideoPlayError(adTemplate, what, extra);
                MethodBeat.o(9857);
            }
        };
        // Registered before setupPlayer, so the error reporter is already attached when
        // prepareAsync runs.
        videoPlayer.addVideoPlayStateListener(playerListener);
        setupPlayer();
        videoPlayer.setOnPreparedListener(new KsMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(KsMediaPlayer kSMediaPlayer) {
                MethodBeat.i(9858);
                // When this check fails, the prepared video waits for resumePlay, a visibility
                // change or allowAutoStart to start it.
                if (canAutoPlay() && visibilityMonitor.isVisible()) {
                    VideoPlayInfo playInfo = new VideoPlayInfo(startTime, System.currentTimeMillis());
                    videoPlayer.setVideoPlayInfo(playInfo);
                    videoPlayer.start();
                }
                MethodBeat.o(9858);
            }
        });
        MethodBeat.o(9844);
    }

    /**
     * True sets both channels to full volume; false sets both to zero.
     */
    private void setVolume(boolean z) {
        MethodBeat.i(9853);
        if (z) {
            videoPlayer.setVolume(1.0f, 1.0f);
            MethodBeat.o(9853);
            return;
        }
        videoPlayer.setVolume(0.0f, 0.0f);
        MethodBeat.o(9853);
    }

    private void setupPlayer() {
        MethodBeat.i(9847);
        VideoSource videoSource = new VideoSource.Builder()
                .setVideoUrl(AdTemplateHelper.getVideoUrl(adTemplate))
                .setVideoPlayerStatus(adTemplate.mVideoPlayerStatus)
                .setNoCache(noCache)
                .setVideoPlayInfo(VideoPlayInfo.fromAdTemplate(adTemplate)).build();
        videoPlayer.setVideoSource(videoSource);
        setVolume(soundEnabled);
        // Without auto-play permission the source and volume are set, but the player is not
        // prepared.
        if (!canAutoPlay()) {
            MethodBeat.o(9847);
            return;
        }
        videoPlayer.prepareAsync();
        MethodBeat.o(9847);
    }

    /**
     * If the flag is false, it is replaced by the current Wi-Fi state. For example, if Wi-Fi is
     * connected on the first check, this returns true on every later call even after Wi-Fi drops.
     */
    private boolean canAutoPlay() {
        MethodBeat.i(9854);
        if (!autoStart) {
            autoStart = NetworkUtils.isWifiConnected(context);
        }
        boolean z = autoStart;
        MethodBeat.o(9854);
        return z;
    }

    public void resumePlay() {
        MethodBeat.i(9845);
        // The timestamp is taken on entry, before any setupPlayer work, and used as the play start
        // time.
        long currentTimeMillis = System.currentTimeMillis();
        // A player with no source is set up again before starting.
        if (videoPlayer.getVideoSource() == null) {
            setupPlayer();
        }
        if (canAutoPlay() && visibilityMonitor.isVisible()) {
            VideoPlayInfo playInfo = new VideoPlayInfo(startTime, currentTimeMillis);
            videoPlayer.setVideoPlayInfo(playInfo);
            videoPlayer.start();
        }
        visibilityMonitor.addVisibilityChangeListener(playStateListener);
        MethodBeat.o(9845);
    }

    public void release() {
        MethodBeat.i(9846);
        visibilityMonitor.removeVisibilityChangeListener(playStateListener);
        videoPlayer.release();
        MethodBeat.o(9846);
    }

    /**
     * A null listener is ignored.
     */
    @MainThread
    public void addPlayerListener(VideoPlayStateListener videoPlayerStateListener) {
        MethodBeat.i(9850);
        if (videoPlayerStateListener == null) {
            MethodBeat.o(9850);
            return;
        }
        videoPlayer.addVideoPlayStateListener(videoPlayerStateListener);
        MethodBeat.o(9850);
    }

    @MainThread
    public void removePlayerListener(VideoPlayStateListener videoPlayerStateListener) {
        MethodBeat.i(9851);
        if (videoPlayerStateListener == null) {
            MethodBeat.o(9851);
            return;
        }
        videoPlayer.removeVideoPlayStateListener(videoPlayerStateListener);
        MethodBeat.o(9851);
    }

    /**
     * Only a visibility change calls this here. It resumes rather than starts, and does nothing
     * while auto-play is not allowed.
     */
    public void startPlayback() {
        MethodBeat.i(9848);
        if (!canAutoPlay()) {
            MethodBeat.o(9848);
            return;
        }
        if (soundEnabled) {
            // Focus is requested only when sound is on; if it is reported lost, the player is
            // muted and soundEnabled is cleared.
            AudioFocusManager.getInstance().requestAudioFocus(false);
            if (AudioFocusManager.getInstance().isAudioFocusLost()) {
                soundEnabled = false;
                setVolume(soundEnabled);
            }
        }
        videoPlayer.resume();
        MethodBeat.o(9848);
    }

    public void pausePlayback() {
        MethodBeat.i(9849);
        videoPlayer.pause();
        MethodBeat.o(9849);
    }

    @MainThread
    public void onPageHidden() {
        MethodBeat.i(9852);
        if (videoPlayer != null) {
            videoPlayer.stop();
            videoPlayer.release();
        }
        MethodBeat.o(9852);
    }

    /**
     * Sets the flag without checking Wi-Fi and starts at once if visible; otherwise a later
     * visibility change or resumePlay starts playback.
     */
    public void allowAutoStart() {
        MethodBeat.i(9855);
        this.autoStart = true;
        if (this.visibilityMonitor.isVisible()) {
            VideoPlayInfo playInfo = new VideoPlayInfo(this.startTime, System.currentTimeMillis());
            this.videoPlayer.setVideoPlayInfo(playInfo);
            this.videoPlayer.start();
        }
        MethodBeat.o(9855);
    }
}
