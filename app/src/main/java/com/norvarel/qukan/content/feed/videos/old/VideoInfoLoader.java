/*
 * Resolves a playable video stream for a VideoItem and reports it through a VideoInfoCallback.
 * attachView picks one of three paths: it reuses a URL and model already on the item, sends a
 * typed VideoInfoResponse request for position 3, or otherwise downloads JSON through a five-stage
 * RxJava chain whose stage classes call back into this class. All paths read the shared listener,
 * request and context reference, so setPlayerListener should come before attachView. Each guarded
 * method first offers its call to sMethodTrampoline, whose handled result can stand in for the
 * body.
 */
package com.norvarel.qukan.content.feed.videos.old;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.qukan.content.feed.videos.VideoUrlUtil;
import com.norvarel.qukan.content.http.HttpResponseReader;
import com.norvarel.qukan.content.model.VideoInfoModel;
import com.norvarel.qukan.content.model.VideoModel;
import com.norvarel.qukan.content.response.VideoInfoResponse;
import com.norvarel.qukan.http.HttpCallback;
import com.norvarel.qukan.http.HttpHelper;
import com.norvarel.qukan.http.HttpRequest2;
import com.norvarel.qukan.lib.ServiceLocator;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.ref.SoftReference;
import java.util.List;

import org.json.JSONObject;

public class VideoInfoLoader implements VideoFeedCallback {
    /**
     * Static, so one hook serves all instances; when it is set, each guarded method asks it first
     * and returns its value if it is handled without callOriginal.
     */
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Last chosen stream, written by the cached path, the response callback and the chain's
     * onNext.
     */
    private VideoInfoModel videoInfo;
    private VideoModel videoModel;
    /**
     * Held softly so the loader does not keep the Context alive; each request path returns early
     * once it is cleared.
     */
    private SoftReference<Context> contextRef;

    private VideoInfoCallback listener;
    private VideoItem request;
    private Disposable disposable;

