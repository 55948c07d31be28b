/*
 * Rebuilds the preloads of up to three player views, a main one and two others, after an
 * interruption. It reads each view's position, resets the two others, and then either preloads the
 * main view again or reconnects it, after which it preloads the others from where they were. The
 * main entry's info and the shared model are pulled lazily from the FeedVideoPlayer singleton
 * while they are unset.
 */
package com.norvarel.qukan.content.feed.videos.old;

import android.text.TextUtils;
import android.util.SparseArray;

import com.norvarel.platform.log.LogUtils;
import com.norvarel.qukan.content.model.VideoInfoModel;
import com.norvarel.qukan.content.model.VideoModel;
import com.norvarel.qukan.content.utils.VideoJsonUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.qukan.media.player.QkmPlayerView;

public class MultiPlayerPreloader {

    public static MethodTrampoline sMethodTrampoline;

    /**
     * Read and set by FeedVideoPlayer.setVideoPath; nothing in this class changes it.
     */
    public boolean preloadDone;
    private VideoModel videoModel;
    private VideoInfoModel mainVideo, secondVideo, thirdVideo;
    /**
     * There must be a view at mainIndex, secondIndex and thirdIndex, because SparseArray.get
     * returns null for a missing key and resetPreloads calls each result directly. secondIndex and
     * thirdIndex default to 0, the same key as mainIndex.
     */
    private SparseArray<QkmPlayerView> players;
    private int mainIndex = 0;
    private int secondIndex, thirdIndex;

    public void resetPreloads(boolean preload) {
        if (sMethodTrampoline != null) {
            TrampolineResult aInvoke = sMethodTrampoline.invoke(1, 19145, this, new Object[]{new Boolean(preload)}, Void.TYPE);
            if (aInvoke.handled && !aInvoke.failed) return;
        }

        // Positions are read before any reset, so each view is preloaded again from where it
        // stood.
        long currentMain = players.get(mainIndex).QkmGetCurrentPos();
        long currentSecond = players.get(secondIndex).QkmGetCurrentPos();
        long currentThird = players.get(thirdIndex).QkmGetCurrentPos();
        players.get(secondIndex).QkmReset();
        players.get(thirdIndex).QkmReset();
        LogUtils.d("videoPlayer-cancel", "is before cancel:" + preload);

        if (mainVideo == null) mainVideo = FeedVideoPlayer.getInstance().getVideoInfo();
        if (videoModel == null) videoModel = FeedVideoPlayer.getInstance().getVideoModel();
        // With preload true, the main view is reset and preloaded from its old position. Otherwise
        // it is reconnected without a reset.
        if (preload) {
            players.get(mainIndex).QkmReset();
            if (mainVideo != null && !TextUtils.isEmpty(mainVideo.url) && videoModel != null) {
                // One videoModel builds the H.265 JSON for all three views, and a -1 result falls
                // back to that view's own URL.
                if (videoModel.h265_switch) {
                    if (players.get(mainIndex).QkmPreload(VideoJsonUtils.buildVideoJson(videoModel), 200L, currentMain) == -1) {
                        players.get(mainIndex).QkmPreload(mainVideo.url, 200L, currentMain);
                    }
                } else {
                    players.get(mainIndex).QkmPreload(mainVideo.url, 200L, currentMain);
                }
            }
        } else {
            players.get(mainIndex).QkmReconnectWithoutViewRestart();
            players.get(mainIndex).QkmReconnect();
        }

        if (secondVideo != null && !TextUtils.isEmpty(secondVideo.url) && videoModel != null) {
            if (videoModel.h265_switch) {
                if (players.get(secondIndex).QkmPreload(VideoJsonUtils.buildVideoJson(videoModel), 200L, currentSecond) == -1) {
                    players.get(secondIndex).QkmPreload(secondVideo.url, 200L, currentSecond);
                }
            } else {
                players.get(secondIndex).QkmPreload(secondVideo.url, 200L, currentSecond);
            }
        }

        if (thirdVideo != null && !TextUtils.isEmpty(thirdVideo.url) && videoModel != null) {
            if (videoModel.h265_switch) {
                if (players.get(thirdIndex).QkmPreload(VideoJsonUtils.buildVideoJson(videoModel), 200L, currentThird) == -1) {
                    players.get(thirdIndex).QkmPreload(thirdVideo.url, 200L, currentThird);
                }
            } else {
                players.get(thirdIndex).QkmPreload(thirdVideo.url, 200L, currentThird);
            }
        }
    }

}
