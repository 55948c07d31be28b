/*
 * Loads pages of related videos for one news item and hands each parsed list to the
 * NewsListCallback given at construction. A page counter starts at 1, and loadNextPage advances it
 * before calling requestPage. requestPage builds the query from the item, the device, the app
 * version, the counter and an op code, adds the account token when there is one, and sends the
 * request asynchronously. One response object is created on the first request and reused after
 * that, and cancel uses its URL to stop pending requests. Each method except the constructor first
 * offers its call to the static hot-patch hook.
 */
package com.norvarel.qukan.content.feed.recommend.repository;

import android.text.TextUtils;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.AppUtils;
import com.norvarel.framework.core.utils.DeviceUtils;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.qukan.content.feed.recommend.callback.NewsListCallback;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.model.NewsListModel;
import com.norvarel.qukan.content.response.RelatedVideoResponse;
import com.norvarel.qukan.http.HttpCallback;
import com.norvarel.qukan.http.HttpHelper;
import com.norvarel.qukan.http.HttpRequest2;
import com.norvarel.qukan.lib.ServiceLocator;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class RecommendFeedRepository {
    // hot-patch hook, checked at the start of each method
    public static MethodTrampoline sMethodTrampoline;

    /**
     * The 1-based page index sent as the page parameter. Only loadNextPage changes it and nothing
     * here resets it, so one instance serves a single paging sequence that only moves forward.
     */
    private int page = 1;
    private NewsListCallback callback;
    /**
     * Created by the first requestPage and reused by every later request. cancel reads it, so
     * before any request has been made cancel does nothing.
     */
    private RelatedVideoResponse request;

    public RecommendFeedRepository(NewsListCallback callback) {
        this.callback = callback;
    }

    public int getPage() {
        // The hook receives an id and the arguments. When it reports handled and callOriginal is
        // false, the method returns at once, with getPage returning the patched value, and none of
        // the code below runs.
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 17682, this, new Object[0], int.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return (Integer) trampolineResult.result;
            }
        }
        return page;
    }

    public void loadNextPage(NewsItemModel curNews) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 17683, this, new Object[]{curNews}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        // The counter moves before requestPage makes its null check, so a call with a null curNews
        // still advances the page without sending anything. Example: page 1 becomes 2, and the
        // request goes out with page=2 and op=2.
        page++;
        requestPage(curNews, 2);
    }

    public void requestPage(NewsItemModel curNews, int op) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 17684, this,
                    new Object[]{curNews, new Integer(op)}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        // Without an item there is no content_id to query, so the call is dropped and the callback
        // never fires.
        if (curNews == null) return;
        // The page is read at call time, so calling requestPage directly reuses the current page
        // instead of advancing it.
        NameValueUtils params = NameValueUtils.getInstance()
                .add("content_id", curNews.getId())
                .addInt("fp", 72)
                .addInt("cid", 63)
                .add("ct", "video_feed")
                .add("distinct_id", DeviceUtils.getSystemAndroidId())
                .add("versionName", AppUtils.getVersionName())
                .addInt("page", page)
                .addInt("op", op);
        String token = ServiceLocator.getAccountService().getDataSource(App.get()).getToken();
        // The token is added only when it is non-empty, so a request without one carries no token
        // key at all.
        if (!TextUtils.isEmpty(token)) {
            params.add("token", token);
        }
        if (request == null) {
            request = new RelatedVideoResponse();
        }
        // The request is built from the shared response object, and cancel later cancels by that
        // same object's URL.
        HttpRequest2 req = HttpRequest2.Builder.fromResponse(request)
                .addParams(params.getPairs())
                .setListener(new HttpCallback() {
                    public static MethodTrampoline sMethodTrampoline;

                    @Override
                    public void onResponse(boolean success, int statusCode, String msg, Object data) {
                        MethodTrampoline methodTrampoline = sMethodTrampoline;
                        if (methodTrampoline != null) {
                            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 17686, this,
                                    new Object[]{new Boolean(success), new Integer(statusCode), msg, data}, void.class);
                            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                                return;
                            }
                        }
                        // The callback field is read when the response arrives. data is cast to
                        // NewsListModel, so a non-null value of any other type would throw
                        // ClassCastException here.
                        if (callback != null) {
                            callback.onNewsListLoaded(success, statusCode, (NewsListModel) data);
                        }
                    }
                }).build();
        HttpHelper.requestAsync(App.get(), req);
    }

    public void cancel() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 17685, this, new Object[0], void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        // Pending requests are cancelled by URL. Until a request has been made the field is null,
        // and this does nothing.
        if (request != null) {
            HttpHelper.cancelRequest((Object) request.getUrl());
        }
    }
}
