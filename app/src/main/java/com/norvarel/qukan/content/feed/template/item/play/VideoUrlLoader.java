/*
 * Makes sure a feed item's video model has usable low and high definition URLs, and fetches them
 * in the background when it does not. resolveVideoModel returns the model at once when both URLs
 * are present; otherwise it starts loadVideoUrls and returns null. Type 3 videos are looked up
 * through a content request keyed by token and content_id, and that path runs a PlayAfterLoadTask
 * whenever its response arrives. Other types go through an RxJava chain built from buildVideoUrl.
 * fetchVideoModel parses a URL's response into a VideoModel, and applyVideoModel merges one into
 * the item's data.
 */
package com.norvarel.qukan.content.feed.template.item.play;

import android.app.Activity;
import android.text.TextUtils;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.template.base.WeakHolder;
import com.norvarel.qukan.content.feed.videos.VideoUrlUtil;
import com.norvarel.qukan.content.http.HttpResponseReader;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.model.VideoInfoModel;
import com.norvarel.qukan.content.model.VideoModel;
import com.norvarel.qukan.content.response.VideoInfoResponse;
import com.norvarel.qukan.http.HttpCallback;
import com.norvarel.qukan.http.HttpHelper;
import com.norvarel.qukan.http.HttpRequest2;
import com.norvarel.qukan.lib.ServiceLocator;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.utils.UserInfoUtils;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * <p>
 * 视频播放的地址解析
 */
