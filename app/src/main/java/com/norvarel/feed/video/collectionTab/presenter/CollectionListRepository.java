/*
 * Loads the collection list page by page and reports each outcome through a
 * CollectionLoadCallback. loadFirstPage resets page to 1 and loadNextPage increments it; both then
 * call requestPage, which sends request 800008 with the page number and registers this object as
 * the HttpUtils callback. onResponse passes only responses for 800008 to handleResult, which hands
 * the callback either CollectionData or null, together with whether page is 1. All these calls
 * share the page field, so the first-page flag reflects page when the response is handled, not
 * when the request was sent.
 */
package com.norvarel.feed.video.collectionTab.presenter;

import com.norvarel.feed.video.collectionTab.model.CollectionData;
import com.norvarel.feed.video.collectionTab.contract.CollectionContract;
import com.norvarel.feed.video.config.FeedConfig;
import com.norvarel.feed.video.utils.FeedDisplayUtils;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.http.HttpUtils;
import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class CollectionListRepository implements HttpUtils.RequestCallback {
    public static com.norvarel.qukan.patch.MethodTrampoline sMethodTrampoline;
    /**
     * Set once by the constructor; if it is null, handleResult reports nothing.
     */
    CollectionContract.CollectionLoadCallback callback;
    /**
     * Starts at 0 until loadFirstPage sets it to 1, so calling loadNextPage first still requests
     * page 1.
     */
    private int page;

    public CollectionListRepository(CollectionContract.CollectionLoadCallback callback) {
        this.callback = callback;
    }

    public void loadFirstPage() {
        MethodBeat.i(5950);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 1663, this, new Object[0], void.class);
            if (result.handled && !result.runOriginal) {
                MethodBeat.o(5950);
                return;
            }
        }
        this.page = 1;
        requestPage();
        MethodBeat.o(5950);
    }

    public void loadNextPage() {
        MethodBeat.i(5951);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 1664, this, new Object[0], void.class);
            if (result.handled && !result.runOriginal) {
                MethodBeat.o(5951);
                return;
            }
        }
        this.page++;
        requestPage();
        MethodBeat.o(5951);
    }

    private void requestPage() {
        MethodBeat.i(5952);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 1665, this, new Object[0], void.class);
            if (result.handled && !result.runOriginal) {
                MethodBeat.o(5952);
                return;
            }
        }
        NameValueUtils nameValueUtils = FeedDisplayUtils.buildCommonParams(800008);
        nameValueUtils.addInt("page", page);
        // Request code 800008 must match the code on CollectionCategoryRequest and the filter in
        // onResponse.
        boolean isSuccess = HttpUtils.request(FeedConfig.getApplication(),
                800008, null, nameValueUtils.getPairs(), this, null, false, true, null, null, true, false);
        // a request that could not be sent rolls back the page counter
        if (!isSuccess && page > 1) {
            // For example, if page 3 fails to send, page drops back to 2, so the next loadNextPage
            // asks for page 3 again; page 1 is never lowered to 0.
            page--;
        }
        MethodBeat.o(5952);
    }

    @Override
    public void onResponse(boolean isSuccess, int resCode, int requestCode, String logId, Object responseBean) {
        MethodBeat.i(5953);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 1666, this,
                    new Object[] {new Boolean(isSuccess), new Integer(resCode), new Integer(requestCode), logId,
                            responseBean}, void.class);
            if (result.handled && !result.runOriginal) {
                MethodBeat.o(5953);
                return;
            }
        }
        // Responses that carry any other request code are ignored.
        if (requestCode == 800008) {
            handleResult(isSuccess, resCode, responseBean);
        }
        MethodBeat.o(5953);
    }

    private void handleResult(boolean isSuccess, int resCode, Object responseBean) {
        MethodBeat.i(5954);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 1667, this,
                    new Object[] {new Boolean(isSuccess), new Integer(resCode), responseBean}, void.class);
            if (result.handled && !result.runOriginal) {
                MethodBeat.o(5954);
                return;
            }
        }
        // Success needs all three: transport success, resCode 0 and a non-null bean. A failure
        // still calls back, with null data, so the callback hears about both outcomes.
        if (isSuccess && resCode == 0 && responseBean != null) {
            // The cast relies on CollectionCategoryRequest.getObj having parsed the response into
            // CollectionData.
            CollectionData collectionData = (CollectionData)responseBean;
            if (callback != null) {
                callback.onCollectionLoaded(collectionData, page == 1);
            }
        } else {
            Logger.d("FeedCollectionListRepository", "hadleCollectionListResult:isSuccess=" + isSuccess + ";" +
                    "resCode=" + resCode + ";responseBean=" + responseBean);

            if (callback != null) {
                callback.onCollectionLoaded(null, page == 1);
            }
        }
        MethodBeat.o(5954);
    }

    public void cancelRequest() {
        MethodBeat.i(5955);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 1668, this, new Object[0], void.class);
            if (result.handled && !result.runOriginal) {
                MethodBeat.o(5955);
                return;
            }
        }
        // Cancels by request code 800008 and leaves page unchanged.
        HttpUtils.cancel(800008);
        MethodBeat.o(5955);
    }
}
