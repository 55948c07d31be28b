/*
 * Listens to media player events for a feed item that it reaches through WeakHolder. Every
 * callback first offers itself to the static sMethodTrampoline hook and returns early when the
 * result is intercepted without callOriginal. Apart from that hook, only onCompletion acts. It
 * releases the player, searches forward through the page provider for the next item with the same
 * template id, and scrolls to pin it. Once the scroll settles, one of three ScrollSettleCallback
 * classes calls back into the static play helpers here to start playback on the item.
 */
package com.norvarel.qukan.content.feed.template.item.play.listeners;

import android.net.Uri;

import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.qukan.content.base.service.template.IPageProvider;
import com.norvarel.qukan.content.base.service.template.RvBaseFeedItem;
import com.norvarel.qukan.content.feed.template.FeedTemplateManager;
import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.template.base.WeakHolder;
import com.norvarel.qukan.content.feed.template.item.play.PlayerManager;
import com.norvarel.qukan.content.feed.template.item.play.VideoPlayHost;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.videoplayer.core.IMediaPlayerListener;

import org.json.JSONObject;

public class FeedPlayListener extends WeakHolder implements IMediaPlayerListener {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * getReferent later returns this item, or null once it is gone, so callbacks must check for
     * null before using it.
     */
    public FeedPlayListener(BaseFeedItem ownerItem) {
        super(ownerItem);
    }

    @Override
    public void onReportJsonData(JSONObject jsonObject) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            // Report data gets no handling of its own beyond the hook.
            TrampolineResult patch = trampoline.invoke(1, 18414, this, new Object[]{jsonObject}, void.class);
            if (patch.intercepted && !patch.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void onMediaPause() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 18410, this, new Object[0], void.class);
            if (patch.intercepted && !patch.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            // Primitive arguments are boxed into the Object[] handed to the hook, and the hook's
            // void.class return type tells it no result is needed.
            TrampolineResult patch = trampoline.invoke(1, 18397, this, new Object[]{new Integer(percent)},
                    void.class);
            if (patch.intercepted && !patch.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void onCompletion() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 18398, this, new Object[0], void.class);
            if (patch.intercepted && !patch.callOriginal) {
                return;
            }
        }
        // A null referent means the item is gone, and completion is then ignored.
        BaseFeedItem item = getReferent();
        if (item == null) return;
        // Only a VideoPlayHost can set up the next video, so other item types stop here.
        if (!(item instanceof VideoPlayHost)) return;

        // Offsets count forward from the finished item, starting at 1 for the item directly after
        // it.
        int targetIndex = 1;
        RvBaseFeedItem nextItem;
        int nextTpl;
        int nextTplPosition;

        // Each candidate below is resolved with the same "3" argument, so the template ids compare
        // like with like.
        int currentTpl = FeedTemplateManager.getInstance().resolveTemplateId(item.getItemData(), "3");
        VideoPlayHost playHost = (VideoPlayHost) item;
        // The player is released before the search, so it stays released even when no next item is
        // found.
        PlayerManager.getInstance().release();
        IPageProvider<NewsItemModel> pageProvider = item.getPageProvider();
        // Walk forward to the next item with the same template; a visible video item of another template on the way is pinned instead.
        NewsItemModel nextVideoData = pageProvider.select(item, targetIndex);
        // Example: select(item, 1) returns data of another template. The item at boundPosition + 1
        // is a visible VideoPlayHost, so it is pinned and the method returns. If it were hidden or
        // not a host, the offset would become 2 and the loop would continue until select returns
        // null or a matching template.
        while (nextVideoData != null) {
            nextTpl = FeedTemplateManager.getInstance().resolveTemplateId(nextVideoData, "3");
            if (nextTpl != currentTpl) {
                // findItem takes an absolute position, while select takes the finished item plus
                // an offset, so the offset is added to getBoundPosition here.
                nextItem = pageProvider.findItem(item.getBoundPosition() + targetIndex);
                if (nextItem instanceof VideoPlayHost) {
                    VideoPlayHost otherHost = (VideoPlayHost) nextItem;
                    boolean visible = otherHost.isVisibleToUser();
                    if (visible) {
                        // The item found is handed to PinItemCallback directly and is played after
                        // settling without a second lookup by position.
                        pageProvider.scrollToPinWithOffset(item, targetIndex, ScreenUtil.dp2px(64.0F), new PinItemCallback(nextItem, otherHost));
                        return;
                    }
                }
                targetIndex++;
                nextVideoData = pageProvider.select(item, targetIndex);
            } else {
                break;
            }
        }

        // Null means no further item exists; the player was already released, so nothing plays.
        if (nextVideoData == null) return;

