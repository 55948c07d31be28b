/*
 * Loads pages of short-video items and sends like actions through HttpUtils, reporting list
 * results to a ListCallback. requestFirstPage and requestNextPage set currentPage, consuming any
 * page queued through setPendingPage. sendRequest tags the HTTP call with this instance's hash so
 * that cancel can abort it. Responses come back on a ResponseCallback that remembers the page,
 * pageCount and tab it was sent with, and it routes list results to handleResponse. handleResponse
 * stamps the items through applyPageInfo before calling the callback. Each method defers to the
 * trampoline when its result is handled without pass-through, and MethodBeat.i/o bracket every
 * exit.
 */
package com.norvarel.feed.video.detail.list;

import com.norvarel.feed.video.config.FeedConfig;
import com.norvarel.feed.video.config.IAbilityFromHost;
import com.norvarel.feed.video.detail.model.FeedListResponse;
import com.norvarel.feed.video.detail.model.ShortVideoItemModel;
import com.norvarel.feed.video.utils.FeedDisplayUtils;
import com.norvarel.feed.video.utils.ParamsBuilder;
import com.norvarel.feed.video.utils.ReportUtils;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.http.napi.Configure;
import com.norvarel.http.HttpUtils;
import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.List;

import org.json.JSONObject;

public class VideoListLoader {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Page number of the latest list request. It is 0 until the first request sets it to 1.
     */
    private int currentPage = 0;
    /**
     * One-shot page override, where -1 means none. Only values above 1 are used, and using one
     * resets it to -1.
     */
    private int pendingPage = -1;
    private ListCallback callback;
    private int requestCount = 0;

    /**
     * The callback may be null; every use of it is null-checked.
     */
    public VideoListLoader(ListCallback callback) {
        this.callback = callback;
    }