public class VideoUrlLoader {
    /**
     * Checked first by most methods here; fetchVideoModel, applyVideoModel and onLoadError do not
     * consult it.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * 判断当前视频数据是否可以播放，如果不能播放，尝试获取
     *
     * @param baseItem 视频对应的Item
     */
    public static NewsItemModel resolveVideoModel(final BaseFeedItem baseItem) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(9, 18370, null, new Object[]{baseItem},
                    NewsItemModel.class);
            if (patch.handled && !patch.callOriginal) {
                return (NewsItemModel) patch.value;
            }
        }
        // A null item or null data yields null. A model without videoInfo is returned as is, with
        // no load attempted.
        final NewsItemModel newsItem = baseItem == null ? null : baseItem.getItemData();
        if (newsItem == null || newsItem.videoInfo == null) {
            return newsItem;
        }

        // 视频数据已经存在
        if (hasValidUrls(newsItem)) {
            return newsItem;
        }

        // 开始加载视频地址
        loadVideoUrls(baseItem, newsItem);
        return null;
    }

    private static boolean hasValidUrls(NewsItemModel newsItem) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(10, 18371, null, new Object[]{newsItem}, boolean.class);
            if (patch.handled && !patch.callOriginal) {
                return (Boolean) patch.value;
            }
        }
        // Both ld and hd must be usable. sd is not considered, so a model holding only sd still
        // triggers a load.
        boolean ddValidUrls = isUrlValid(newsItem.videoInfo.ld)
                && isUrlValid(newsItem.videoInfo.hd);
        return ddValidUrls;
    }

    private static boolean isUrlValid(VideoInfoModel videoInfo) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(10, 18372, null, new Object[]{videoInfo}, boolean.class);
            if (patch.handled && !patch.callOriginal) {
                return (Boolean) patch.value;
            }
        }
        // A null model, a null url and an empty url all count as invalid.
        boolean valid = videoInfo != null && !TextUtils.isEmpty(videoInfo.url);
        return valid;
    }

    private static void loadVideoUrls(BaseFeedItem baseItem, NewsItemModel newsItem) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(10, 18373, null, new Object[]{baseItem, newsItem},
                    void.class);
            if (patch.handled && !patch.callOriginal) {
                return;
            }
        }

        int videoType = VideoUrlUtil.getVideoType(newsItem);
        // One task per load, bound to the item and to the model that lacked URLs, so the outcome
        // can later be matched against what the item still shows.
        PlayAfterLoadTask task = new PlayAfterLoadTask(baseItem, newsItem);
        // Type 3 takes the content request; every other value, including unrecognised ones, goes
        // through buildVideoUrl.
        if (videoType == 3) {
            fetchVideoUrl(baseItem, newsItem, task);
        } else {
            loadVideoUrlsByType(baseItem, newsItem, videoType, task);
        }
    }

    private static void loadVideoUrlsByType(BaseFeedItem baseItem, NewsItemModel newsItem,
            int videoType, PlayAfterLoadTask task) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(10, 18374, null,
                    new Object[]{baseItem, newsItem, new Integer(videoType), task}, void.class);
            if (patch.handled && !patch.callOriginal) {
                return;
            }
        }
        // baseItem is non-null here, because resolveVideoModel returned early for a null item.
        String userId = UserInfoUtils.getUserId(baseItem.getContext());
        final String url = VideoUrlUtil.buildVideoUrl(videoType, newsItem.getVideoVid(), userId);
        // The load is subscribed on an io thread and observed on the main thread, so the consumers
        // passed to subscribe run on the main thread.
        Observable.create(new PlayItemLoader(url, videoType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VideoPlayConsumer(newsItem),
                        new PlayErrorConsumer(task), PlayCompleteAction.create(task));
    }
    /**
     * Performs the request on the calling thread and emits at most one VideoModel before
     * completing. An empty response completes with no value; malformed JSON, a missing key or a
     * value that is not a JSONObject throws out of this method.
     */
    static final void fetchVideoModel(String url, int videoType, ObservableEmitter emitter) throws Exception {
        HttpRequest2 httpRequest = HttpRequest2.Builder.get(url).setAsync(true).build();
        final String responseString =
                HttpResponseReader.readResponseAsString(HttpHelper.requestRaw(App.get(), httpRequest));
        if (TextUtils.isEmpty(responseString)) {
            emitter.onComplete();
            return;
        }
        VideoModel videoModel = null;

        //todo 添加更多视频类型
        switch (videoType) {
            // Type 1 carries the model directly under data; type 2 nests it under data.addresses.
            case 1:
                JSONObject json = new JSONObject(responseString);
                JSONObject data = (JSONObject) json.get("data");
                videoModel = JSONUtils.fromJson(data.toString(), VideoModel.class);
                break;
            case 2:
                JSONObject jsonData = (JSONObject) new JSONObject(responseString).get("data");
                JSONObject addresses = (JSONObject) jsonData.get("addresses");
                videoModel = JSONUtils.fromJson(addresses.toString(), VideoModel.class);
                break;
            // Any other type emits no value but still completes.
            default:
                Logger.d("TAG", "default videoModel ==null");
                break;
        }
        if (videoModel != null) {
            emitter.onNext(videoModel);
        }
        emitter.onComplete();

    }
    /**
     * Merges per quality: an entry replaces the existing one only when its url is non-empty, so a
     * partial response keeps earlier entries. For example, a response with an hd url and an empty
     * ld url updates only hd, and hasValidUrls still depends on the old ld. videoInfo.videoInfo
     * must be non-null.
     */
    static final void applyVideoModel(NewsItemModel videoInfo, VideoModel t) throws Exception {
        if (t == null) {
            Logger.error("视频出错");
            return;
        }
        VideoInfoModel hd = t.getHd();
        VideoInfoModel sd = t.getSd();
        VideoInfoModel ld = t.getLd();
        if (hd == null && sd == null && ld == null) {
            return;
        }

        if (hd != null && !TextUtils.isEmpty(hd.url)) {
            videoInfo.videoInfo.hd = hd;
        }
        if (sd != null && !TextUtils.isEmpty(sd.url)) {
            videoInfo.videoInfo.sd = sd;
        }
        if (ld != null && !TextUtils.isEmpty(ld.url)) {
            videoInfo.videoInfo.ld = ld;
        }
    }

    /**
     * The error itself is ignored; running the task re-checks the item, which detaches it when the
     * URLs are still missing.
     */
    static final void onLoadError(PlayAfterLoadTask task, Throwable throwable) throws Exception {
        task.run();
    }

    /**
     * 加载视频地址
     */
    private static void fetchVideoUrl(BaseFeedItem baseItem, NewsItemModel newsItem, PlayAfterLoadTask task) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(10, 18375, null, new Object[]{baseItem, newsItem, task},
                    void.class);
            if (patch.handled && !patch.callOriginal) {
                return;
            }
        }
        Activity activity = baseItem.getActivity();
        // Without an activity no request is sent and the task never runs, so the item gets no
        // further callback from this load.
        if (activity == null) {
            return;
        }
        List<NameValueUtils.NameValuePair> params = NameValueUtils.getInstance()
                .add("token", ServiceLocator.getAccountService().getDataSource(activity).getToken())
                .add("content_id", newsItem.getId())
                .getPairs();
        HttpHelper.requestAsync(activity, HttpRequest2.Builder.fromResponse(new VideoInfoResponse())
                .addParams(params)
                .setEnabled(true)
                .setListener(new HttpCallback() {
                    public static MethodTrampoline sMethodTrampoline;

                    @Override
                    public void onResponse(boolean isSuccess, int code, String message, Object data) {
                        MethodTrampoline trampoline = sMethodTrampoline;
                        if (trampoline != null) {
                            TrampolineResult patch = trampoline.invoke(1, 18381, this,
                                    new Object[]{new Boolean(isSuccess), new Integer(code), message, data},
                                    void.class);
                            if (patch.handled && !patch.callOriginal) {
                                return;
                            }
                        }
                        // On success with a non-empty url, the single returned model fills both ld
                        // and hd, which is what hasValidUrls needs.
                        if (isSuccess && code == 0) {
                            VideoInfoModel videoInfoModel = (VideoInfoModel) data;
                            if (videoInfoModel != null && !TextUtils.isEmpty(videoInfoModel.url)) {
                                newsItem.videoInfo.ld = videoInfoModel;
                                newsItem.videoInfo.hd = videoInfoModel;
                            }
                        }
                        // Runs on every response, success or failure, so the item is either set up
                        // or detached.
                        task.run();
                    }
                }).build());
    }

    /**
     * Runnable that finishes a load. It keeps the model it was created for and reaches the item
     * through WeakHolder's getReferent, which may return null.
     */
    static class PlayAfterLoadTask extends WeakHolder
            implements Runnable {
        public static MethodTrampoline sMethodTrampoline;
        private NewsItemModel newsItem;

        PlayAfterLoadTask(BaseFeedItem baseFeedItem, NewsItemModel newsItem) {
            super(baseFeedItem);
            this.newsItem = newsItem;
        }

        @Override
        public void run() {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult patch = trampoline.invoke(1, 18382, this, new Object[0], void.class);
                if (patch.handled && !patch.callOriginal) {
                    return;
                }
            }
            BaseFeedItem baseFeedItem = getReferent();
            if (baseFeedItem == null) {
                return;
            }

            final NewsItemModel item = baseFeedItem.getItemData();
            // Identity check: if the item now holds a different model, this result belongs to an
            // earlier binding and is dropped.
            if (item != newsItem) {
                return;
            }

            if (baseFeedItem instanceof VideoPlayHost) {
                VideoPlayHost videoPlayHost = (VideoPlayHost) baseFeedItem;
                // A view that is already playing is left alone; getVideoView is expected to return
                // non-null for a host here.
                if (videoPlayHost.getVideoView().isPlaying()) {
                    return;
                }

                // Valid URLs lead to setupView with isActive and forceStart both false. URLs that
                // are still missing detach the host rather than leaving it waiting.
                if (hasValidUrls(newsItem)) {
                    videoPlayHost.setupView(baseFeedItem, false, false);
                } else {
                    videoPlayHost.onDetached();
                }
            }
        }
    }
}
