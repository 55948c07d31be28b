/*
 * Pages through the videos of one collection over HTTP and reports each result to a
 * CollectionListCallback. loadFirstPage, loadNextPage and setPage set the shared currentPage
 * counter. requestPage sends that counter with the collection id under request code 800007, and
 * the HTTP layer calls onResponse on this object, which hands results for that code to
 * handleResult. handleResult reads currentPage at response time to stamp the page info and to tell
 * the callback whether the result is a refresh.
 */
package com.norvarel.feed.video.collection.list;

import com.norvarel.feed.video.collection.mvp.contract.CollectionListCallback;
import com.norvarel.feed.video.config.FeedConfig;
import com.norvarel.feed.video.detail.list.VideoListLoader;
import com.norvarel.feed.video.detail.model.FeedListResponse;
import com.norvarel.feed.video.utils.FeedDisplayUtils;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.http.HttpUtils;
import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class FeedCollectionRepository implements HttpUtils.RequestCallback {

    public static MethodTrampoline sMethodTrampoline;
    /**
     * Page to request next. It is 1 after loadFirstPage, raised by loadNextPage, set directly by
     * setPage and stepped back by requestPage when sending fails. It is 0 until one of these runs.
     */
    private int currentPage;

    /**
     * Package-private and may be null; handleResult checks it before every report.
     */
    CollectionListCallback callback;

    public FeedCollectionRepository(CollectionListCallback callback) {
        this.callback = callback;
    }

    public void loadFirstPage(long collectionId) {
        MethodBeat.i(5898);
        final MethodTrampoline localTrampoline = sMethodTrampoline;
        if (localTrampoline != null) {
            TrampolineResult trampolineResult = localTrampoline.invoke(1, 1610, this, new Object[]{new Long(collectionId)}, void.class);
            if (trampolineResult.hasPatch && !trampolineResult.callOriginal) {
                MethodBeat.o(5898);
                return;
            }
        }
        // Resetting to 1 before the request makes the later response count as a refresh in
        // handleResult.
        currentPage = 1;
        requestPage(collectionId);
        MethodBeat.o(5898);
    }

    /**
     * 加载下一页数据
     */
    public void loadNextPage(long collectionId) {
        MethodBeat.i(5899);
        final MethodTrampoline localTrampoline = sMethodTrampoline;
        if (localTrampoline != null) {
            TrampolineResult trampolineResult = localTrampoline.invoke(1, 1611, this, new Object[]{new Long(collectionId)}, void.class);
            if (trampolineResult.hasPatch && !trampolineResult.callOriginal) {
                MethodBeat.o(5899);
                return;
            }
        }
        // Incremented before the request so that requestPage sends the new page; from page 1 this
        // asks for page 2.
        currentPage++;
        requestPage(collectionId);
        MethodBeat.o(5899);
    }

    public void setPage(int page) {
        MethodBeat.i(5900);
        final MethodTrampoline localTrampoline = sMethodTrampoline;
        if (localTrampoline != null) {
            TrampolineResult trampolineResult = localTrampoline.invoke(1, 1612, this, new Object[]{new Integer(page)}, void.class);
            if (trampolineResult.hasPatch && !trampolineResult.callOriginal) {
                MethodBeat.o(5900);
                return;
            }
        }
        // No bounds check: any int, including 0 or a negative value, is stored as given.
        this.currentPage = page;
        MethodBeat.o(5900);
    }

    private void requestPage(long collectionId) {
        MethodBeat.i(5901);
        final MethodTrampoline localTrampoline = sMethodTrampoline;
        if (localTrampoline != null) {
            TrampolineResult trampolineResult = localTrampoline.invoke(2, 1613, this, new Object[]{new Long(collectionId)}, void.class);
            if (trampolineResult.hasPatch && !trampolineResult.callOriginal) {
                MethodBeat.o(5901);
                return;
            }
        }
        // The common parameters and the HTTP call share code 800007, which onResponse and
        // cancelRequests also match on.
        NameValueUtils nameValueUtils = FeedDisplayUtils.buildCommonParams(800007);
        nameValueUtils.addInt("page", currentPage);
        nameValueUtils.addLong("collection_id", collectionId);
        boolean request = HttpUtils.request(FeedConfig.getApplication(), 800007,
                null,
                nameValueUtils.getPairs(), this,
                null,
                false,
                true,
                null,
                null,
                true,
                false);
        // When HttpUtils.request returns false, the page is stepped back only if it is above 1. If
        // loadNextPage had moved it from 2 to 3, it returns to 2, and the next loadNextPage asks
        // for 3 again. A failed first page stays at 1.
        if (!request) {
            // 请求失败还原page页码
            if (currentPage > 1) {
                currentPage--;
            }
        }
        MethodBeat.o(5901);
    }

    @Override
    public void onResponse(final boolean isSuccess, final int resCode, final int requestPath, String message, final Object responseBean) {
        MethodBeat.i(5902);
        final MethodTrampoline localTrampoline = sMethodTrampoline;
        if (localTrampoline != null) {
            TrampolineResult trampolineResult = localTrampoline.invoke(1, 1614, this, new Object[]{new Boolean(isSuccess), new Integer(resCode), new Integer(requestPath), message, responseBean}, void.class);
            if (trampolineResult.hasPatch && !trampolineResult.callOriginal) {
                MethodBeat.o(5902);
                return;
            }
        }
        switch (requestPath) {
            case 800007:
                handleResult(isSuccess, resCode, requestPath, responseBean);
                break;
        }
        MethodBeat.o(5902);
    }

    private void handleResult(final boolean isSuccess, final int resCode, final int requestPath, final Object responseBean) {
        MethodBeat.i(5903);
        final MethodTrampoline localTrampoline = sMethodTrampoline;
        if (localTrampoline != null) {
            TrampolineResult trampolineResult = localTrampoline.invoke(2, 1615, this, new Object[]{new Boolean(isSuccess), new Integer(resCode), new Integer(requestPath), responseBean}, void.class);
            if (trampolineResult.hasPatch && !trampolineResult.callOriginal) {
                MethodBeat.o(5903);
                return;
            }
        }
        // Success needs all three conditions: the flag, a result code of 0 and a non-null bean.
        // The bean is then cast to FeedListResponse without a type check.
        if (isSuccess && resCode == 0 && responseBean != null) {
            FeedListResponse response = (FeedListResponse) responseBean;
            if (response.getItems() != null && response.getItems().size() != 0) {
                // Page info is applied only when the page has items. It uses currentPage as it
                // stands when the response arrives, so a load call made in between changes the
                // stamped page.
                VideoListLoader.applyPageInfo(response, 1, requestPath, currentPage);
            }
            if (callback != null) {
                // isRefresh is true only while currentPage is 0 or 1. The third argument is the page
                // reported in the response.
                callback.onCollectionLoaded(response,
                        currentPage <= 1, response.getPage());
            }
        } else {
            Logger.d("FeedCollectionListRepository", "hadleCollectionListResult:isSuccess=" + isSuccess + ";resCode=" + resCode + ";responseBean=" + responseBean);
            if (callback != null) {
                // On failure the callback gets a null response and -1. The refresh flag is true
                // only while currentPage is 0, which is before any load or after setPage(0), so a
                // failed first page after loadFirstPage reports false.
                callback.onCollectionLoaded(null, currentPage == 0, -1);
            }
        }
        MethodBeat.o(5903);
    }

    public void cancelRequests() {
        MethodBeat.i(5904);
        final MethodTrampoline localTrampoline = sMethodTrampoline;
        if (localTrampoline != null) {
            TrampolineResult trampolineResult = localTrampoline.invoke(1, 1616, this, new Object[0], void.class);
            if (trampolineResult.hasPatch && !trampolineResult.callOriginal) {
                MethodBeat.o(5904);
                return;
            }
        }
        // Cancels by the same code 800007 that requestPage uses. currentPage is not changed, so a
        // page advanced by a cancelled loadNextPage stays advanced.
        HttpUtils.cancel(Integer.valueOf(800007));
        MethodBeat.o(5904);
    }
}