    @Override
    public void attachView(SoftReference<Context> contextRef, @NonNull VideoItem item) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19146, this,
                    new Object[]{contextRef, item}, void.class);
            if (result.handled && !result.callOriginal) return;
        }
        this.contextRef = contextRef;
        this.request = item;
        // Cached path: a non-empty URL plus a model on the item means no network call; URL, size
        // and bitrate are copied into a fresh VideoInfoModel, while the model is reused as is.
        if (request.videoInfo != null && !TextUtils.isEmpty(request.videoInfo.url) && request.videoModel != null) {
            videoInfo = new VideoInfoModel();
            videoInfo.url = request.videoInfo.url;
            videoInfo.size = request.videoInfo.size;
            videoInfo.bitrate = request.videoInfo.bitrate;
            videoModel = request.videoModel;
            // The callback fires synchronously inside attachView, so a listener set afterwards
            // misses this result.
            if (listener != null) {
                listener.onVideoLoaded(videoInfo, videoModel);
            }
            return;
        }
        // Only position 3 uses the typed request; every other position goes through the URL chain.
        if (request.position == 3) {
            requestVideoInfo();
            return;
        }
        loadVideoByUrl();
    }

    private void requestVideoInfo() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 19147, this,
                    new Object[0], void.class);
            if (result.handled && !result.callOriginal) return;
        }
        // With the Context collected, the request is dropped and the listener hears neither
        // success nor failure.
        Context context = contextRef.get();
        if(context == null) return;
        // Parameters are the account token for this context and the item's videoId, sent as
        // content_id.
        List<NameValueUtils.NameValuePair> params = NameValueUtils.getInstance()
                .add("token", ServiceLocator.getAccountService().getDataSource(context).getToken())
                .add("content_id", request.videoId)
                .getPairs();
        HttpHelper.requestAsync(context, HttpRequest2.Builder.fromResponse(new VideoInfoResponse())
                .addParams(params)
                .setEnabled(true)
                .setListener(new HttpCallback() {

                    @Override
                    public void onResponse(boolean success, int code, String message, Object data) {
                        if (sMethodTrampoline != null) {
                            TrampolineResult result = sMethodTrampoline.invoke(1, 19158, this,
                                    new Object[]{success, code, message, data}, void.class);
                            if (result.handled && !result.callOriginal) return;
                        }
                        // A reply that arrives after the Context is gone is ignored.
                        if (VideoInfoLoader.this.contextRef.get() == null) {
                            return;
                        }
                        // Success needs both the flag and code 0; for example, success with code 1
                        // goes to onLoadFailed.
                        if (success && code == 0) {
                            videoInfo = (VideoInfoModel) data;
                            // The single returned stream fills both the ld and hd slots of a new
                            // model.
                            VideoModel videoModel = new VideoModel();
                            videoModel.ld = videoInfo;
                            videoModel.hd = videoInfo;

                            // A successful reply that carries no data still counts as a failure.
                            if (videoInfo == null) {
                                if (listener != null) {
                                    listener.onLoadFailed();
                                }
                                return;
                            }
                            if (listener != null) {
                                listener.onVideoLoaded(videoInfo, videoModel);
                            }
                        } else {
                            if (listener != null) {
                                listener.onLoadFailed();
                            }
                        }
                    }
                })
                .build());
    }

    private void loadVideoByUrl() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 19148, this,
                    new Object[0], void.class);
            if (result.handled && !result.callOriginal) return;
        }
        Context context = contextRef.get();
        if(context == null) return;
        // The URL depends on position, title and account token; the same string is both the
        // emitted item and HttpResponseMapper's field.
        final String url = VideoUrlUtil.buildVideoUrl(request.position, request.title, ServiceLocator.getAccountService().getDataSource(context).getToken());
        // Stages run in order on the io thread: download the body, take "data", narrow to
        // "addresses" for position 2, deserialize the VideoModel and pick a quality. Only the
        // observer runs on the main thread, and any exception or null from a stage skips onNext
        // and ends in onError.
        Observable.just(url)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new HttpResponseMapper(url))
                .map(JsonDataExtractor.INSTANCE)
                .map(new VideoInfoMapper(VideoInfoLoader.this))
                .map(JsonToVideoModelMapper.INSTANCE)
                .map(new VideoModelResolver(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {

                    @Override
                    public void onNext(Object value) {
                        VideoInfoModel videoInfoModel = (VideoInfoModel) value;
                        handleVideoInfo(videoInfoModel);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        if (sMethodTrampoline != null) {
                            TrampolineResult result = sMethodTrampoline.invoke(1, 19159, this,
                                    new Object[]{disposable}, void.class);
                            if (result.handled && !result.callOriginal) return;
                        }
                        // The subscription is stored on the loader so that code outside this
                        // observer can reach it.
                        VideoInfoLoader.this.disposable = disposable;
                    }

                    public void handleVideoInfo(VideoInfoModel videoInfoModel) {
                        if (sMethodTrampoline != null) {
                            TrampolineResult result = sMethodTrampoline.invoke(1, 19160, this,
                                    new Object[]{videoInfoModel}, void.class);
                            if (result.handled && !result.callOriginal) return;
                        }
                        videoInfo = videoInfoModel;
                        // The chosen quality fills both ld and hd, whichever quality it came from.
                        VideoModel model = new VideoModel();
                        model.ld = videoInfo;
                        model.hd = videoInfo;
                        if (listener != null) {
                            listener.onVideoLoaded(videoInfo, model);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (sMethodTrampoline != null) {
                            TrampolineResult result = sMethodTrampoline.invoke(1, 19161, this,
                                    new Object[]{e}, void.class);
                            if (result.handled && !result.callOriginal) return;
                        }
                        // Every chain failure ends here: network, JSON, a missing key, a null
                        // stage result or no usable quality.
                        if(listener != null) {
                            listener.onLoadFailed();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Only the hook runs here; onNext has already delivered the single item
                        // that just emits.
                        if (sMethodTrampoline != null) {
                            TrampolineResult result = sMethodTrampoline.invoke(1, 19162, this,
                                    new Object[0], void.class);
                            if (result.handled && !result.callOriginal) return;
                        }
                    }
                });


    }

    /**
     * A blocking GET made with the application Context that returns the body as a string, so it
     * must run off the main thread, as the chain's io scheduler ensures.
     */
    final static String fetchRemoteData(String url, String data) throws Exception {
        return HttpResponseReader.readResponseAsString(
                HttpHelper.requestRaw(App.get(),
                        HttpRequest2.Builder.get(url).build()));
    }

    /**
     * Returns the value under "data", or null when the key is absent; a non-object value there
     * fails the cast.
     */
    final static JSONObject parseDataField(String data) throws Exception {
        JSONObject content = new JSONObject(data);
        return (JSONObject) content.opt("data");
    }

    /**
     * The object goes through a string because JSONUtils.fromJson takes text.
     */
    final static VideoModel toVideoModel(JSONObject data) throws Exception {
        return JSONUtils.fromJson(data.toString(), VideoModel.class);
    }

    /**
     * Lets VideoModelResolver reach the private selectQuality.
     */
    final VideoInfoModel pickQuality(VideoModel model) throws Exception {
        return selectQuality(model);
    }

    /**
     * Runs on the io thread inside the chain, so onAddressesLoaded is called there too. For
     * position 2, an object like {id, client_ip, member:{id}, addresses:{...}} reports the three
     * ids and yields the addresses object, and a missing member gives a null userId.
     */
    private JSONObject handleResponseObject(JSONObject o) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 19149, this,
                    new Object[]{o}, JSONObject.class);
            if (result.handled && !result.callOriginal) return (JSONObject) result.value;
        }
        if (request.position == 2) {
            if(listener != null) {
                String videoId = (String) o.opt("id");
                String ip = (String) o.opt("client_ip");
                JSONObject members = o.optJSONObject("member");
                String userId = members!=null?(String) members.opt("id"):null;
                listener.onAddressesLoaded(videoId, ip, userId);
            }
            // Null when "addresses" is absent, which then ends the chain in onError.
            return (JSONObject) o.opt("addresses");
        }
        return o;
    }

    private VideoInfoModel selectQuality(VideoModel model) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 19150, this,
                    new Object[]{model}, VideoInfoModel.class);
            if (result.handled && !result.callOriginal) return (VideoInfoModel) result.value;
        }
        VideoInfoModel hd = model.getHd();
        VideoInfoModel sd = model.getSd();
        VideoInfoModel ld = model.getLd();

        // With no quality at all, debug builds throw and others return null; either way the chain
        // ends in onError.
        if (hd == null && sd == null && ld == null) {
            if (App.debug) {
                throw new IllegalStateException("no data with quality");
            }
            return null;
        }

        Context context = contextRef.get();
        if(context == null) return null;
        // Preferred quality first, then fall back to lower qualities
        String profile = (String) PreferenceUtil.getValue(context, "key_video_quality", (Object) "hd");
        // hd is chosen only when the profile is hd, sd serves any profile except ld, and ld is the
        // last resort. For example, profile sd with all three present gives sd, profile hd with hd
        // missing gives sd, and profile ld with only hd present gives null.
        if (hd != null && "hd".equalsIgnoreCase(profile)) {
            return hd;
        } else if (sd != null && !"ld".equalsIgnoreCase(profile)) {
            return sd;
        } else if (ld != null) {
            return ld;
        }
        return null;
    }

    @Override
    public void setPlayerListener(VideoInfoCallback listener) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19151, this,
                    new Object[]{listener}, void.class);
            if (result.handled && !result.callOriginal) return;
        }
        // May stay null; every call site checks it before use.
        this.listener = listener;
    }

    /**
     * Lets VideoInfoMapper reach the private handleResponseObject.
     */
    final JSONObject extractAddresses(JSONObject data) {
        return handleResponseObject(data);
    }

    /**
     * In the URL chain, onVideoLoaded and onLoadFailed arrive on the main thread, while
     * onAddressesLoaded comes from the io thread.
     */
    public interface VideoInfoCallback {
        void onLoadFailed();
        void onVideoLoaded(@NonNull VideoInfoModel videoInfoModel, @NonNull VideoModel videoModel);

        void onAddressesLoaded(String videoId, String ip, String userId);
    }
}
