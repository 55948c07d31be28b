/*
 * Keeps the ordered playlist for the video detail screen and turns a chosen NewsItemModel into a
 * playable URL for a VideoDetailView. playVideo trims or seeds the playlist around the item and
 * records currentPosition. It then takes one of three routes: a URL already in the item's
 * videoInfo, a detail request for type 3, or a signed address lookup run on an RxJava io thread
 * and parsed into a VideoModel. Results and failures reach the view through setData or dataError,
 * and the view field doubles as the liveness flag that release clears. Each of the presenter's own
 * methods first offers the call to the static MethodTrampoline, which can supply its own result
 * and skip the body.
 */
package com.norvarel.qukan.content.videodetail;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.basic.AppConfig2;
import com.norvarel.qukan.content.base.utils.VideoCdn2Util;
import com.norvarel.qukan.content.feed.app.AppHelper;
import com.norvarel.qukan.content.http.HttpResponseReader;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.model.VideoInfoModel;
import com.norvarel.qukan.content.model.VideoModel;
import com.norvarel.qukan.content.response.VideoInfoResponse;
import com.norvarel.qukan.content.videodetail.utils.VideoDetailUrlBuilder;
import com.norvarel.qukan.http.HttpCallback;
import com.norvarel.qukan.http.HttpHelper;
import com.norvarel.qukan.http.HttpRequest2;
import com.norvarel.qukan.lib.ServiceLocator;
import com.norvarel.qukan.mvp.base.BaseView;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.utils.UserInfoUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.CRC32;

import org.json.JSONObject;

/**
 * 视频详情管理类
 */

public class VideoDetailPresenter {
    /**
     * Consulted at the top of each method; when set and its result is handled without proceed,
     * that result replaces the method body.
     */
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Gates all the Log.d tracing below; read once when the class loads.
     */
    private static final boolean debugLog = com.airbnb.lottie.L.DBG;
    private VideoDetailView view;
    private Disposable subscription;
    /**
     * Both hosts, and the two URLs built from them, are fixed at class initialisation, so later
     * AppConfig2 values are not seen.
     */
    private static final String fileHost = AppConfig2.getQtgDomain();
    private static final String videoHost = AppConfig2.getQdpDomain();
    /**
     * Base for type 1 lookups in buildVideoUrl; detailUrl serves every other type.
     */
    private static final String addressUrl = "http:" + fileHost  + "/video/getAddressByFileId";
    private static final String detailUrl = "http:" + videoHost  + "/video/detail";


    /**
     * Index of currentItem in playlist, assigned only by playVideo and not adjusted when the list
     * is cleared or grown; insertNextItem, getCurrentItem, getNextItem and every setData call read
     * it.
     */
    private int currentPosition;
    /**
     * Ordered queue of items; indexOf, contains and removeAll match by NewsItemModel's equals, not
     * identity.
     */
    private List<NewsItemModel> playlist;
    /**
     * Last item passed to playVideo; syncCurrentItem uses it to cut or seed the playlist.
     */
    private NewsItemModel currentItem;

    /**
     * For a type 3 item setData runs twice: first with the raw vid and a null model, then when the
     * detail request answers.
     */
    public interface VideoDetailView extends BaseView<VideoDetailPresenter> {
        /** The context the view lives in. */
        android.content.Context getContext();

        void setData(String videoUrl, int positionId, VideoModel data);

        void dataError();
    }

