// Stand-in for the Qukan media player SDK (com.qukan.media.player), which is not on the class path.
package com.qukan.media.player.utils;

import com.qukan.media.player.QkmPlayData;

/** Types of the Qkm player: settings and the listeners of QkmPlayerView. */
public interface IQkmPlayer {

    /** How the video is fitted into the view. */
    enum AspectRatio {
        AR_ASPECT_FIT_PARENT,
        AR_ASPECT_FILL_PARENT,
        AR_ASPECT_WRAP_CONTENT
    }

    /** What kind of stream is played. */
    enum PlayerMode {
        PLAYER_MODE_MP4,
        PLAYER_MODE_LIVE_FLV
    }

    /** Keys of the extra information given with QkmSetExtraInfo. */
    enum QkmExtendInfoType {
    }

    /** The player's progress events. */
    interface OnInfoListener {
        void onPrepared();

        void onRenderStart();

        void onVideoSizeChanged(int width, int height, int sarNum, int sarDen);

        void onBufferingStart(int position);

        void onBufferingUpdate(int percent);

        void onBufferingEnd(int position);

        void onSeekStart(int position);

        void onSeekLoadComplete(int position);

        void onCompletion(boolean error, int position);

        void onReplay(boolean replay);

        void onInfo(int what);

        void onReportPlayData(QkmPlayData playData);
    }

    interface OnErrorListener {
        void onError(int errorCode);
    }
}
