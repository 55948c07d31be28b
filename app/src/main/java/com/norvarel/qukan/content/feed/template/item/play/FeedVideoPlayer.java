/*
 * Forwards play-control calls for one feed item to the QkVideoView that the item exposes, which
 * getVideoView finds only when the held item implements VideoPlayHost. Each control method looks
 * the view up afresh. When there is no view it returns quietly, or answers false for the two
 * queries, so callers need not check first. Subclasses supply doSeek and can react through
 * onPaused and onPlaybackChanged, which pause and replay call after they act on the view. A
 * private paused flag is set by markPaused and cleared by markStopped.
 */
package com.norvarel.qukan.content.feed.template.item.play;

import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.template.base.WeakHolder;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.videoplayer.QkVideoView;

import java.util.LinkedHashMap;

/**
 * Feed流用的播放控制器
 */
public abstract class FeedVideoPlayer extends WeakHolder
        implements VideoPlayControl {
    /**
     * Optional hook checked at the start of every method with a body here. When it reports handled
     * without callOriginal, the method returns the hook's value, cast to its declared return type,
     * and skips its own logic.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * The item is handed to WeakHolder and read back with getReferent, which may return null.
     * getVideoView copes with that because instanceof on null is false.
     */
    public FeedVideoPlayer(BaseFeedItem referent) {
        super(referent);
    }

    @Override
    public final void seekTo(long mMsec) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(17, 18335, this, new Object[]{new Long(mMsec)},
                    void.class);
            if (patch.handled && !patch.callOriginal) {
                return;
            }
        }
        // Read before the view check and passed to doSeek unchanged, so implementations get both
        // the item and its view; doSeek runs only when a view was found.
        BaseFeedItem referent = getReferent();
        QkVideoView videoView = getVideoView();
        if (videoView == null) {
            return;
        }

        doSeek(referent, videoView, mMsec);
    }

    protected final void setupDefinition(QkVideoView videoView, NewsItemModel newsItem) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(20, 18336, this, new Object[]{videoView, newsItem},
                    void.class);
            if (patch.handled && !patch.callOriginal) {
                return;
            }
        }
        // A null videoInfo leaves the view's definition data untouched; newsItem itself must not
        // be null.
        if (newsItem.videoInfo != null) {
            // LinkedHashMap keeps insertion order, so the low-definition label is listed before
            // the high-definition one.
            LinkedHashMap<String, String> dataSource = new LinkedHashMap<>();
            // Both ld and hd are needed. If either is missing, an empty map is still passed to
            // setDefinitionData, and sd is never offered.
            if (newsItem.videoInfo.hd != null && newsItem.videoInfo.ld != null) {
                dataSource.put("流畅", newsItem.videoInfo.ld.url);
                dataSource.put("高清", newsItem.videoInfo.hd.url);
            }
            videoView.setDefinitionData(dataSource);
        }
    }
    @Override
    public final void play() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(17, 18337, this, new Object[0], void.class);
            if (patch.handled && !patch.callOriginal) {
                return;
            }
        }
        QkVideoView videoView = getVideoView();
        if (videoView == null) {
            return;
        }

        videoView.stopPlayback();
        markPaused();
    }

    @Override
    public final boolean isPlaying() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(17, 18338, this, new Object[0], boolean.class);
            if (patch.handled && !patch.callOriginal) {
                return (Boolean) patch.value;
            }
        }
        QkVideoView videoView = getVideoView();
        // Answers false when no view is found rather than failing.
        return videoView != null && videoView.isPlaying();
    }

    /**
     * Non-final so subclasses can extend it; the base version only sets paused, which markStopped
     * clears.
     */
    protected void markPaused() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(4, 18339, this, new Object[0], void.class);
            if (patch.handled && !patch.callOriginal) {
                return;
            }
        }
        paused = true;
    }

    /**
     * 暂停，额外提供了暂停时的回调能力
     */
    @Override
    public final void pause() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(17, 18340, this, new Object[0], void.class);
            if (patch.handled && !patch.callOriginal) {
                return;
            }
        }
        QkVideoView videoView = getVideoView();
        if (videoView == null) {
            return;
        }

        // The view is paused before onPaused runs, so an override sees the paused view; without a
        // view, onPaused is not called at all.
        videoView.pause();
        onPaused();
    }

    /**
     * 重新播放，并回调当前的播放状态
     */
    @Override
    public final void replay() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(17, 18342, this, new Object[0], void.class);
            if (patch.handled && !patch.callOriginal) {
                return;
            }
        }
        QkVideoView videoView = getVideoView();
        if (videoView == null) {
            return;
        }

        videoView.start();
        // isPlaying() is read after start(), so onPlaybackChanged receives the state the view
        // reports at that moment, not an assumed true.
        onPlaybackChanged(isPlaying());
    }

    @Override
    public final boolean isInPlayback() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(17, 18343, this, new Object[0], boolean.class);
            if (patch.handled && !patch.callOriginal) {
                return (Boolean) patch.value;
            }
        }
        QkVideoView videoView = getVideoView();
        return videoView != null && videoView.isInPlayback();
    }

    @Override
    public void resume() {
        // Left non-final so subclasses can change it. When isInPlayback is false, the default does
        // nothing, so only a view already in the playback flow is resumed.
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 18344, this, new Object[0], void.class);
            if (patch.handled && !patch.callOriginal) {
                return;
            }
        }
        QkVideoView videoView = getVideoView();
        if (videoView == null || !videoView.isInPlayback()) {
            return;
        }

        videoView.resume();
    }

    @Override
    public final void stop() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(17, 18347, this, new Object[0], void.class);
            if (patch.handled && !patch.callOriginal) {
                return;
            }
        }
        QkVideoView videoView = getVideoView();
        if (videoView == null) {
            return;
        }

        // Stops, then releases, then markStopped clears the paused flag, in that order; nothing
        // happens when no view is found.
        videoView.stop();
        videoView.release();
        markStopped();
    }

    protected void markStopped() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(4, 18350, this, new Object[0], void.class);
            if (patch.handled && !patch.callOriginal) {
                return;
            }
        }
        paused = false;
    }
    /**
     * Resolves the view through the held item on every call. It returns null when getReferent
     * gives null or when the item is not a VideoPlayHost.
     */
    protected final QkVideoView getVideoView() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(20, 18351, this, new Object[0], QkVideoView.class);
            if (patch.handled && !patch.callOriginal) {
                return (QkVideoView) patch.value;
            }
        }
        BaseFeedItem item = getReferent();
        if (item instanceof VideoPlayHost) {
            return ((VideoPlayHost) item).getVideoView();
        }

        return null;
    }

    private boolean paused;

    /**
     * Called by seekTo only with a non-null view; referent is whatever getReferent returned and
     * may be null.
     */
    protected abstract void doSeek(BaseFeedItem referent, QkVideoView videoView,
            long mMsec);
    /**
     * Does nothing beyond the hook check; subclasses override it to receive the state replay reads
     * back.
     */
    protected void onPlaybackChanged(boolean started) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(4, 18346, this, new Object[]{new Boolean(started)},
                    void.class);
            if (patch.handled && !patch.callOriginal) {
                return;
            }
        }
    }

    /**
     * Empty apart from the hook check; pause calls it after the view has been paused, so overrides
     * add the pause callback.
     */
    protected void onPaused() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(4, 18341, this, new Object[0], void.class);
            if (patch.handled && !patch.callOriginal) {
                return;
            }
        }
    }
}
