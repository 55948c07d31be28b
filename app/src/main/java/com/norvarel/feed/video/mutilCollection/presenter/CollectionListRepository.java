/*
 * Fetches pages of a collection list and reports each result to a ListCallback. refresh resets the
 * page counter to 1 and loadMore advances it; both go through requestPage, which issues the HTTP
 * request with this object as the response handler. onResponse filters by request id, and
 * handleResult turns the outcome into onListLoaded with the data on success or null on any
 * failure. isRefresh is derived from the page counter at the moment the response is handled.
 */
package com.norvarel.feed.video.mutilCollection.presenter;

import com.norvarel.feed.video.config.FeedConfig;
import com.norvarel.feed.video.mutilCollection.api.CollectionListApi;
import com.norvarel.feed.video.mutilCollection.contract.CollectionContract.ListCallback;
import com.norvarel.feed.video.mutilCollection.model.CollectionData;
import com.norvarel.feed.video.utils.FeedDisplayUtils;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.http.HttpUtils;
import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * Feed 合集列表仓库
 */

public class CollectionListRepository implements HttpUtils.RequestCallback {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Page number of the most recent request; 0 until refresh or loadMore runs, and read by both
     * requestPage and handleResult.
     */
    private int page;
    ListCallback callback;

    public CollectionListRepository(ListCallback callback) {
        this.callback = callback;
    }

    /*
     * 刷新
     * */
    public void refresh(String id) {
        MethodBeat.i(6939);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2730, this, new Object[]{id}, void.class);
            if (result.intercepted && !result.passThrough) {
                MethodBeat.o(6939);
                return;
            }
        }

        // Resetting before the request makes handleResult report isRefresh true for this response.
        page = 1;
        requestPage(id);

        MethodBeat.o(6939);
    }

    /*
    * 加载更多
    * */
    public void loadMore(String id) {
        MethodBeat.i(6940);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2731, this, new Object[]{id}, void.class);
            if (result.intercepted && !result.passThrough) {
                MethodBeat.o(6940);
                return;
            }
        }

        // Advanced before the request so the new value goes into the page parameter; requestPage
        // steps it back if the request is not issued.
        page++;
        requestPage(id);

        MethodBeat.o(6940);
    }

    private void requestPage(String id) {
        MethodBeat.i(6941);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 2732, this, new Object[]{id}, void.class);
            if (result.intercepted && !result.passThrough) {
                MethodBeat.o(6941);
                return;
            }
        }

        NameValueUtils nvu = FeedDisplayUtils.buildCommonParams(CollectionListApi.RID);
        nvu.addInt("page", page);
        nvu.add("category", id);
        // Results come back through onResponse on this object. The boolean return is used only to
        // undo a page advance.
        boolean ok = HttpUtils.request(FeedConfig.getApplication(), CollectionListApi.RID, null, nvu.getPairs(),
                this, null, false, true, null, null, true, false);
        // Rolls back a load-more that never went out: page 3 with a false return becomes 2 again,
        // so the next loadMore asks for 3. Page 1 is never lowered. Only this synchronous return
        // steps back; a failure reported later through handleResult leaves page unchanged.
        if (!ok && page > 1) {
            page--;
        }

        MethodBeat.o(6941);
    }

    @Override
    public void onResponse(boolean b, int i, int i1, String s, Object o) {
        MethodBeat.i(6942);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2733, this, new Object[]{b, i, i1, s, o}, void.class);
            if (result.intercepted && !result.passThrough) {
                MethodBeat.o(6942);
                return;
            }
        }
        // Only responses carrying this request id are handled; b and i go on as the success flag
        // and the result code.
        if (i1 == CollectionListApi.RID) {
            handleResult(b, i, o);
        }
        MethodBeat.o(6942);
    }

    private void handleResult(boolean isSuccess, int resCode, Object responseBean) {
        MethodBeat.i(6943);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 2734, this,
                    new Object[]{isSuccess, resCode, responseBean}, void.class);
            if (result.intercepted && !result.passThrough) {
                MethodBeat.o(6943);
                return;
            }
        }

        // Success needs all three: a true flag, result code 0 and a non-null response object;
        // anything else falls through to the failure path.
        if (isSuccess && resCode == 0 && responseBean != null) {
            CollectionData data = (CollectionData) responseBean;
            if (callback != null) {
                // isRefresh is true only when page is 1, so the first page reads as a refresh and
                // every later page as an append.
                callback.onListLoaded(data, page == 1);
            }
            MethodBeat.o(6943);
            return;
        }

        Logger.d("FeedCollectionListRepository", "hadleCollectionListResult:isSuccess=" + isSuccess +
                ";resCode=" + resCode + ";responseBean=" + responseBean);

        if (callback != null) {
            // Failures still call back, with null data and the same page == 1 rule for isRefresh.
            callback.onListLoaded(null, page == 1);
        }

        MethodBeat.o(6943);
    }

    public void cancel() {
        MethodBeat.i(6944);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2735, this, new Object[0], void.class);
            if (result.intercepted && !result.passThrough) {
                MethodBeat.o(6944);
                return;
            }
        }
        // Cancels by request id only; page keeps its value, so a later loadMore continues from it.
        HttpUtils.cancel(CollectionListApi.RID);
        MethodBeat.o(6944);
    }

}
