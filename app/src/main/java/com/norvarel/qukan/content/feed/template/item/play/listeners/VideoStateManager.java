/*
 * Keeps one playback record per feed item id inside a singleton. getPlayerListener hands out a
 * PlaybackTracker for each id, and the player drives it through callbacks that move the shared
 * PlayState between idle, prepared, playing, paused and completed and store the position. EventBus
 * TemplateOptions events can also set a position and mark an item playing. getStateById and
 * getStateByItem read the same PlayState objects back. Records are created on first use, and no
 * method here removes them.
 */
package com.norvarel.qukan.content.feed.template.item.play.listeners;

import android.text.TextUtils;

import com.norvarel.qukan.content.base.model.TemplateOptions;
import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.videoplayer.core.CorePlayerListener;
import com.norvarel.qukan.videoplayer.core.IMediaPlayerListener;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 按条目 id 记录并管理视频播放状态。
 */
public class VideoStateManager {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Without a trampoline, returns the holder's instance, which the JVM builds on first access to
     * InstanceHolder; that construction also registers the instance with the default EventBus.
     */
    public static VideoStateManager getInstance() {
        TrampolineResult trampolineResult;
        if (sMethodTrampoline != null) {
            trampolineResult = sMethodTrampoline.invoke(9, 18484, null, new Object[0], VideoStateManager.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return (VideoStateManager) trampolineResult.result;
            }
        }
        return InstanceHolder.INSTANCE;
    }

    /**
     * Maps each item id to its tracker; a HashMap accepts a null key, so items whose id is null
     * share one entry.
     */
    private Map<String, PlaybackTracker> stateByItemId = new HashMap<>();
    /**
     * The last id that getPlayerListener handed a listener for.
     */
    private String currentItemId;

    /**
     * Private, so the holder's instance is the only one. Registering here is what lets the
     * subscribed method receive events.
     */
    private VideoStateManager() {
        EventBus.getDefault().register(this);
    }

    /**
     * 外部事件直接设置播放进度与视频状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoStateInteractionEvent(TemplateOptions event) {
        TrampolineResult trampolineResult;
        if (sMethodTrampoline != null) {
            trampolineResult = sMethodTrampoline.invoke(1, 18485, this, new Object[] { event }, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        // TextUtils.isEmpty covers both cases, so a null tag and an empty tag are both ignored.
        if (TextUtils.isEmpty(event.tag)) return;

        // Creates the tracker if it is missing, so an event can seed an item before its player
        // exists. For example, tag "7" with priority 3000 and enabled false gives a new record
        // with position 3000, still idle.
        PlaybackTracker playbackTracker = getOrCreateTracker(event.tag);
        playbackTracker.playState.playPosition = event.priority;
        // A false flag leaves the state as it was; it does not pause the item.
        if (event.enabled) {
            playbackTracker.playState.state = PlayState.STATE_PLAYING;
        }
    }

    /**
     * Returns the same tracker for the same id on every call, so a new player for that item keeps
     * feeding one record. A null item or null model gives null instead of a listener.
     */
    public IMediaPlayerListener getPlayerListener(BaseFeedItem baseFeedItem) {
        TrampolineResult trampolineResult;
        if (sMethodTrampoline != null) {
            trampolineResult = sMethodTrampoline.invoke(1, 18486, this, new Object[] { baseFeedItem },
                    IMediaPlayerListener.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return (IMediaPlayerListener) trampolineResult.result;
            }
        }
        if (baseFeedItem == null) return null;
        NewsItemModel itemData = baseFeedItem.getItemData();
        if (itemData == null) return null;
        currentItemId = itemData.getId();
        return getOrCreateTracker(itemData.getId());
    }

    /**
     * Looks up first and inserts only on a miss, so the PlayState for an id is created once and
     * shared by every later caller.
     */
    private PlaybackTracker getOrCreateTracker(String itemId) {
        TrampolineResult trampolineResult;
        if (sMethodTrampoline != null) {
            trampolineResult = sMethodTrampoline.invoke(2, 18487, this, new Object[] { itemId },
                    PlaybackTracker.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return (PlaybackTracker) trampolineResult.result;
            }
        }
        PlaybackTracker playbackTracker = stateByItemId.get(itemId);
        if (playbackTracker == null) {
            playbackTracker = new PlaybackTracker(new PlayState());
            stateByItemId.put(itemId, playbackTracker);
        }
        return playbackTracker;
    }

