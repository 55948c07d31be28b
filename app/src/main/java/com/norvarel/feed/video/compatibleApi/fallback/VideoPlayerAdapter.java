/*
 * Implements CompatibleVideoPlayer on top of a PlayerAttachListManager, and most calls are
 * forwarded to it. init must run first, because it creates the manager and the PlayerConfig.
 * applyPlayerConfig later patches that config with a scale mode and pushes it to the manager.
 * createMediaControl builds a FragmentVideoController wired to the fragment and the adapter footer
 * and attaches it to the manager. addPlayerListeners registers listeners for a given item, while
 * preload, switchUri, attachView and the activity callbacks drive playback.
 */
package com.norvarel.feed.video.compatibleApi.fallback;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.norvarel.feed.video.compatibleApi.control.CompatibleVideoPlayer;
import com.norvarel.feed.video.compatibleApi.control.PlayerConfig2;
import com.norvarel.feed.video.compatibleApi.control.PlayerStatusReporter;
import com.norvarel.feed.video.compatibleApi.control.ShortVideoControls;
import com.norvarel.feed.video.config.FeedConfig;
import com.norvarel.feed.video.detail.ShortVideoFragment;
import com.norvarel.feed.video.detail.adapter.ShortVideoAdapter;
import com.norvarel.feed.video.detail.model.ShortVideoItemModel;
import com.lechuan.midunovel.videoplayer.PlayerAttachListManager;
import com.lechuan.midunovel.videoplayer.QkVideoView;
import com.lechuan.midunovel.videoplayer.core.SimpleMediaPlayerListener;
import com.lechuan.midunovel.videoplayer.player.PlayerConfig;

public class VideoPlayerAdapter implements CompatibleVideoPlayer {
    private PlayerAttachListManager listManager;
    private PlayerConfig playerConfig;

    @Override
    public void init(Context context) {
        // start and the activity callbacks check this for null. The other forwarding methods
        // assume init has already run.
        listManager = new PlayerAttachListManager(context, "ShortVideoFeed");

        playerConfig = new PlayerConfig.Builder()
                .setLooping()
                .setVersion(15)
                .setAspectRatio(1)
                .disableAudioFocus()
                .enableWatchTime()
                .setRecordPlayingStateEnable(false)
                .isDebug(FeedConfig.isDebugMode())
                .build();

        // Assigned on the built object after build, so it overrides whatever the builder set for
        // savingProgress.
        playerConfig.savingProgress = false;
    }

    @Override
    public void applyPlayerConfig(PlayerConfig2 config) {
        // Only aspectRatio is replaced, and the rest of the config from init is kept; the same
        // object is then handed to the manager again.
        playerConfig.aspectRatio = config.scaleMode;
        listManager.playerConfig(playerConfig);
    }

    @Override
    public Object createMediaControl(ShortVideoFragment fragment, ShortVideoAdapter adapter) {
        FragmentVideoController controller = new FragmentVideoController(fragment);
        // The fragment must implement View.OnClickListener and ShortVideoControls.ControlCallback,
        // or these casts throw ClassCastException.
        controller.setClickListener((View.OnClickListener) fragment);
        controller.setControlCallback((ShortVideoControls.ControlCallback) fragment);
        controller.attachView(adapter.getFooterView());

        listManager.attachMediaControl(controller);

        // Returned as a plain Object, which callers must later pass back into addPlayerListeners.
        return controller;
    }

    @Override
    public void addPlayerListeners(ShortVideoAdapter adapter, ShortVideoItemModel videoItemModel, Object mediaControl, int videoDuration, int position, long currentPlayingVideoId) {
        // mediaControl must be the object that createMediaControl returned, or this cast fails.
        FragmentVideoController controller = (FragmentVideoController) mediaControl;

        PlayerStatusReporter reporter = new PlayerStatusReporter(adapter, videoItemModel, videoDuration, position, currentPlayingVideoId);

        listManager.addMediaPlayerListener(new SimpleMediaPlayerListener() {
        });

        // The manager itself serves as the IMediaPlayerControl that the progress listener
        // receives.
        listManager.addMediaPlayerListener(new ProgressListener(listManager, videoItemModel));
    }

    @Override
    public void preload(String url, int videoDuration, boolean isNext) {
        // When isNext is true the URL is preloaded with preLoadUp; when it is false, with
        // preLoadDown.
        if(isNext){
            listManager.preLoadUp(Uri.parse(url));
        }else{
            listManager.preLoadDown(Uri.parse(url));
        }
    }

    @Override
    public void switchUri(String url, int videoDuration) {
        listManager.changToNewUri(Uri.parse(url));
    }

    @Override
    public void attachView(ViewGroup parent) {
        listManager.attachView(parent).go();
    }

    @Override
    public void start() {
        if (listManager != null) {
            listManager.start();
        }
    }

    @Override
    public boolean isPlaying() {
        return listManager.isPlaying();
    }

    @Override
    public void pause() {
        listManager.pause();
    }

    @Override
    public void destroy() {
        listManager.destroy();
    }

    @Override
    public void releaseAll() {
        listManager.releaseAllVideo();
    }

    @Override
    public void onPositionChanged(int postion) {

    }

    @Override
    public void onActivityDestroy() {
        if(listManager != null){
            listManager.onDestroy();
        }
    }

    @Override
    public boolean isVideoView(View view) {
        // Only the view's type is checked, so any QkVideoView instance matches.
        return view instanceof QkVideoView;
    }

    @Override
    public void onActivityResume() {
        if(listManager != null){
            listManager.onResume();
        }
    }

    @Override
    public void onActivityPause() {
        if(listManager != null){
            listManager.onPause();
        }
    }
}
