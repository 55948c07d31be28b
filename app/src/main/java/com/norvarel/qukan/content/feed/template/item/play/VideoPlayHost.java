package com.norvarel.qukan.content.feed.template.item.play;

import android.widget.RelativeLayout;

import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.videoplayer.QkVideoView;
import com.norvarel.qukan.videoplayer.core.BaseVideoController;

/**
 * 视频播放控制器中转站，提供一个容器让控制层和View层绑定在一起。
 */
public interface VideoPlayHost {
    /**
     * Feed items that own a player implement this. FeedVideoPlayer and PlayAfterLoadTask reach the
     * player only through this interface.
     */
    void setupView(BaseFeedItem baseFeedItem, boolean isActive, boolean forceStart);
    void setAutoPlay(boolean autoPlay);
    QkVideoView getVideoView();
    void onAttached();
    void onDetached();

    boolean isMuted();

    void onShow();

    /**
     * 用于添加自定义视图
     */
    RelativeLayout getContainer();

    BaseVideoController getController();
    boolean isVisibleToUser();

    // The player listener also reports these; the hosts here keep no loading state of their own
    // and leave completion to the listener, so they need not override them.

    /** Whether the host handles the end of playback itself (then no share panel is offered). */
    default boolean isCompletionIntercepted() {
        return false;
    }

    default void showLoading() {
    }

    default void hideLoading() {
    }

    default void setLoadFinished(boolean finished) {
    }

    default void onPlayerDestroy() {
    }
}