    // 直接通过 itemId 获取状态
    public PlayState getStateById(String itemId){
        TrampolineResult trampolineResult;
        if (sMethodTrampoline != null) {
            trampolineResult = sMethodTrampoline.invoke(1, 18488, this, new Object[] { itemId }, PlayState.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return (PlayState) trampolineResult.result;
            }
        }
        // Read-only: an unknown id returns null and, unlike getPlayerListener, creates no record.
        // The returned object is the live one, so later callbacks change what the caller holds.
        PlaybackTracker playbackTracker = stateByItemId.get(itemId);
        if (playbackTracker != null) {
            return playbackTracker.playState;
        }
        return null;
    }

    public PlayState getStateByItem(BaseFeedItem baseFeedItem){
        TrampolineResult trampolineResult;
        if (sMethodTrampoline != null) {
            trampolineResult = sMethodTrampoline.invoke(1, 18489, this, new Object[] { baseFeedItem },
                    PlayState.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return (PlayState) trampolineResult.result;
            }
        }
        // Creates no record and does not update currentItemId; a null item, a null model and an
        // unknown id all give null.
        if (baseFeedItem == null) return null;
        NewsItemModel itemData = baseFeedItem.getItemData();
        if (itemData == null) return null;
        return getStateById(itemData.getId());
    }

    // 表示 当前 视频 状态
    public static class PlayState {
        /**
         * The numeric order matters. onResumeStart tests for a value greater than STATE_PLAYING,
         * which only STATE_PAUSED passes. onMediaPause tests for at least STATE_PREPARED, which
         * covers prepared, playing and paused.
         */
        public static int STATE_IDLE = 1;
        public static int STATE_COMPLETED = 2;
        public static int STATE_PREPARED = 3;
        public static int STATE_PLAYING = 4;
        public static int STATE_PAUSED = 5;

        public static MethodTrampoline sMethodTrampoline;

        private long playPosition;
        /**
         * Incremented once per onCompletion and never reset in this class.
         */
        private int completionCount;
        /**
         * New records start idle.
         */
        private int state = STATE_IDLE;