        // Example: bound position 5 and offset 3 give position 8, which the callback looks up
        // after the scroll settles.
        nextTplPosition = item.getBoundPosition() + targetIndex;
        // Only tplId 101301 pins with the ScreenUtil.dp2px(64.0F) offset; all other ids use plain
        // scrollToPin. Both callbacks end in the same look-up-and-play step.
        if (item.getTplId() == 101301) {
            // PinCallbackWithIndex ends in playFoundItem.
            pageProvider.scrollToPinWithOffset(item, targetIndex, ScreenUtil.dp2px(64.0F), new PinCallbackWithIndex(pageProvider, nextTplPosition, playHost));
        } else {
            // PinCallbackWithProvider ends in playFoundItemAt.
            pageProvider.scrollToPin(item, targetIndex, new PinCallbackWithProvider(pageProvider, nextTplPosition, playHost));
        }
    }

    /**
     * Runs after the scroll settles and looks the position up again, so whatever item sits there
     * at that moment is played. If that item is not both a BaseFeedItem and a VideoPlayHost, the
     * player is paused instead.
     */
    static final void playFoundItem(IPageProvider pageProvider, int targetPosition, VideoPlayHost playItem, int state) {
        RvBaseFeedItem feedItem = pageProvider.findItem(targetPosition);
        if (feedItem instanceof BaseFeedItem) {
            if (feedItem instanceof VideoPlayHost) {
                playItem.setupView((BaseFeedItem) feedItem, true, false);
                return;
            }
        }
        // Reached when findItem gives null or an item that cannot play.
        PlayerManager.getInstance().pause();
    }

    /**
     * Follows the same steps as playFoundItem and is reached from PinCallbackWithProvider.
     */
    static final void playFoundItemAt(IPageProvider pageProvider, int targetPosition, VideoPlayHost playItem, int state) {
        RvBaseFeedItem feedItem = pageProvider.findItem(targetPosition);
        if (feedItem instanceof BaseFeedItem) {
            if (feedItem instanceof VideoPlayHost) {
                playItem.setupView((BaseFeedItem) feedItem, true, false);
                return;
            }
        }
        PlayerManager.getInstance().pause();
    }

    /**
     * Plays the item captured before the scroll. If it is not a BaseFeedItem, nothing happens, and
     * unlike the position-based helpers the player is not paused.
     */
    static final void playItem(RvBaseFeedItem feedItem, VideoPlayHost playItem, int state) {
        if (feedItem instanceof BaseFeedItem) {
            playItem.setupView((BaseFeedItem) feedItem, true, false);
        }
    }

    @Override
    public void onError(int code, String errorMessage) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            // The error code and message reach only the hook.
            TrampolineResult patch = trampoline.invoke(1, 18399, this,
                    new Object[]{new Integer(code), errorMessage}, void.class);
            if (patch.intercepted && !patch.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void onLoadStart(int primaryProgress) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 18406, this, new Object[]{new Integer(primaryProgress)},
                    void.class);
            if (patch.intercepted && !patch.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void onLoadEnd(int secondaryProgress) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 18407, this, new Object[]{new Integer(secondaryProgress)},
                    void.class);
            if (patch.intercepted && !patch.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void onSeekStart() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 18408, this, new Object[0], void.class);
            if (patch.intercepted && !patch.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void onSeekLoadComplete(boolean show) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 18411, this, new Object[]{new Boolean(show)},
                    void.class);
            if (patch.intercepted && !patch.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void onFullScreenChange(boolean fullscreen) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 18412, this, new Object[]{new Boolean(fullscreen)},
                    void.class);
            if (patch.intercepted && !patch.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void startPrepare(Uri uri) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 18403, this, new Object[]{uri}, void.class);
            if (patch.intercepted && !patch.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void updatePlayDuration(long repairTime, long percent) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 18402, this,
                    new Object[]{new Long(repairTime), new Long(percent)}, void.class);
            if (patch.intercepted && !patch.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void onMediaOnResume() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 18417, this, new Object[0], void.class);
            if (patch.intercepted && !patch.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void onMediaOnPause() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 18416, this, new Object[0], void.class);
            if (patch.intercepted && !patch.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void onInterceptPlay() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 18415, this, new Object[0], void.class);
            if (patch.intercepted && !patch.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void onResumeStart() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 18409, this, new Object[0], void.class);
            if (patch.intercepted && !patch.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void onReplay(boolean show) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 18413, this, new Object[]{new Boolean(show)},
                    void.class);
            if (patch.intercepted && !patch.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void onPerformDestroy(boolean hide) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 18404, this, new Object[]{new Boolean(hide)},
                    void.class);
            if (patch.intercepted && !patch.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void onBeforeInitPlayer() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 18418, this, new Object[0], void.class);
            if (patch.intercepted && !patch.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void onInfo(int for_rotation, int backward_seek) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 18405, this,
                    new Object[]{new Integer(for_rotation), new Integer(backward_seek)}, void.class);
            if (patch.intercepted && !patch.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void onPrepared() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 18401, this, new Object[0], void.class);
            if (patch.intercepted && !patch.callOriginal) {
                return;
            }
        }
    }

    /**
     * The first-frame time reaches only the hook.
     */
    @Override
    public void onFirstFrameStart(long start) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 18400, this, new Object[]{new Long(start)}, void.class);
            if (patch.intercepted && !patch.callOriginal) {
                return;
            }
        }
    }
}