    /**
     * The trampoline gets a null receiver because no instance exists yet, and it may supply its
     * own presenter.
     */
    public static VideoDetailPresenter create(VideoDetailView view) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(9, 21102, null, new Object[]{view}, VideoDetailPresenter.class);
            if (result.handled && !result.proceed) {
                return (VideoDetailPresenter) result.value;
            }
        }
        VideoDetailPresenter presenter = new VideoDetailPresenter(view);
        presenter.init();
        return presenter;
    }

    /**
     * Private, so create, which also runs init, is the way to obtain one.
     */
    private VideoDetailPresenter(VideoDetailView view) {
        this.view = view;
        playlist = new ArrayList<>();
    }

    public void playVideo(NewsItemModel item) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21103, this, new Object[]{item}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        // currentItem must be set before syncCurrentItem, which trims the list after it or inserts
        // it at index 0 so indexOf finds it: [A,B,C] with B becomes [A,B] and position 1; X gives
        // [X,A,B] and position 0.
        currentItem = item;
        syncCurrentItem();

        currentPosition = playlist.indexOf(currentItem);

        String videoVid = item.getVideoVid();
        int type = VideoDetailUrlBuilder.getVideoTypeCode(item);
        // A cached URL for the normalised default quality skips all network work and passes the
        // item's own VideoModel.
        if (item.videoInfo != null) {
            VideoModel videoModel = item.videoInfo;
            String defaultQuality = videoModel.defaultFormat;

            defaultQuality = VideoCdn2Util.qualityFormat(defaultQuality);

            VideoInfoModel qualityUrl = videoModel.optQuality(defaultQuality);
            if (qualityUrl != null && !TextUtils.isEmpty(qualityUrl.url)) {
                view.setData(qualityUrl.url, currentPosition, item.videoInfo);
                return;
            }
        }
        // Type 3 shows the raw vid at once; the detail request then sets either the resolved URL
        // or the same vid again.
        if (type == 3) {
            view.setData(videoVid, currentPosition, null);
            loadVideoDetail(videoVid, item.getId());
        } else {
            // Every other type goes through the signed address lookup, which answers
            // asynchronously.
            loadVideoAddress(type, videoVid);
        }
    }


    /**
     * Appends the item and stamps it as recommended, with recommendPosition equal to its append
     * index: size 3 gives recommendPosition 3 and size 4 afterwards. The item must be non-null.
     */
    public void addRecommendItem(NewsItemModel newsItemModel) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21104, this, new Object[]{newsItemModel}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        if (debugLog) Log.d("VideoDetailOpPresenter", "addRecommendData() title== " + newsItemModel.title);
        newsItemModel.isRecommend = true;
        newsItemModel.recommendPosition = playlist.size();
        playlist.add(newsItemModel);
        if (debugLog) {
            Log.d("VideoDetailOpPresenter", "addRecommendData() newsItemModel.recommendPosition== " + newsItemModel.recommendPosition + " size== " + playlist.size());
            for (int i = 0; i < playlist.size(); i++) {
                Log.d("VideoDetailOpPresenter", "addRecommendData() title== " + playlist.get(i).title);
            }
        }
    }

    /**
     * Places the item where getNextItem will find it. With currentPosition 1 and size 4 it goes to
     * index 2; when currentPosition + 1 equals size the append lands at that same index. Only when
     * currentPosition is past the end, as after clearRecommendations, does it go elsewhere. Its
     * recommend fields are left as they are.
     */
    public void insertNextItem(NewsItemModel newsItemModel) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21105, this, new Object[]{newsItemModel}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        if (debugLog) Log.d("VideoDetailOpPresenter", "addFailarmyData() title " + newsItemModel.title);
        if (currentPosition + 1 < playlist.size()) {
            playlist.add(currentPosition + 1, newsItemModel);
        } else
            playlist.add(newsItemModel);
        if (debugLog) {
            Log.d("VideoDetailOpPresenter", "addFailarmyData() newsItemModel.recommendPosition== " + newsItemModel.recommendPosition + " currentPlayPosition== " + currentPosition + " size== " + playlist.size());
            for (int i = 0; i < playlist.size(); i++)
                Log.d("VideoDetailOpPresenter", "updateData() title== " + playlist.get(i).title);
        }
    }


    /**
     * Empties the whole playlist, current item included, but keeps currentPosition, so
     * getCurrentItem and getNextItem return null until the list grows past that index again.
     */
    public void clearRecommendations() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21106, this, new Object[0], void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        if (debugLog) Log.d("VideoDetailOpPresenter", "clearRecommendData() ");
        playlist.clear();
    }

    /**
     * Puts the given object at the matching entry's index and carries over that entry's recommend
     * flag and position, so order and recommend bookkeeping survive a refresh; null or unmatched
     * input changes nothing.
     */
    public void updateItem(NewsItemModel newsItemModel) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21107, this, new Object[]{newsItemModel}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        if (debugLog)
            Log.d("VideoDetailOpPresenter", "updateData() newsItemModel title== " + (newsItemModel == null ? null : newsItemModel.title));
        if (newsItemModel == null) return;

        if (debugLog) {
            Log.d("VideoDetailOpPresenter", "updateData() currentPlayPosition== " + currentPosition + " size== " + playlist.size());
            for (int i = 0; i < playlist.size(); i++) {
                Log.d("VideoDetailOpPresenter", "updateData() title== " + playlist.get(i).title);
            }
        }
        int index = playlist.indexOf(newsItemModel);
        if (debugLog)
            Log.d("VideoDetailOpPresenter", "updateData() index== " + index);
        if (index >= 0) {
            NewsItemModel oldItemData = playlist.remove(index);
            newsItemModel.isRecommend = oldItemData.isRecommend;
            newsItemModel.recommendPosition = oldItemData.recommendPosition;
            if (debugLog)
                Log.d("VideoDetailOpPresenter", "updateData() newsItemModel.recommendPosition== " + newsItemModel.recommendPosition);
            playlist.add(index, newsItemModel);
        }
    }

    /**
     * Copies the ad model from the given item onto the equal entry stored in the playlist, which
     * may be a different object; it does nothing if the item or its ad model is null or no entry
     * matches.
     */
    public void bindAd(NewsItemModel newsItemModel) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21108, this, new Object[]{newsItemModel}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        if (newsItemModel == null || newsItemModel.getAdModel() == null)
            return;

        int index = playlist.indexOf(newsItemModel);

        if (index >= 0) {
            NewsItemModel item = playlist.get(index);
            if (item != null)
                item.bindAdModel(newsItemModel.getAdModel());
        }

    }

    /**
     * Returns the internal list itself, so a caller that changes it changes the presenter's queue.
     */
    public List<NewsItemModel> getPlaylist() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21109, this, new Object[0], List.class);
            if (result.handled && !result.proceed) {
                return (List<NewsItemModel>) result.value;
            }
        }
        return playlist;
    }

    /**
     * Reads by position rather than returning currentItem, so after updateItem it yields the
     * replacement; null once the list is shorter than currentPosition + 1.
     */
    public NewsItemModel getCurrentItem() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21111, this, new Object[0], NewsItemModel.class);
            if (result.handled && !result.proceed) {
                return (NewsItemModel) result.value;
            }
        }
        return playlist.size() > currentPosition ? playlist.get(currentPosition) : null;
    }

    /**
     * Entry right after the current one, or null at the end: currentPosition 1 with size 2 gives
     * null, with size 3 gives index 2.
     */
    public NewsItemModel getNextItem() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21112, this, new Object[0], NewsItemModel.class);
            if (result.handled && !result.proceed) {
                return (NewsItemModel) result.value;
            }
        }

        if (debugLog) {
            Log.d("VideoDetailOpPresenter", "getNextPlayData() currentPlayPosition== " + currentPosition + " size== " + playlist.size());
            for (int i = 0; i < playlist.size(); i++) {
                Log.d("VideoDetailOpPresenter", "getNextPlayData() title== " + playlist.get(i).title);
            }
        }
        return playlist.size() > currentPosition + 1 ? playlist.get(currentPosition + 1) : null;
    }

    /**
     * Makes currentItem the tail of the list: if present, everything after it is dropped,
     * otherwise it is put at the front and the rest kept. removeAll drops by equality, so an entry
     * equal to one after the current item also goes if it sits before it: [A,C,B,C] with B becomes
     * [A,B].
     */
    public void syncCurrentItem() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21113, this, new Object[0], void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        if (playlist.contains(currentItem)) {
            int index = playlist.indexOf(currentItem);
            List<NewsItemModel> removeList = new ArrayList<>();
            for (int i = index + 1; i < playlist.size(); i++) {
                removeList.add(playlist.get(i));
            }
            playlist.removeAll(removeList);
        } else {
            playlist.add(0, currentItem);
        }

        if (debugLog) {
            // When called from playVideo, currentPosition here is still the previous value;
            // playVideo recomputes it afterwards.
            Log.d("VideoDetailOpPresenter", "removeLastData() currentPlayPosition== " + currentPosition + " size== " + playlist.size());
            for (int i = 0; i < playlist.size(); i++)
                Log.d("VideoDetailOpPresenter", "removeLastData() title== " + playlist.get(i).title);
        }
    }


    /**
     * Asks the detail endpoint about content_id with the user's token. The request is not kept in
     * subscription, so release cannot cancel it and the callback relies on the view check instead.
     */
    private void loadVideoDetail(final String videoVid, final String contentId) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 21114, this, new Object[]{videoVid, contentId}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        Context context = view.getContext();
        // Without a context no request is sent, and the raw vid set by playVideo stays.
        if (context == null) return;
        List<NameValueUtils.NameValuePair> pairs = NameValueUtils.getInstance()
                .add("token", ServiceLocator.getAccountService().getUser(context).getToken())
                .add("content_id", contentId)
                .getPairs();
        HttpRequest2 request = HttpRequest2.Builder.fromResponse(new VideoInfoResponse())
                .addParams(pairs)
                .setEnabled(true)
                .setListener(new HttpCallback() {
                    @Override
                    public void onResponse(boolean success, int code, String message, final Object data) {
                        // currentPosition is read when the response arrives, so a newer playVideo
                        // in between changes the position passed to the view.
                        if (view == null || view.getContext() == null) return;
                        // on failure fall back to the raw video id, else play the resolved address
                        if (!success || code != 0)
                            view.setData(videoVid, currentPosition, null);
                        else
                            view.setData(((VideoInfoModel) data).url, currentPosition, null);
                    }
                })
                .build();
        HttpHelper.requestAsync(context, request);

    }

    /**
     * Does nothing once release has cleared the view.
     */
    private void notifyError() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 21115, this, new Object[0], void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        if (view == null) return;
        view.dataError();
    }

    /**
     * Cancels the pending address lookup and clears view, which each async callback checks before
     * using it. playVideo calls view directly on its cached-URL path, so it needs the view still
     * set.
     */
    public void release() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21116, this, new Object[0], void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        if (subscription != null && !subscription.isDisposed())
            subscription.dispose();
        view = null;
    }

    /**
     * Beyond the trampoline hook it does no work; create calls it once, right after construction.
     */
    public void init() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21117, this, new Object[0], void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
    }

    /**
     * Builds the signed URL on the calling thread, then fetches and parses it on an io thread and
     * delivers the VideoModel on the main thread.
     */
    private void loadVideoAddress(final int type, final String videoId) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 21118, this, new Object[]{type, videoId}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        if (view == null || view.getContext() == null) return;
        String userId = UserInfoUtils.getUserId(view.getContext());
        final String url = buildVideoUrl(type, videoId, userId);
        Observable.just(url)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String url) throws Exception {
                        // A null URL, for instance one returned by the trampoline, ends the chain
                        // with only onComplete, so the view gets neither data nor an error.
                        return url != null;
                    }
                })
                .map(new Function<String, VideoModel>() {
                    @Override
                    public VideoModel apply(String s) throws Exception {


                        // Checked before and after the blocking request, because release can run
                        // on the main thread while this io thread waits.
                        if (view == null) return null;
                        if (view.getContext() == null) return null;

                        HttpRequest2 request = HttpRequest2.Builder.get(url)
                                .responseType(String.class)
                                .setResponseNotApiFormat(true)
                                .build();
                        // Blocking GET whose body is read as a plain string rather than through
                        // the app's API response format.
                        String videoResponse = HttpResponseReader.readResponseAsString(HttpHelper.requestRaw(AppHelper.getAppContext(), request));
                        if (view == null) return null;
                        if (view.getContext() == null) return null;
                        VideoModel videoModel = null;
                        // In RxJava 2 a null returned from map becomes a NullPointerException sent
                        // to onError, so each null return here ends in notifyError.
                        if (TextUtils.isEmpty(videoResponse)) return null;
                        switch (type) {

                            // Type 1 answers hold the VideoModel directly under data, and type 2
                            // nests it under data.addresses. A missing key or a non-object value
                            // throws and also reaches onError.
                            case 1:
                                JSONObject file_obj = (JSONObject) new JSONObject(videoResponse).get("data");
                                videoModel = JSONUtils.fromJson(file_obj.toString(), VideoModel.class);
                                break;
                            case 2:
                                JSONObject object = new JSONObject(videoResponse);
                                JSONObject obj_dtu = (JSONObject) object.get("data");
                                JSONObject address_obj = (JSONObject) obj_dtu.get("addresses");
                                videoModel = JSONUtils.fromJson(address_obj.toString(), VideoModel.class);
                                break;
                            // No parse shape exists for other types, so the null result is
                            // reported as an error.
                            default:
                                Logger.d("TAG", "default videoModel ==null");
                                break;
                        }
                        return videoModel;
                    }

                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VideoModel>() {

            @Override
            public void onSubscribe(Disposable d) {
                // Only the newest lookup may report back: disposing the older one stops its result
                // from reaching onVideoLoaded.
                if (subscription != null && !subscription.isDisposed())
                    subscription.dispose();
                subscription = d;
            }

            @Override
            public void onNext(VideoModel videoModel) {
                onVideoLoaded(videoModel);
            }
            @Override
            public void onError(Throwable e) {
                // Network, JSON and null-result failures all end here; after release notifyError
                // returns silently.
                notifyError();
                Logger.d("TAG", "onError: "+e);
            }

            @Override
            public void onComplete() {
                // nothing to do on completion
            }


            // Picks the normalised default format from the model; a missing entry or an empty URL
            // is reported as an error rather than passed on.
            public void onVideoLoaded(VideoModel videoModel) {
                if (view == null || view.getContext() == null)
                    return;

                if (videoModel == null) {
                    Logger.log("\u89c6\u9891\u51fa\u9519");
                    notifyError();
                } else {
                    String defaultQuality = videoModel.defaultFormat;

                    defaultQuality = VideoCdn2Util.qualityFormat(defaultQuality);

                    final VideoInfoModel qualityUrl = videoModel.optQuality(defaultQuality);
                    if (qualityUrl == null) {
                        notifyError();
                        return;
                    }
                    String videoUrl = qualityUrl.url;
                    if (!TextUtils.isEmpty(videoUrl)) {
                        view.setData(videoUrl, currentPosition, videoModel);
                    } else {
                        notifyError();
                    }
                }

            }

                });


    }

    /**
     * Returns the lookup URL with file_id, the user id sent as token, dtu (200 for type 1, 201
     * otherwise), a random r, a shift o and a checksum s over a string containing r.
     */
    private String buildVideoUrl(int type, String videoId, String userId) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 21119, this, new Object[]{type, videoId, userId}, String.class);
            if (result.handled && !result.proceed) {
                return (String) result.value;
            }
        }
        String r = "%1";
        String[] tmp;

        int count = 0;

        while ((tmp = String.valueOf(Math.random()).split("\\.")).length < 2 && count < 10) ++count;
        // Double.toString always contains a '.', so the first split already has two parts and r is
        // what follows the dot: 0.8314 gives 8314, while values below 0.001 print in scientific
        // form, so 5.0E-4 gives 0E-4.
        r = tmp[1];
        // o lies in 0..5, with 0 and 5 each half as likely as 1 to 4: 0.43 times 5 is 2.15, which
        // rounds to 2.
        long o = Math.round(Math.random() * 5.0);
        long s;
        int dtu;
        String address;
        String data;
        // The checksummed string uses fileHost for type 1 and videoHost otherwise; the key
        // parameter enters only that string, never the returned URL.
        if (type == 1) {
            dtu = 200;
            address = addressUrl;
            data = String.format("http:%s/?file_id=%s&r=%s", fileHost, videoId, r);
        } else {
            dtu = 201;
            address = detailUrl;
            data = String.format(Locale.getDefault(), "http:%s/?file_id=%s&r=%s&key=YOUR_SIGN_KEY", videoHost, videoId, r);
        }
        CRC32 crc = new CRC32();
        // CRC32 gives an unsigned 32-bit value, so the logical shift by o keeps s non-negative: a
        // CRC of 4660 with o = 2 gives s = 1165.
        crc.update(data.getBytes());
        // checksum of the signing string, shifted right by the random offset
        s = crc.getValue() >>> o;
        // file_id and the user id go in exactly as passed.
        address = String.format(Locale.getDefault(), "%s?file_id=%s&token=%s&dtu=%s&r=%s&o=%d&s=%d",
                address, videoId, userId, dtu, r, o, s);
        return address;
    }


}