        public int getState() {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 18499, this, new Object[0],
                        Integer.TYPE);
                if (trampolineResult.handled && !trampolineResult.callOriginal) {
                    return ((Integer) trampolineResult.result).intValue();
                }
            }
            return state;
        }
        public long getPlayPosition() {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 18500, this, new Object[0],
                        Long.TYPE);
                if (trampolineResult.handled && !trampolineResult.callOriginal) {
                    return ((Long) trampolineResult.result).longValue();
                }
            }
            return playPosition;
        }
        /**
         * In this class, only updatePlayDuration goes through this setter; onCompletion and the
         * event handler write the field directly, so a trampoline here sees only duration updates.
         */
        public void setPlayPosition(long playPos) {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 18501, this,
                        new Object[] { new Long(playPos) }, Void.TYPE);
                if (trampolineResult.handled && !trampolineResult.callOriginal) {
                    return;
                }
            }
            playPosition = playPos;
        }
    }

    // Keeps track of the playing state of one item
    private static class PlaybackTracker extends CorePlayerListener {
        public static MethodTrampoline sMethodTrampoline;

        /**
         * The same object that getStateById returns from the map's tracker, so updates made here
         * are visible there at once.
         */
        private final PlayState playState;

        private PlaybackTracker(PlayState playState) {
            this.playState = playState;
        }

        /**
         * Each callback below except updatePlayDuration runs the base listener first and then
         * updates the record; a trampoline that handles the call skips both.
         */
        @Override
        public void onPrepared() {
            TrampolineResult trampolineResult;
            if (sMethodTrampoline != null) {
                trampolineResult = sMethodTrampoline.invoke(1, 18491, this, new Object[0], Void.TYPE);
                if (trampolineResult.handled && !trampolineResult.callOriginal) {
                    return;
                }
            }
            super.onPrepared();
            this.playState.state = PlayState.STATE_PREPARED;
        }

        @Override
        public void onFirstFrameStart(long position) {
            TrampolineResult trampolineResult;
            if (sMethodTrampoline != null) {
                trampolineResult = sMethodTrampoline.invoke(1, 18492, this, new Object[] { new Long(position) },
                        Void.TYPE);
                if (trampolineResult.handled && !trampolineResult.callOriginal) {
                    return;
                }
            }
            super.onFirstFrameStart(position);
            this.playState.state = PlayState.STATE_PLAYING;
        }

        @Override
        public void onCompletion() {
            TrampolineResult trampolineResult;
            if (sMethodTrampoline != null) {
                trampolineResult = sMethodTrampoline.invoke(1, 18493, this, new Object[0], Void.TYPE);
                if (trampolineResult.handled && !trampolineResult.callOriginal) {
                    return;
                }
            }
            super.onCompletion();
            // Resetting the position to 0 means a later lookup sees a record that starts from the
            // beginning. For example, a clip finished at 15000 reads back as position 0, with
            // completionCount raised by one.
            this.playState.state = PlayState.STATE_COMPLETED;
            this.playState.completionCount += 1;
            this.playState.playPosition = 0;
        }

        @Override
        public void onPerformDestroy(boolean flag) {
            TrampolineResult trampolineResult;
            if (sMethodTrampoline != null) {
                trampolineResult = sMethodTrampoline.invoke(1, 18494, this, new Object[] { new Boolean(flag) },
                        Void.TYPE);
                if (trampolineResult.handled && !trampolineResult.callOriginal) {
                    return;
                }
            }
            super.onPerformDestroy(flag);
            // Returns to idle but keeps the position, so the stored progress survives the player's
            // destruction.
            this.playState.state = PlayState.STATE_IDLE;
        }

        @Override
        public void updatePlayDuration(long currentPosition, long totalDuration) {
            TrampolineResult trampolineResult;
            if (sMethodTrampoline != null) {
                trampolineResult = sMethodTrampoline.invoke(1, 18495, this,
                        new Object[] { new Long(currentPosition), new Long(totalDuration) }, Void.TYPE);
                if (trampolineResult.handled && !trampolineResult.callOriginal) {
                    return;
                }
            }
            // Stores only the current position; the total duration is dropped and the state is
            // left unchanged.
            this.playState.setPlayPosition(currentPosition);
        }

        @Override
        public void onResumeStart() {
            TrampolineResult trampolineResult;
            if (sMethodTrampoline != null) {
                trampolineResult = sMethodTrampoline.invoke(1, 18496, this, new Object[0], Void.TYPE);
                if (trampolineResult.handled && !trampolineResult.callOriginal) {
                    return;
                }
            }
            super.onResumeStart();
            // Only a paused record (5) becomes playing; idle, completed and prepared records stay
            // as they are.
            if (this.playState.state > PlayState.STATE_PLAYING) {
                this.playState.state = PlayState.STATE_PLAYING;
            }
        }

        @Override
        public void onMediaPause() {
            TrampolineResult trampolineResult;
            if (sMethodTrampoline != null) {
                trampolineResult = sMethodTrampoline.invoke(1, 18497, this, new Object[0], Void.TYPE);
                if (trampolineResult.handled && !trampolineResult.callOriginal) {
                    return;
                }
            }
            super.onMediaPause();
            // Prepared, playing and paused records become paused. Idle (1) and completed (2) are
            // left alone, so a pause after completion does not overwrite the completed state.
            if (this.playState.state >= PlayState.STATE_PREPARED) {
                this.playState.state = PlayState.STATE_PAUSED;
            }
        }

    }

    private static class InstanceHolder {
        public static MethodTrampoline sMethodTrampoline;

        /**
         * Built when InstanceHolder is first loaded, which happens on the first getInstance call
         * that is not handled by a trampoline.
         */
        private static VideoStateManager INSTANCE = new VideoStateManager();
    }
}
