/*
 * Relays video player callbacks to the feed item this listener holds, acting only when that item
 * also implements VideoPlayHost. Every method except the constructor first asks sMethodTrampoline
 * and returns early when the result is handled without callOriginal. Otherwise startPrepare,
 * onFirstFrameStart, onError and onInterceptPlay drive the host's loading indicator and
 * load-finished flag, onCompletion may attach a share panel, onPerformDestroy tears the host down
 * and detaches it, and onFullScreenChange restores the status bar. The host is looked up again
 * through getPlayHost on each call rather than cached, and many callbacks have no body after the
 * check.
 */
package com.norvarel.qukan.content.feed.template.item.play.listeners;

import android.app.Activity;
import android.net.Uri;

import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.template.base.WeakHolder;
import com.norvarel.qukan.content.feed.template.item.SharePanelHelper;
import com.norvarel.qukan.content.feed.template.item.play.VideoPlayHost;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.utils.statusbar.StatusBarUtils;
import com.norvarel.qukan.videoplayer.core.IMediaPlayerListener;

import org.json.JSONObject;

/**
 * Holds the BaseFeedItem through WeakHolder and reaches it only via getReferent, so every handler
 * must tolerate the item or its host being absent.
 */
public class FeedPlayerListener extends WeakHolder
        implements IMediaPlayerListener {
    // Hot-patch hook: when set, a patch may take over a method's body.
    public static MethodTrampoline sMethodTrampoline;

    /**
     * The given feed item becomes the referent that getPlayHost and the status bar logic read
     * later.
     */
    public FeedPlayerListener(BaseFeedItem referent) {
        super(referent);
    }

    @Override
    public void onCompletion() {
        // The static field is read once into a local so that the null test and the invoke use the
        // same object even if the field is reassigned meanwhile.
        MethodTrampoline trampoline = FeedPlayerListener.sMethodTrampoline;
        if (trampoline != null) {
            // The invoke receives this instance, the boxed arguments and the expected return type;
            // the numeric arguments are passed through unchanged.
            TrampolineResult patchResult = trampoline.invoke(1, 18503, this, new Object[0], void.class);
            // The body is skipped only when the result is handled and callOriginal is false; a
            // handled result with callOriginal true still runs the code below.
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        VideoPlayHost playHost = getPlayHost();
        // A completion that the host intercepts never reaches the share panel; a referent that is
        // not a VideoPlayHost also stops here.
        if (playHost == null || playHost.isCompletionIntercepted()) return;
        BaseFeedItem baseFeedItem = getReferent();
        // The page provider's answer is cast to NewsItemModel, so it must be either null or that
        // type.
        NewsItemModel model = (NewsItemModel) baseFeedItem.getPageProvider()
                                                          .select(baseFeedItem, 1);
        // The panel is suppressed only for a non-null model whose type is exactly
        // recommend_videos; a null model or a type such as video leaves shouldShowSharePanel true.
        boolean shouldShowSharePanel = !(model != null && "recommend_videos".equals(model
                .getType()));
        if (shouldShowSharePanel) {
            SharePanelHelper.attach(getReferent());
        }
    }

    /**
     * An error counts as the end of loading, so the flag is set even though no frame was shown;
     * the loading indicator is not hidden here.
     */
    @Override
    public void onError(int what, String errorMessage) {
        MethodTrampoline trampoline = FeedPlayerListener.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 18504, this,
                    new Object[]{new Integer(what), errorMessage}, void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        VideoPlayHost playHost = getPlayHost();
        if (playHost != null) {
            playHost.setLoadFinished(true);
        }
    }

    /**
     * The first rendered frame is what ends loading, not onPrepared, which has no body of its own.
     */
    @Override
    public void onFirstFrameStart(long time) {
        MethodTrampoline trampoline = FeedPlayerListener.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 18505, this, new Object[]{new Long(time)},
                    void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        VideoPlayHost playHost = getPlayHost();
        if (playHost == null) return;
        // Hiding the indicator comes before marking the load finished, mirroring startPrepare,
        // which shows it and then clears the flag.
        playHost.hideLoading();
        playHost.setLoadFinished(true);
    }

    /**
     * Each preparation restarts the loading cycle, so a replay shows the indicator again and
     * resets the flag until a first frame or error arrives.
     */
    @Override
    public void startPrepare(Uri uri) {
        MethodTrampoline trampoline = FeedPlayerListener.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 18508, this, new Object[]{uri}, void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        VideoPlayHost playHost = getPlayHost();
        if (playHost == null) return;
        playHost.showLoading();
        playHost.setLoadFinished(false);
    }

    /**
     * The replay argument goes only to the trampoline; the teardown below runs the same way for
     * either value.
     */
    @Override
    public void onPerformDestroy(boolean replay) {
        MethodTrampoline trampoline = FeedPlayerListener.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 18509, this, new Object[]{new Boolean(replay)},
                    void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        VideoPlayHost playHost = getPlayHost();
        if (playHost != null) {
            // The host is notified first and the share panel is detached afterwards; neither step
            // runs when the referent is not a VideoPlayHost.
            playHost.onPlayerDestroy();
            SharePanelHelper.detach(getReferent());
        }
    }

    /**
     * Entering fullscreen does nothing here; only the exit back to normal view touches the status
     * bar.
     */
    @Override
    public void onFullScreenChange(boolean full) {
        MethodTrampoline trampoline = FeedPlayerListener.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 18517, this, new Object[]{new Boolean(full)},
                    void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        if (!full) {//非全屏，恢复状态栏
            BaseFeedItem referent = getReferent();
            // The referent is checked directly because this path does not go through getPlayHost.
            if (referent == null) return;
            Activity activity = referent.getActivity();
            // A finishing activity is skipped so the status bar is not changed on a screen that is
            // closing.
            if (activity == null || activity.isFinishing()) return;
            StatusBarUtils.setStatusBarVisible(activity, true);
        }
    }

    /**
     * An intercepted play hides the loading indicator but leaves the load-finished flag as
     * startPrepare set it.
     */
    @Override
    public void onInterceptPlay() {
        MethodTrampoline trampoline = FeedPlayerListener.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 18520, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        VideoPlayHost playHost = getPlayHost();
        if (playHost != null) {
            playHost.hideLoading();
        }
    }

    /**
     * Resolves the host on each call by type-testing the referent, so a referent that is absent or
     * not a VideoPlayHost yields null and every caller must check.
     */
    private VideoPlayHost getPlayHost() {
        MethodTrampoline trampoline = FeedPlayerListener.sMethodTrampoline;
        if (trampoline != null) {
            // Unlike the void callbacks, this call asks for a VideoPlayHost result so that the
            // override can supply a host.
            TrampolineResult patchResult = trampoline.invoke(2, 18524, this, new Object[0],
                    VideoPlayHost.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                // When the override takes over, its value is cast and returned as is, and may be
                // null.
                return (VideoPlayHost) patchResult.value;
            }
        }
        BaseFeedItem referent = getReferent();
        // instanceof is false for a null referent, which covers the case where the held item is no
        // longer available.
        if (referent instanceof VideoPlayHost) {
            return (VideoPlayHost) referent;
        }
        return null;
    }

    /**
     * After the trampoline check nothing follows, so this callback has no effect unless the
     * override handles it; the same holds for the callbacks below.
     */
    @Override
    public void onBeforeInitPlayer() {
        MethodTrampoline trampoline = FeedPlayerListener.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 18523, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
    }


    /**
     * The buffering value is forwarded only to the trampoline, boxed as an Integer.
     */
    @Override
    public void onBufferingUpdate(int i) {
        MethodTrampoline trampoline = FeedPlayerListener.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 18502, this, new Object[]{new Integer(i)},
                    void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
    }

    /**
     * Both values are boxed into one argument array in the order they are received.
     */
    @Override
    public void onInfo(int what, int head) {
        MethodTrampoline trampoline = FeedPlayerListener.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 18510, this,
                    new Object[]{new Integer(what), new Integer(head)}, void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
    }

    /**
     * onLoadEnd and onLoadStart forward the same uid argument and differ only in the value passed
     * to invoke.
     */
    @Override
    public void onLoadEnd(int uid) {
        MethodTrampoline trampoline = FeedPlayerListener.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 18512, this, new Object[]{new Integer(uid)},
                    void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void onLoadStart(int uid) {
        MethodTrampoline trampoline = FeedPlayerListener.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 18511, this, new Object[]{new Integer(uid)},
                    void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
    }

    /**
     * These pause and resume callbacks carry no arguments and do nothing after the check.
     */
    @Override
    public void onMediaOnPause() {
        MethodTrampoline trampoline = FeedPlayerListener.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 18521, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void onMediaOnResume() {
        MethodTrampoline trampoline = FeedPlayerListener.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 18522, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void onMediaPause() {
        MethodTrampoline trampoline = FeedPlayerListener.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 18515, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
    }

    /**
     * Preparation completing does not touch the host; loading is ended by onFirstFrameStart or
     * onError instead.
     */
    @Override
    public void onPrepared() {
        MethodTrampoline trampoline = FeedPlayerListener.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 18506, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void onReplay(boolean isManual) {
        MethodTrampoline trampoline = FeedPlayerListener.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 18518, this, new Object[]{new Boolean(isManual)},
                    void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
    }

    /**
     * The JSON object is forwarded to the trampoline by reference without being read here.
     */
    @Override
    public void onReportJsonData(JSONObject jsonObject) {
        MethodTrampoline trampoline = FeedPlayerListener.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 18519, this, new Object[]{jsonObject},
                    void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void onResumeStart() {
        MethodTrampoline trampoline = FeedPlayerListener.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 18514, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void onSeekLoadComplete(boolean isSeeking) {
        MethodTrampoline trampoline = FeedPlayerListener.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 18516, this, new Object[]{new Boolean(isSeeking)},
                    void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void onSeekStart() {
        MethodTrampoline trampoline = FeedPlayerListener.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 18513, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
    }

    /**
     * Both positions are boxed as Long in current then total order before being handed to the
     * trampoline.
     */
    @Override
    public void updatePlayDuration(long currentDuration, long duration) {
        MethodTrampoline trampoline = FeedPlayerListener.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 18507, this,
                    new Object[]{new Long(currentDuration), new Long(duration)}, void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
    }
}