    public void setPendingPage(int pendingPage) {
        MethodBeat.i(6696);
        MethodTrampoline trampoline = VideoListLoader.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2460, this, new Object[]{new Integer(pendingPage)},
                    void.class);
            if (result.handled && !result.passThrough) {
                MethodBeat.o(6696);
                return;
            }
        }
        // Stores the argument plus one, so setPendingPage(2) makes the next request ask for page
        // 3. Arguments of 0 or less give values that are never above 1 and so are never used.
        this.pendingPage = pendingPage + 1;
        MethodBeat.o(6696);
    }

    public void requestFirstPage(int tab, long collectionId, int pageCount) {
        MethodBeat.i(6697);
        MethodTrampoline trampoline = VideoListLoader.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2462, this,
                    new Object[]{new Integer(tab), new Long(collectionId), new Integer(pageCount)}, void.class);
            if (result.handled && !result.passThrough) {
                MethodBeat.o(6697);
                return;
            }
        }
        // A refresh restarts at page 1 unless a pending page above 1 was queued. For example, a
        // pending value of 3 requests page 3 and clears the override.
        currentPage = 1;
        if (pendingPage != -1 && pendingPage > 1) {
            currentPage = pendingPage;
            pendingPage = -1;
        }
        sendRequest(tab, false, collectionId, pageCount);
        MethodBeat.o(6697);
    }

    public boolean requestNextPage(int tab, long collectionId, int pageCount) {
        MethodBeat.i(6698);
        MethodTrampoline trampoline = VideoListLoader.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2463, this,
                    new Object[]{new Integer(tab), new Long(collectionId), new Integer(pageCount)}, boolean.class);
            if (result.handled && !result.passThrough) {
                boolean value = (Boolean) result.value;
                MethodBeat.o(6698);
                return value;
            }
        }
        // Advances from the last requested page, so after page 3 this asks for page 4, or for the
        // pending page if one above 1 is queued.
        currentPage += 1;
        if (pendingPage != -1 && pendingPage > 1) {
            currentPage = pendingPage;
            pendingPage = -1;
        }
        // False when HttpUtils.requestWithTag returned false, in which case sendRequest has
        // already stepped currentPage back.
        boolean success = sendRequest(tab, true, collectionId, pageCount);
        MethodBeat.o(6698);
        return success;
    }

    /**
     * Builds and issues one list request for currentPage. loadMore only controls the rollback on
     * failure, and pageCount is passed through untouched to the callback.
     */
    private boolean sendRequest(int tab, final boolean loadMore, long collectionId, final int pageCount) {
        MethodBeat.i(6699);
        MethodTrampoline trampoline = VideoListLoader.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 2464, this,
                    new Object[]{new Integer(tab), new Boolean(loadMore), new Long(collectionId), new Integer(pageCount)}, boolean.class);
            if (result.handled && !result.passThrough) {
                boolean value = (Boolean) result.value;
                MethodBeat.o(6699);
                return value;
            }
        }
        // Tab 1 selects request type 800007, which also carries collection_id. Every other tab
        // uses 800002 and ignores collectionId.
        int requestType = tab == 1 ? 800007 : 800002;
        NameValueUtils params = FeedDisplayUtils.buildCommonParams(requestType)
                .addInt("page", currentPage)
                .addInt("tab", tab);

        //选集
        if (requestType == 800007) {
            params.addLong("collection_id", collectionId);
        }
        TimeoutConfig timeoutConfig = new TimeoutConfig();
        // The callback snapshots currentPage now, so a later change to currentPage does not alter
        // the page the response is filed under. The tag String.valueOf(hashCode()) is the same one
        // cancel uses.
        boolean success = HttpUtils.requestWithTag(FeedConfig.getApplication(),
                requestType,
                null,
                params.getPairs(),
                new ResponseCallback(currentPage, pageCount, tab),
                null,
                false,
                true,
                timeoutConfig,//超时
                null,
                true,
                false,
                String.valueOf(hashCode()));
        if (success) {
            ReportUtils.reportSubEvent("1", "88003", "send", ParamsBuilder.create()
                    .put("requestType", requestType).getParams());
        }

        // Only a failed load-more is rolled back, and never below page 1. With currentPage 4, a
        // false result restores 3, so the next call asks for page 4 again.
        if (!success && loadMore && currentPage > 1) {
            currentPage--;
        }
        MethodBeat.o(6699);
        return success;
    }

    public void sendLikeAction(long gid, String op, int tab) {
        MethodBeat.i(6700);
        MethodTrampoline trampoline = VideoListLoader.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2465, this,
                    new Object[]{new Long(gid), op, new Integer(tab)}, void.class);
            if (result.handled && !result.passThrough) {
                MethodBeat.o(6700);
                return;
            }
        }
        // The callback for a like only logs the outcome, because onResponse sends 800003 nowhere
        // else. Its pageCount stays 0 and its tab stays -1.
        NameValueUtils params = FeedDisplayUtils.buildCommonParams(800003);
        params.addLong("gid", gid)
                .add("op", op)
                .addLong("event_time", System.currentTimeMillis())
                .addInt("tab", tab);
        HttpUtils.requestWithTag(FeedConfig.getApplication(), 800003, null, params.getPairs(),
                new ResponseCallback(currentPage), null, false, true, null, null, true, false, String.valueOf(hashCode()));
        MethodBeat.o(6700);
    }

    private void handleResponse(boolean isSuccess, int resCode, Object json, int page, int requestType, int pageCount, int tab) {
        MethodBeat.i(6701);
        MethodTrampoline trampoline = VideoListLoader.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 2466, this,
                    new Object[]{new Boolean(isSuccess), new Integer(resCode), json, new Integer(page), new Integer(requestType),
                    new Integer(pageCount), new Integer(tab)}, void.class);
            if (result.handled && !result.passThrough) {
                MethodBeat.o(6701);
                return;
            }
        }
        // A response counts as a success only if the call succeeded, resCode is 0 and a parsed
        // object is present. The object is then assumed to be a FeedListResponse.
        if (isSuccess && resCode == 0 && json != null) {
            FeedListResponse model = (FeedListResponse) json;

            List<ShortVideoItemModel> shortVideoItemModels = model.getItems();
            boolean forceScrollToFirst = false;

            // An empty or missing item list is reported as fail2 but is still passed to the
            // callback. forceScrollToFirst becomes true for any tab other than 0.
            if (shortVideoItemModels == null || shortVideoItemModels.size() == 0) {
                forceScrollToFirst = tab != 0;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("data", shortVideoItemModels == null ? "null" : "no null:" + shortVideoItemModels.size());
                } catch (Exception e) {
                }
                ReportUtils.reportSubEvent("1", "88002", "fail2", ParamsBuilder.create()
                        .put("detail", jsonObject.toString()).put("tab", tab).put("requestType", requestType).getParams());
            } else {
                // applyPageInfo runs only here, where the list is known to hold at least one item.
                applyPageInfo(model, tab, requestType, page);
            }
            // The second argument is page > 1: page 1 gives false and later pages give true. The
            // null check lets a response that arrives after cancel be dropped.
            if (callback != null)
                callback.onListLoaded(shortVideoItemModels, page > 1, pageCount, forceScrollToFirst);

        } else {
            // On failure the diagnostics record the flags and mark a null object or a cleared
            // callback. They are sent both as a status and as a fail1 report before the callback
            // receives a null list.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("isSuccess", isSuccess);
                jsonObject.put("resCode", resCode);
                jsonObject.put("requestType", requestType);
                if (json == null) {
                    jsonObject.put("json", "null");
                }
                if (callback == null) {
                    jsonObject.put("mCallBack", "null");
                }
            } catch (Exception e) {
            }
            FeedConfig.sendShortStatus(IAbilityFromHost.VIDEO_FEED_STATUS.GET_VIDEO_LIST_ERROR, jsonObject.toString(), false, false);
            ReportUtils.reportSubEvent("1", "88002", "fail1", ParamsBuilder.create()
                    .put("detail", jsonObject.toString()).put("tab", tab).put("requestType", requestType).getParams());
            if (callback != null)
                callback.onListLoaded(null, page > 1, pageCount, false);
        }
        MethodBeat.o(6701);
    }

    /**
     * Requires a non-empty item list, because get(size - 1) throws on an empty one. sourceType
     * receives the caller's tab.
     */
    public static void applyPageInfo(FeedListResponse model, int sourceType, final int requestType, int pageNum) {
        MethodBeat.i(6702);
        MethodTrampoline trampoline = VideoListLoader.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(9, 2467, null,
                    new Object[]{model, new Integer(sourceType), new Integer(requestType), new Integer(pageNum)}, void.class);
            if (result.handled && !result.passThrough) {
                MethodBeat.o(6702);
                return;
            }
        }
        List<ShortVideoItemModel> shortVideoItemModels = model.getItems();
        // For 800007 only the last item gets the page number and a last-one flag. The flag is true
        // when its episode id equals total, for example episode 20 of total 20.
        if (requestType == 800007) {
            ShortVideoItemModel lastModel = shortVideoItemModels.get(shortVideoItemModels.size() - 1);
            lastModel.setPage(pageNum);
            lastModel.setLastOne(lastModel.getEpisodeId() == model.getTotal());
        }

        for (ShortVideoItemModel itemModel : shortVideoItemModels) {
            itemModel.setIdForAlgorithm(model.getRequestId());
            itemModel.sourceType = sourceType;
        }
        MethodBeat.o(6702);
    }

    public void cancel() {
        MethodBeat.i(6703);
        MethodTrampoline trampoline = VideoListLoader.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2468, this, new Object[0], void.class);
            if (result.handled && !result.passThrough) {
                MethodBeat.o(6703);
                return;
            }
        }
        // Clearing the callback makes handleResponse drop any response that still arrives.
        if (callback != null) {
            callback = null;
        }
        ReportUtils.reportSubEvent("1", "88002", "cancel", null);
        // Cancels all three request types issued under this instance's tag.
        HttpUtils.cancel(Integer.valueOf(800002), String.valueOf(hashCode()));
        HttpUtils.cancel(Integer.valueOf(800007), String.valueOf(hashCode()));
        HttpUtils.cancel(Integer.valueOf(800003), String.valueOf(hashCode()));
        MethodBeat.o(6703);
    }

    /**
     * Timeout settings passed with each list request. Each timeout is 30000 unless the trampoline
     * supplies a value.
     */
    public static class TimeoutConfig extends Configure.CommonConfigure {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public int connectTimeout() {
            MethodBeat.i(6706);
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(1, 2470, this, new Object[0], int.class);
                if (result.handled && !result.passThrough) {
                    int value = (Integer) result.value;
                    MethodBeat.o(6706);
                    return value;
                }
            }
            MethodBeat.o(6706);
            return 1000 * 30;
        }

        @Override
        public int readTimeout() {
            MethodBeat.i(6707);
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(1, 2471, this, new Object[0], int.class);
                if (result.handled && !result.passThrough) {
                    int value = (Integer) result.value;
                    MethodBeat.o(6707);
                    return value;
                }
            }
            MethodBeat.o(6707);
            return 1000 * 30;
        }

        @Override
        public int writeTimeout() {
            MethodBeat.i(6708);
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(1, 2472, this, new Object[0], int.class);
                if (result.handled && !result.passThrough) {
                    int value = (Integer) result.value;
                    MethodBeat.o(6708);
                    return value;
                }
            }
            MethodBeat.o(6708);
            return 1000 * 30;
        }
    }

    /**
     * Non-static so that it can call the loader's handleResponse. The one-argument constructor,
     * used for like actions, leaves pageCount 0 and tab -1.
     */
    private class ResponseCallback implements HttpUtils.RequestCallback {
        public static MethodTrampoline sMethodTrampoline;
        private int page;
        private int pageCount;
        private int tab = -1;

        public ResponseCallback(int page) {
            this.page = page;
        }

        public ResponseCallback(int page, int pageCount, int tab) {
            this.page = page;
            this.pageCount = pageCount;
            this.tab = tab;
        }

        @Override
        public void onResponse(boolean isSuccess, int resCode, int requestType, String rawResponse, Object json) {
            MethodBeat.i(6705);
            MethodTrampoline trampoline = ResponseCallback.sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(1, 2469, this,
                        new Object[]{new Boolean(isSuccess), new Integer(resCode), new Integer(requestType), rawResponse, json}, void.class);
                if (result.handled && !result.passThrough) {
                    MethodBeat.o(6705);
                    return;
                }
            }
            // Both list request types share handleResponse. 800003 is only logged, and any other
            // type is ignored.
            if (requestType == 800002) {
                handleResponse(isSuccess, resCode, json, page, requestType, pageCount, tab);
            } else if (requestType == 800007) {
                handleResponse(isSuccess, resCode, json, page, requestType, pageCount, tab);
            } else if (requestType == 800003) {
                if (!isSuccess || resCode != 0) {
                    Logger.log("send like event failed;" + "isSuccess=" + isSuccess + "resCode=" + resCode);
                } else {
                    Logger.log("send like event successfully");
                }
            }
            MethodBeat.o(6705);
        }
    }
}
