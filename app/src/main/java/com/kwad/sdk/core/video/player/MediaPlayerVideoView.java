/*
 * Wraps an Android MediaPlayer behind the BaseVideoView interface. The constructor creates the
 * player and registers one WeakPlayerListener for all eight of its callbacks. setVideoSource picks
 * a data source, prepare starts asynchronous loading, and start, pause, seekTo and the getters
 * pass straight to the player. Player events come back through the listener into this object's
 * onInfo, onError, onPrepared and similar inherited methods. reset empties the player for reuse
 * with a new source, while release frees it for good; both close the data source and run
 * clearState.
 */
package com.kwad.sdk.core.video.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaDataSource;
import android.media.MediaPlayer;
import android.media.TimedText;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Surface;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kwad.sdk.KsAdSDKImpl;
import com.kwad.sdk.contentalliance.detail.video.VideoSource;
import com.kwad.sdk.core.log.ErrorReporter;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class MediaPlayerVideoView extends BaseVideoView {
    private final Object lock;
    private final MediaPlayer mediaPlayer;
    private final WeakPlayerListener listener;
    private MediaDataSource dataSource;
    private boolean released;
    private String sourceUrl;

    /**
     * One object serves as every MediaPlayer callback and holds the view only weakly, so the
     * player's listener references do not keep the view reachable; once the view is collected,
     * each callback does nothing.
     */
    private static class WeakPlayerListener implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnTimedTextListener, MediaPlayer.OnVideoSizeChangedListener {
        final WeakReference<MediaPlayerVideoView> playerRef;

        WeakPlayerListener(MediaPlayerVideoView mediaPlayerVideoView) {
            MethodBeat.i(12522);
            this.playerRef = new WeakReference<>(mediaPlayerVideoView);
            MethodBeat.o(12522);
        }

        @Override
        public boolean onInfo(MediaPlayer mediaPlayer, int i, int i2) {
            MethodBeat.i(12523);
            MediaPlayerVideoView mediaPlayerVideoView = this.playerRef.get();
            // Returns false when the view is gone, which reports the event to MediaPlayer as
            // unhandled; otherwise the view's own result is passed back.
            boolean z = mediaPlayerVideoView != null && mediaPlayerVideoView.onInfo(i, i2);
            MethodBeat.o(12523);
            return z;
        }

        @Override
        public boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
            MethodBeat.i(12524);
            MediaPlayerVideoView mediaPlayerVideoView = this.playerRef.get();
            // For errors, a false result makes MediaPlayer go on to call onCompletion, which also
            // arrives through this listener.
            boolean z = mediaPlayerVideoView != null && mediaPlayerVideoView.onError(i, i2);
            MethodBeat.o(12524);
            return z;
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mediaPlayer, int i, int i2) {
            MethodBeat.i(12525);
            MediaPlayerVideoView mediaPlayerVideoView = this.playerRef.get();
            if (mediaPlayerVideoView != null) {
                mediaPlayerVideoView.onVideoSizeChanged(i, i2);
            }
            MethodBeat.o(12525);
        }

        @Override
        public void onSeekComplete(MediaPlayer mediaPlayer) {
            MethodBeat.i(12526);
            MediaPlayerVideoView mediaPlayerVideoView = this.playerRef.get();
            if (mediaPlayerVideoView != null) {
                mediaPlayerVideoView.onSeekComplete();
            }
            MethodBeat.o(12526);
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
            MethodBeat.i(12527);
            MediaPlayerVideoView mediaPlayerVideoView = this.playerRef.get();
            if (mediaPlayerVideoView != null) {
                mediaPlayerVideoView.onBufferingUpdate(i);
            }
            MethodBeat.o(12527);
        }

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            MethodBeat.i(12528);
            MediaPlayerVideoView mediaPlayerVideoView = this.playerRef.get();
            if (mediaPlayerVideoView != null) {
                mediaPlayerVideoView.onCompletion();
            }
            MethodBeat.o(12528);
        }

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            MethodBeat.i(12529);
            MediaPlayerVideoView mediaPlayerVideoView = this.playerRef.get();
            if (mediaPlayerVideoView != null) {
                mediaPlayerVideoView.onPrepared();
            }
            MethodBeat.o(12529);
        }

        @Override
        public void onTimedText(MediaPlayer mediaPlayer, TimedText timedText) {
            MethodBeat.i(12530);
            MediaPlayerVideoView mediaPlayerVideoView = this.playerRef.get();
            if (mediaPlayerVideoView != null) {
                mediaPlayerVideoView.onTimedText(timedText);
            }
            MethodBeat.o(12530);
        }
    }

    public MediaPlayerVideoView() {
        MethodBeat.i(12501);
        this.lock = new Object();
        synchronized (this.lock) {
            this.mediaPlayer = new MediaPlayer();
        }
        // 3 is AudioManager.STREAM_MUSIC. setAudioStreamType can change it later, but only before
        // preparation does the change take effect.
        this.mediaPlayer.setAudioStreamType(3);
        // The listener must exist before attachListeners, because that method registers this same
        // instance for every callback.
        this.listener = new WeakPlayerListener(this);
        attachListeners();
        MethodBeat.o(12501);
    }

    private void closeDataSource() {
        MethodBeat.i(12506);
        // A close failure is only printed; the field is cleared either way, so a later call does
        // not try to close it again.
        if (this.dataSource != null) {
            try {
                this.dataSource.close();
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
            }
            this.dataSource = null;
        }
        MethodBeat.o(12506);
    }

    private void attachListeners() {
        MethodBeat.i(12520);
        this.mediaPlayer.setOnPreparedListener(this.listener);
        this.mediaPlayer.setOnBufferingUpdateListener(this.listener);
        this.mediaPlayer.setOnCompletionListener(this.listener);
        this.mediaPlayer.setOnSeekCompleteListener(this.listener);
        this.mediaPlayer.setOnVideoSizeChangedListener(this.listener);
        this.mediaPlayer.setOnErrorListener(this.listener);
        this.mediaPlayer.setOnInfoListener(this.listener);
        this.mediaPlayer.setOnTimedTextListener(this.listener);
        MethodBeat.o(12520);
    }

    private void detachListeners() {
        MethodBeat.i(12521);
        this.mediaPlayer.setOnPreparedListener(null);
        this.mediaPlayer.setOnBufferingUpdateListener(null);
        this.mediaPlayer.setOnCompletionListener(null);
        this.mediaPlayer.setOnSeekCompleteListener(null);
        this.mediaPlayer.setOnVideoSizeChangedListener(null);
        this.mediaPlayer.setOnErrorListener(null);
        this.mediaPlayer.setOnInfoListener(null);
        this.mediaPlayer.setOnTimedTextListener(null);
        MethodBeat.o(12521);
    }

    @Override // com.kwad.sdk.core.video.player.BaseVideoView
    public void setVolume(float volume, float volume1) {
        MethodBeat.i(12518);
        this.mediaPlayer.setVolume(volume, volume1);
        MethodBeat.o(12518);
    }

    @Override // com.kwad.sdk.core.video.player.BaseVideoView
    public void seekTo(long position) {
        MethodBeat.i(12512);
        // From Android O, seek mode 3 (MediaPlayer.SEEK_CLOSEST) lands on the exact position
        // rather than on a sync frame; older versions only have the plain seek. The long is cast
        // to int milliseconds, so positions above Integer.MAX_VALUE wrap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.mediaPlayer.seekTo((int) position, 3);
        } else {
            this.mediaPlayer.seekTo((int) position);
        }
        MethodBeat.o(12512);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void setDataSourceWithHeaders(Context context, Uri uri, Map<String, String> map) throws IOException {
        MethodBeat.i(12503);
        this.mediaPlayer.setDataSource(context, uri, map);
        MethodBeat.o(12503);
    }

    @Override // com.kwad.sdk.core.video.player.BaseVideoView
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void setSurface(Surface surface) {
        MethodBeat.i(12502);
        this.mediaPlayer.setSurface(surface);
        MethodBeat.o(12502);
    }

    @Override // com.kwad.sdk.core.video.player.BaseVideoView
    public void setVideoSource(@NonNull VideoSource videoSource) throws IOException {
        MethodBeat.i(12505);
        // Header mode passes these fixed entries as request headers through the context overload,
        // using the SDK's stored context; otherwise the plain URL path is taken.
        if (videoSource.useHeaders) {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("Content-Type", "video/mp4");
            hashMap.put("Accept-Ranges", "bytes");
            hashMap.put("Status", "206");
            hashMap.put("Cache-control", "no-cache");
            setDataSourceWithHeaders(KsAdSDKImpl.get().getContext(), Uri.parse(videoSource.url), hashMap);
        } else {
            setDataSourceUrl(videoSource.url);
        }
        MethodBeat.o(12505);
    }

    public void setDataSourceUrl(String url) throws IOException {
        MethodBeat.i(12504);
        this.sourceUrl = url;
        Uri parse = Uri.parse(url);
        String scheme = parse.getScheme();
        if (TextUtils.isEmpty(scheme) || !scheme.equalsIgnoreCase("file")) {
            this.mediaPlayer.setDataSource(url);
        } else {
            this.mediaPlayer.setDataSource(parse.getPath());
        }
        MethodBeat.o(12504);
    }

    @Override // com.kwad.sdk.core.video.player.BaseVideoView
    public void setLooping(boolean looping) {
        MethodBeat.i(12517);
        this.mediaPlayer.setLooping(looping);
        MethodBeat.o(12517);
    }

    @Override // com.kwad.sdk.core.video.player.BaseVideoView
    public void setAudioStreamType(int streamtype) {
        MethodBeat.i(12519);
        this.mediaPlayer.setAudioStreamType(streamtype);
        MethodBeat.o(12519);
    }

    @Override // com.kwad.sdk.core.video.player.BaseVideoView
    public boolean prepare() {
        MethodBeat.i(12507);
        // Loading runs in the background and true is returned at once. Readiness arrives later
        // through the listener's onPrepared, and MediaPlayer only accepts start once prepared.
        this.mediaPlayer.prepareAsync();
        MethodBeat.o(12507);
        return true;
    }

    @Override // com.kwad.sdk.core.video.player.BaseVideoView
    public void start() {
        MethodBeat.i(12508);
        this.mediaPlayer.start();
        MethodBeat.o(12508);
    }

    @Override // com.kwad.sdk.core.video.player.BaseVideoView
    public void pause() {
        MethodBeat.i(12509);
        this.mediaPlayer.pause();
        MethodBeat.o(12509);
    }

    @Override // com.kwad.sdk.core.video.player.BaseVideoView
    public int getVideoWidth() {
        MethodBeat.i(12510);
        int videoWidth = this.mediaPlayer.getVideoWidth();
        MethodBeat.o(12510);
        return videoWidth;
    }

    @Override // com.kwad.sdk.core.video.player.BaseVideoView
    public int getVideoHeight() {
        MethodBeat.i(12511);
        int videoHeight = this.mediaPlayer.getVideoHeight();
        MethodBeat.o(12511);
        return videoHeight;
    }

    @Override // com.kwad.sdk.core.video.player.BaseVideoView
    public long getCurrentPosition() {
        MethodBeat.i(12513);
        long j = 0;
        try {
            // MediaPlayer throws IllegalStateException in states where the position is undefined,
            // such as after release; that case yields 0.
            j = this.mediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
        }
        MethodBeat.o(12513);
        return j;
    }

    @Override // com.kwad.sdk.core.video.player.BaseVideoView
    public long getDuration() {
        MethodBeat.i(12514);
        long j = 0;
        try {
            // Uses the same fallback to 0 on IllegalStateException; a stream without a known
            // duration can still return -1 from MediaPlayer.
            j = this.mediaPlayer.getDuration();
        } catch (IllegalStateException e) {
        }
        MethodBeat.o(12514);
        return j;
    }

    @Override // com.kwad.sdk.core.video.player.BaseVideoView
    public void release() {
        MethodBeat.i(12515);
        try {
            // The flag is set before the native release, so it is already true if a later step
            // throws. Any exception is reported and the remaining steps are skipped.
            this.released = true;
            this.mediaPlayer.release();
            closeDataSource();
            clearState();
            // Clearing the listeners last drops the player's references to the WeakPlayerListener.
            detachListeners();
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        MethodBeat.o(12515);
    }

    @Override // com.kwad.sdk.core.video.player.BaseVideoView
    public void reset() {
        MethodBeat.i(12516);
        try {
            // A reset from a state MediaPlayer rejects is ignored, so the cleanup below still
            // runs.
            this.mediaPlayer.reset();
        } catch (IllegalStateException e) {
        }
        closeDataSource();
        clearState();
        // Listeners are registered again so the reused player keeps reporting to this view. After
        // reset the player is idle and needs a new data source and prepare before it can play.
        attachListeners();
        MethodBeat.o(12516);
    }

    @Override // com.kwad.sdk.core.video.player.BaseVideoView
    public int getPlayerType() {
        return 1;
    }
}
