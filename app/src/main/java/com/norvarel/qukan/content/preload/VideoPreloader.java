/*
 * Preloads feed videos into QkVideoView instances before playback and keeps them in a bounded LRU
 * cache keyed by news item id. PreloadController is the entry point. prepareData gives a new list
 * to the PreloadDataProvider and clears old views. preloadVideoData records the visible positions.
 * When the first position changed and the network allows it, preloadVideoData runs preloadRunnable
 * on ThreadPool. The runnable builds a view for each provided item that is not yet cached. A
 * RecommendEvent repeats the last request, and onActivityDestroy tears the state down.
 */
package com.norvarel.qukan.content.preload;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.thread.ThreadPool;
import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.qukan.content.base.service.LruBooleanCache;
import com.norvarel.qukan.content.base.utils.VideoCdn2Util;
import com.norvarel.qukan.content.feed.app.AppHelper;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.model.VideoInfoModel;
import com.norvarel.qukan.content.model.VideoModel;
import com.norvarel.qukan.content.newsdetail.recommend.RecommendEvent;
import com.norvarel.qukan.content.supportap.ContentSwitch;
import com.norvarel.qukan.content.utils.VideoJsonUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.videoplayer.QkVideoView;
import com.norvarel.qukan.videoplayer.player.PlayerConfig2;
import com.norvarel.qukan.videoplayer.utils.VideoUris;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class VideoPreloader {
    private static final String TAG = "a";
    public static MethodTrampoline sMethodTrampoline;
    private static final boolean DEBUG = com.airbnb.lottie.L.DBG;

    /**
     * LruCache of QkVideoView keyed by item id string. Because sizeOf is not overridden, each
     * entry counts as 1, so maxSize is a number of views.
     */
    protected static class VideoViewLruCache extends LruCache {
        public static MethodTrampoline sMethodTrampoline;

        VideoViewLruCache(int maxSize) {
            super(maxSize);
            if (DEBUG) {
                Log.d(TAG, "VideoLruCache() maxCapacity== " + maxSize);
            }
        }

        /**
         * LruCache calls this on eviction, on explicit removal, on trimToSize, and when a put
         * replaces an existing key. Every removed view is detached through releaseEvictedView.
         */
        @Override
        protected void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
            releaseEvictedView(evicted, (String) key, (QkVideoView) oldValue, (QkVideoView) newValue);
        }

        protected void releaseEvictedView(boolean evicted, String key, QkVideoView oldValue, QkVideoView newValue) {
            MethodTrampoline trampoline = VideoViewLruCache.sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult patchResult = trampoline.invoke(4, 20592, this,
                        new Object[]{new Boolean(evicted), key, oldValue, newValue}, void.class);
                if (patchResult.handled && !patchResult.fallThrough) {
                    return;
                }
            }
            if (DEBUG) {
                Log.d(TAG, "entryRemoved() key== " + key + " oldValue== " + oldValue);
            }
            // This also runs on replacement: a put for an id that is already cached detaches the
            // earlier view, not the new one.
            if (oldValue != null) {
                oldValue.onDetach();
            }
        }

        public void trimMemory() {
            MethodTrampoline trampoline = VideoViewLruCache.sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult patchResult = trampoline.invoke(1, 20593, this, new Object[0], void.class);
                if (patchResult.handled && !patchResult.fallThrough) {
                    return;
                }
            }
            if (DEBUG) {
                Log.d(TAG, "clearMemory() ");
            }
            // trimToSize(0) evicts every entry, each one through entryRemoved, so every cached
            // view is detached. The cache object itself stays usable afterwards.
            if (size() > 0) {
                trimToSize(0);
            }
        }
    }

    /**
     * Stays null until preloadVideos creates it under the controller's lock. It remains null when
     * the configured count is zero or less.
     */
    VideoViewLruCache videoViewCache;

    /**
     * Read once, when the instance is built. A stored 1 turns this on; any other value, or a
     * missing entry (default 0), leaves it off. Later changes to the preference are not seen by
     * this instance.
     */
    private boolean reviseDetailEnabled = (int) PreferenceUtil.getValue(AppHelper.getAppContext(),
            "key_video_p2p_revise_detail_ab", 0) == 1;

    VideoPreloader() {
    }

    /**
     * Called by preloadVideoData on the caller's thread, and only after the first-position check
     * has passed.
     */
    public boolean isNetworkPreloadable() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 20578, this, new Object[0], boolean.class);
            if (patchResult.handled && !patchResult.fallThrough) {
                return (Boolean) patchResult.returnValue;
            }
        }
        // On WiFi preloading is allowed. Otherwise, on a mobile network, LruBooleanCache.flag
        // decides. In any other case it is refused.
        boolean enablePreloadData = false;
        if (NetworkUtil.isWifi(AppHelper.getAppContext())) {
            enablePreloadData = true;
        } else if (NetworkUtil.isMobileNetwork(AppHelper.getAppContext())) {
            enablePreloadData = LruBooleanCache.flag;
        }
        return enablePreloadData;
    }

    /**
     * Reached from preloadVideos on a ThreadPool thread. Items that have no videoInfo, or whose
     * isPreload is not 1, are skipped without building a view.
     */
    protected void preloadVideo(@NonNull NewsItemModel newsItemModel) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(4, 20579, this, new Object[]{newsItemModel}, void.class);
            if (patchResult.handled && !patchResult.fallThrough) {
                return;
            }
        }
        if (DEBUG) {
            Log.d(TAG, "preloadWithCreateVideoView() id== " + newsItemModel.id + " title== " + newsItemModel.title);
        }
        VideoModel videoInfo = newsItemModel.videoInfo;
        if (videoInfo == null) {
            return;
        }

        if (videoInfo.isPreload != 1) {
            return;
        }
        // Picks the quality entry that matches the format derived from defaultFormat. A null
        // result means nothing is preloaded for this item.
        VideoInfoModel optQuality = videoInfo.optQuality(VideoCdn2Util.qualityFormat(videoInfo.defaultFormat));
        if (optQuality != null && videoViewCache != null) {
            if (DEBUG) {
                Log.d(TAG, "preloadWithCreateVideoView() 开始预加载视频");
            }
            QkVideoView qkVideoView = new QkVideoView(App.get());
            qkVideoView.setExternInfo(String.valueOf(2002));
            PlayerConfig2 playerConfig = qkVideoView.getPlayerConfig();
            playerConfig.enableP2pReviseDetail = reviseDetailEnabled;
            playerConfig.preloadMode = 2;
            // Starts loading with a URI built from the chosen quality's url and the item id,
            // together with JSON built from videoInfo. Caching the view under the id makes
            // preloadVideos skip this id on later runs.
            qkVideoView.preLoad(VideoUris.buildVideoUri(optQuality.url, newsItemModel.id),
                    VideoJsonUtils.buildVideoJson(videoInfo));
            // No view is created without a cache. This happens when the configured preload count
            // is not positive.
            if (videoViewCache != null) {
                videoViewCache.put(newsItemModel.id, qkVideoView);
            }
        }
    }

    /**
     * Detaches and drops every cached view. The cache and its maximum size stay in place, so later
     * preloads reuse the same cache.
     */
    protected void clearVideoCache() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(4, 20581, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.fallThrough) {
                return;
            }
        }
        if (DEBUG) {
            Log.d(TAG, "clearVideoCache() ");
        }
        if (videoViewCache != null) {
            videoViewCache.trimMemory();
        }
    }

    /**
     * Process-wide controller, built once through PreloadControllerHolder. It is fed by the list
     * screen through setDataProvider, prepareData and preloadVideoData, and by EventBus through
     * RecommendEvent.
     */
    public static class PreloadController extends VideoPreloader {
        private static final String TAG = "a$a";
        public static MethodTrampoline sMethodTrampoline;
        private static final boolean DEBUG = com.airbnb.lottie.L.DBG;

        /**
         * -1 means no position handled yet. prepareData and RecommendEvent reset it, so the next
         * preloadVideoData call runs even with an unchanged first position.
         */
        private int previousPosition = -1;

        /**
         * Read at run time by preloadRunnable. Cleared, together with positions, in
         * onActivityDestroy.
         */
        private PreloadDataProvider dataProvider;
        /**
         * The last array passed to preloadVideoData, including a null or empty one. The reference
         * is kept without copying, so later changes the caller makes to the array change what
         * preloadRunnable reads.
         */
        private int[] positions;

        public static PreloadController getInstance() {
            MethodTrampoline trampoline = PreloadController.sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult patchResult = trampoline.invoke(9, 20583, null, new Object[0], PreloadController.class);
                if (patchResult.handled && !patchResult.fallThrough) {
                    return (PreloadController) patchResult.returnValue;
                }
            }
            return PreloadControllerHolder.INSTANCE;
        }

        private PreloadController() {
            // Registers itself with the default EventBus once, so onEventMainThread receives each
            // RecommendEvent for as long as the singleton exists.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }

        public void setDataProvider(@NonNull PreloadDataProvider dataProvider) {
            MethodTrampoline trampoline = PreloadController.sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult patchResult = trampoline.invoke(1, 20584, this, new Object[]{dataProvider}, void.class);
                if (patchResult.handled && !patchResult.fallThrough) {
                    return;
                }
            }
            // Replaces any earlier provider. preloadRunnable reads the field when it runs, so runs
            // that have not started yet use the new provider.
            this.dataProvider = dataProvider;
        }

        public void prepareData(@Nullable List<NewsItemModel> newsItemModels) {
            MethodTrampoline trampoline = PreloadController.sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult patchResult = trampoline.invoke(1, 20585, this, new Object[]{newsItemModels}, void.class);
                if (patchResult.handled && !patchResult.fallThrough) {
                    return;
                }
            }
            if (DEBUG) {
                Log.d(TAG, "prepareData() newsItemModels size== " + (newsItemModels == null ? null : newsItemModels.size()));
            }
            // A null or empty list returns at once: the old views and the provider's data stay
            // untouched.
            if (newsItemModels == null || newsItemModels.isEmpty()) {
                return;
            }

            // Detaches every view cached for the previous list before the provider takes the new
            // one.
            clearVideoCache();

            if (dataProvider != null) {
                dataProvider.cacheItems(newsItemModels);
            }

            // After this reset, the next preloadVideoData call runs even if its first position
            // equals the last one, because the items behind that position may now differ.
            previousPosition = -1;
        }

        public void preloadVideoData(int[] positions) {
            MethodTrampoline trampoline = PreloadController.sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult patchResult = trampoline.invoke(1, 20586, this, new Object[]{positions}, void.class);
                if (patchResult.handled && !patchResult.fallThrough) {
                    return;
                }
            }
            if (DEBUG) {
                Log.d(TAG, "preloadVideoData() positions array== " + (positions == null ? null : positions.length));
            }

            // Stored before the checks, so even a null or empty array replaces the earlier one. A
            // later RecommendEvent then replays that array.
            this.positions = positions;

            if (this.positions == null || this.positions.length <= 0) {
                return;
            }

            if (DEBUG) {
                Log.d(TAG, "preloadVideoData() position== " + this.positions[0] + " mPreviousPosition== " + previousPosition);
            }
            // Repeated calls are filtered by the first position only. For example, [3,4,5]
            // followed by [3,6] skips the second call because both start with 3, while a following
            // [4,5] runs.
            if (previousPosition == this.positions[0]) {
                return;
            }

            // If this check fails, previousPosition is still updated below. The same first
            // position is then not retried after the network changes, until prepareData or a
            // RecommendEvent resets it.
            boolean enablePreloadData = isNetworkPreloadable();

            if (DEBUG) {
                Log.d(TAG, "preloadVideoData() enablePreloadData== " + enablePreloadData);
            }

            if (enablePreloadData) {
                // Submits the single shared runnable, which reads positions only when it runs. A
                // newer call made before it starts therefore makes it use the newer array.
                ThreadPool.getInstance().execute(preloadRunnable);
            }

            previousPosition = this.positions[0];
        }

        private static class PreloadControllerHolder {
            public static MethodTrampoline sMethodTrampoline;
            private static final PreloadController INSTANCE = new PreloadController();
        }

        private Runnable preloadRunnable = new Runnable() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void run() {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult patchResult = trampoline.invoke(1, 20591, this, new Object[0], void.class);
                    if (patchResult.handled && !patchResult.fallThrough) {
                        return;
                    }
                }
                // Reads the field into a local once, so the null check and the call both use the
                // same provider even if onActivityDestroy clears the field in between.
                PreloadDataProvider provider = dataProvider;
                if (provider != null) {
                    preloadVideos(provider.getItemsForPositions(positions));
                }
            }
        };

        private void preloadVideos(@Nullable List<NewsItemModel> newsItemModels) {
            MethodTrampoline trampoline = PreloadController.sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult patchResult = trampoline.invoke(2, 20587, this, new Object[]{newsItemModels}, void.class);
                if (patchResult.handled && !patchResult.fallThrough) {
                    return;
                }
            }
            if (DEBUG) {
                Log.d(TAG, "preloadVideo() newsItemModel size== " + (newsItemModels == null ? null : newsItemModels.size()));
            }
            if (newsItemModels == null || newsItemModels.size() <= 0) {
                return;
            }

            // Creates the cache lazily under the controller's monitor, so concurrent runs create
            // at most one cache. The size comes from ContentSwitch at that first creation only.
            synchronized (this) {
                if (videoViewCache == null) {
                    int maxSize = ContentSwitch.getInstance().getVideoDetailRecommendPreloadCount();
                    if (maxSize > 0) {
                        videoViewCache = new VideoViewLruCache(maxSize);
                    }
                }
            }

            for (NewsItemModel newsItemModel : newsItemModels) {
                // Checking for interruption between items lets the loop stop early when its pool
                // thread is interrupted. A preload already started for an item is not undone.
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                // Items that are null or have no id are skipped, since the id is the cache key.
                if (newsItemModel == null || TextUtils.isEmpty(newsItemModel.id)) {
                    continue;
                }
                QkVideoView videoView = null;
                if (videoViewCache != null) {
                    // LruCache.get also marks a hit as recently used, which moves an already
                    // cached view away from eviction.
                    videoView = (QkVideoView) videoViewCache.get(newsItemModel.id);
                }
                if (DEBUG) {
                    Log.d(TAG, "preloadVideo() videoView== " + videoView + " title== " + newsItemModel.title);
                }
                // Only ids missing from the cache are preloaded.
                if (videoView == null) {
                    preloadVideo(newsItemModel);
                }
            }
            if (DEBUG) {
                Log.d(TAG, "preloadVideo() mVideoViewArray size== " + (videoViewCache == null ? null : videoViewCache.size()));
            }
        }

        /**
         * EventBus delivers this on the main thread. Resetting previousPosition makes
         * preloadVideoData run again for the saved positions, including a fresh network check.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(RecommendEvent event) {
            MethodTrampoline trampoline = PreloadController.sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult patchResult = trampoline.invoke(1, 20588, this, new Object[]{event}, void.class);
                if (patchResult.handled && !patchResult.fallThrough) {
                    return;
                }
            }
            if (DEBUG) {
                Log.d(TAG, "onEventMainThread() 用户使用流量在视频详情页点击继续播放");
            }
            previousPosition = -1;
            preloadVideoData(positions);
        }

        /**
         * Clears cached views and provider data, then drops both references. The controller stays
         * registered on EventBus. A later RecommendEvent calls preloadVideoData(null), which
         * returns early.
         */
        public void onActivityDestroy() {
            MethodTrampoline trampoline = PreloadController.sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult patchResult = trampoline.invoke(1, 20589, this, new Object[0], void.class);
                if (patchResult.handled && !patchResult.fallThrough) {
                    return;
                }
            }
            if (DEBUG) {
                Log.d(TAG, "onActivityDestroy() ");
            }
            // Detaches all views and clears the provider's data before dropping the references.
            // The cache object itself remains, and previousPosition is left as it was until
            // prepareData or a RecommendEvent resets it.
            clearVideoCache();
            if (dataProvider != null) {
                dataProvider.clear();
            }

            this.dataProvider = null;
            this.positions = null;
        }
    }
}
