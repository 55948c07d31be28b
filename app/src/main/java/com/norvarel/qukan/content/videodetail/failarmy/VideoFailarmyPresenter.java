/*
 * Keeps the paged list of a video collection behind a view. loadCollection parses a JSON model off
 * the UI thread and shows it; stop() fetches the page before the loaded range and prepends it;
 * refresh() fetches the page after it and appends it. Each network result is parsed on the
 * background executor, which also moves the page counters and grows the shared collectionModel,
 * and is then applied to the view on the UI thread executor. curPosition tracks the playing row
 * across clicks, auto-advance and prepends, and updateNextPlayData hands the following row to the
 * select listener at most once per move.
 */
package com.norvarel.qukan.content.videodetail.failarmy;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.qu.open.single.task.Continuation;
import com.norvarel.qu.open.single.task.Task;
import com.norvarel.qukan.content.base.service.template.RvBaseFeedItem;
import com.norvarel.qukan.content.feed.app.AppHelper;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.response.VideoListResponse;
import com.norvarel.qukan.http.HttpCallback;
import com.norvarel.qukan.http.HttpHelper;
import com.norvarel.qukan.http.HttpRequest2;
import com.norvarel.qukan.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoFailarmyPresenter implements FailarmyContract.FailarmyPresenter {
    private static final String TAG = "VideoFailarmyPresenter";
    private static final boolean DEBUG = com.airbnb.lottie.L.DBG;
    /**
     * Its raw item list grows as pages are prepended or appended, and curPosition, prevPage and
     * nextPage are kept in step, so getCollectionName serializes the current state.
     */
    private VideoFailarmyModel collectionModel;//合集视频对象
    private FailarmyContract.FailarmyListView view;
    private NewsItemSelectListener nextPlayListener;
    /**
     * Index into the view's current list, where -1 means nothing is playing; it has to shift
     * whenever rows are prepended ahead of it.
     */
    private int curPosition = -1;//当前播放的下标
    private int collectionId;//合集ID
    private int totalPage;//总页数

    /**
     * A previousPage below 1 means there is nothing earlier to fetch, and a nextPage above
     * totalPage means there is nothing later.
     */
    private int nextPage;// 向后加载时请求的页数，即下一页
    private int previousPage;// 向前加载时请求的页数，即上一页

    /**
     * Set when a request starts and cleared first thing in its callback, so only one request per
     * direction is in flight and a failed one lets the next scroll retry.
     */
    private boolean loadingForward;// 当前 向前 网络请求的标记
    private boolean loadingBackward;// 当前 向后 网络请求的标记
    /**
     * It stays false when the following row is not loaded yet, so a later backward append can
     * still hand that row over.
     */
    private boolean nextDataUpdated;// 是否成功 更新了下一个播放的视频数据

    @Override
    public void attachView(FailarmyContract.FailarmyListView view) {
        this.view = view;
    }

    @Override
    public void setSelectListener(NewsItemSelectListener listener) {
        this.nextPlayListener = listener;
    }

    /**
     * 对外接口 加载合集数据
     */
    @Override
    public void loadCollection(@Nullable String collectionJson) {
        if (DEBUG) Log.d(TAG, "start() ");
        // Blocks updateNextPlayData until a click or an auto-advance clears it, so nothing is
        // handed to the listener just for loading.
        nextDataUpdated = true;
        Continuation continuationStart = new ShowFailarmyContinuation(this);

        // Parsing runs on the background executor and writes presenter fields; the view is only
        // touched in the continuation on the UI thread.
        Task.call(new FetchFailarmyCallable(this, collectionJson), Task.BACKGROUND_EXECUTOR)
                .continueWith(continuationStart, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 将json数据 转成合集视频对象
     */
    final VideoFailarmyModel parseModel(String failarmyJson) throws Exception {
        // Null or empty JSON, or a model without items, yields null, which handleLoadResult turns
        // into clearItems; presenter fields stay unchanged in that case.
        if (TextUtils.isEmpty(failarmyJson)) {
            return null;
        }
        VideoFailarmyModel failarmyModel = JSONUtils.toObj(failarmyJson, VideoFailarmyModel.class);
        if (failarmyModel != null && failarmyModel.failarmyModelList != null && !failarmyModel.failarmyModelList.isEmpty()) {
            if (TextUtils.isEmpty(failarmyModel.collectionName)) {
                failarmyModel.collectionName = "合集视频";
            }
            this.collectionModel = failarmyModel;
            // collectionId must be set before convertToNewsItems, because every converted row is
            // stamped with this field.
            this.collectionId = failarmyModel.collectionId;
            this.totalPage = failarmyModel.totalPage;
            this.previousPage = failarmyModel.prevPage;
            this.nextPage = failarmyModel.nextPage;
            this.curPosition = failarmyModel.curPosition;
            if (DEBUG) {
                Log.d(TAG, "start() mCollectionId== " + collectionId + " mTotalPage== " + totalPage + " mPreviousPage== " + previousPage + " mNextPage== " + nextPage);
            }
            convertToNewsItems(failarmyModel, failarmyModel.failarmyModelList);

            // Example: curPosition 2 with five items marks row 2 as playing, while -1 or 5 marks
            // no row.
            if (curPosition >= 0 && curPosition < failarmyModel.newsItemModelList.size()) {
                failarmyModel.newsItemModelList.get(curPosition).isPlaying = true;
            }
            return failarmyModel;
        }
        return null;
    }

    /**
     * 加载合集数据后 在 ui线程 更新界面
     */
    final Object handleLoadResult(Task task) throws Exception {
        // After release() the view is null, so a load that finishes late does nothing.
        if (view == null) {
            return null;
        }
        VideoFailarmyModel item = (VideoFailarmyModel) task.getResult();

        if (item == null || item.newsItemModelList == null || item.newsItemModelList.isEmpty()) {
            view.clearItems();
            return null;
        }
        view.onItemsLoaded(item.curPosition, item.collectionName, item.newsItemModelList);
        return null;
    }

    /**
     * 对外接口 列表 点击一项
     */
    @Override
    public void onItemClicked(@Nullable RvBaseFeedItem<NewsItemModel> feedItem, @Nullable NewsItemModel newsItemModel, @NonNull List<NewsItemModel> dataList) {
        if (DEBUG)
            Log.d(TAG, "onFailarmyClick() newsItemModel=null? " + (newsItemModel == null) + " feedItem=null? " + (feedItem == null) + " getContentType== " + (newsItemModel == null ? null : Integer.valueOf(newsItemModel.getContentType())));

        // Only rows with content type 3 are handled; other clicks, or clicks with null arguments,
        // change no state.
        if (feedItem == null || newsItemModel == null || newsItemModel.getContentType() != 3) {
            return;
        }

        if (DEBUG)
            Log.d(TAG, "onFailarmyClick() mCurPlayPosition== " + curPosition + " getBoundPosition== " + feedItem.getBoundPosition() + " dataList size== " + dataList.size());
        // Cleared so updateNextPlayData at the end hands over the item after the clicked one.
        nextDataUpdated = false;
        newsItemModel.isPlaying = true;

        // The previously playing row is unmarked and flagged read before the new index is taken.
        if (curPosition >= 0 && curPosition < dataList.size()) {
            NewsItemModel oldNewsItemModel = dataList.get(curPosition);
            if (DEBUG)
                Log.d(TAG, "onFailarmyClick() oldNewsItemModel=null? " + (oldNewsItemModel == null));
            if (oldNewsItemModel != null) {
                oldNewsItemModel.isPlaying = false;
                oldNewsItemModel.setRead(true);
            }
        }
        int tempPosition = dataList.indexOf(newsItemModel);
        if (view != null) {
            // The view receives the new index and the still-unchanged old index, so the assignment
            // below must stay after this call.
            view.notifyRangeInserted(tempPosition, curPosition);
        }
        curPosition = tempPosition;

        // Kept in step so the serialized model, read back by parseModel, restores the same playing
        // row.
        if (collectionModel != null) {
            collectionModel.curPosition = curPosition;
        }
        updateNextPlayData();
    }

    /**
     * 自动播放 下一个
     */
    @Override
    public void autoPlayNextVideo() {
        if (DEBUG)
            Log.d(TAG, "autoPlayNextVideo() mCurPlayPosition== " + curPosition);
        if (view == null) {
            return;
        }
        // Works on the view's current list, which includes every page prepended or appended so
        // far.
        List<NewsItemModel> newsItemModelList = view.getItems();
        if (newsItemModelList == null || newsItemModelList.isEmpty()) {
            return;
        }
        nextDataUpdated = false;
        if (DEBUG)
            Log.d(TAG, "autoPlayNextVideo() newsItemModelList size== " + newsItemModelList.size());
        // Example: playing index 3 in a list of eight marks index 4 as playing and read, unmarks
        // index 3 and moves curPosition to 4.
        if (curPosition + 1 < newsItemModelList.size()) {
            NewsItemModel newsItemModel = newsItemModelList.get(curPosition + 1);

            if (DEBUG)
                Log.d(TAG, "autoPlayNextVideo() newsItemModel=null? " + (newsItemModel == null));
            if (newsItemModel != null) {
                newsItemModel.isPlaying = true;
                newsItemModel.setRead(true);
            }
        }
        if (curPosition >= 0 && curPosition < newsItemModelList.size()) {
            NewsItemModel oldNewsItemModel = newsItemModelList.get(curPosition);

            if (DEBUG)
                Log.d(TAG, "autoPlayNextVideo() oldNewsItemModel=null? " + (oldNewsItemModel == null));
            if (oldNewsItemModel != null) {
                oldNewsItemModel.isPlaying = false;
            }
        }
        // As in onItemClicked, the new index is passed first and the old one second, before
        // curPosition advances.
        view.notifyRangeInserted(curPosition + 1, curPosition);
        curPosition = curPosition + 1;

        if (collectionModel != null) {
            collectionModel.curPosition = curPosition;
        }
        updateNextPlayData();
    }

    /**
     * 对外接口 向前滑动 加载数据 如果已请求过 就不在请求
     */
    @Override
    public void stop() {
        if (DEBUG)
            Log.d(TAG, "loadMoreDataForward() isLoadingMoreData== " + loadingForward + " mPreviousPage== " + previousPage);
        if (loadingForward) {
            return;
        }
        // Offline calls, or calls while a request is running, return silently and nothing is
        // queued, so a later call has to start the load.
        if (!NetworkUtil.isNetworkConnected(AppHelper.getAppContext())) {
            return;
        }

        // previousPage comes from the model or from curPage - 1 of the last prepended page; once
        // page 1 is loaded it is 0, which ends forward loading.
        if (previousPage < 1) {
            return;
        }

        loadingForward = true;
        // The request carries the collection, the page and, when present, the user id as the
        // token; the callback's object is cast to VideoFailarmyModel in parse.
        NameValueUtils nameValueUtils = NameValueUtils.getInstance()
                .addInt("collection_id", collectionId)
                .addInt("page", previousPage);
        String accessToken = UserInfoUtils.getUserId(AppHelper.getAppContext());
        if (!TextUtils.isEmpty(accessToken)) {
            nameValueUtils.add("token", accessToken);
        }

        HttpRequest2 request2 = HttpRequest2.Builder.fromResponse(new VideoListResponse()).setEnabled(true)
                .addParams(nameValueUtils.getPairs())
                .setListener(new ForwardCallback()).build();
        HttpHelper.requestAsync(AppHelper.getAppContext(), request2);
    }

    /**
     * 向前加载更多 的网络回调
     */
    final class ForwardCallback implements HttpCallback {
        @Override
        public void onResponse(boolean isSuccess, int resCode, String message, Object object) {
            if (DEBUG)
                Log.d(TAG, "loadMoreDataForward() isSuccess== " + isSuccess + " resCode== " + resCode);
            // Cleared before any check, so a failed or ignored response does not block the next
            // request.
            loadingForward = false;
            if (view == null) {
                return;
            }
            // Only a success with resCode 0 goes on to parsing.
            if (!isSuccess || resCode != 0) {
                return;
            }
            Continuation continuationForward = new AppendForwardContinuation(this);
            Task.call(new ParseMoreForwardCallable(this, object), Task.BACKGROUND_EXECUTOR)
                    .continueWith(continuationForward, Task.UI_THREAD_EXECUTOR);
        }

        /**
         * 请求返回后 在 后台线程 进行数据解析
         */
        final VideoFailarmyModel parse(Object object) throws Exception {
            // Runs on the background executor: it moves previousPage and prepends the raw items to
            // collectionModel under the presenter lock, while the converted rows go back for the
            // UI step.
            VideoFailarmyModel failarmyModel = (VideoFailarmyModel) object;
            if (failarmyModel == null || failarmyModel.failarmyModelList == null || failarmyModel.failarmyModelList.isEmpty()) {
                return null;
            }
            convertToNewsItems(failarmyModel, failarmyModel.failarmyModelList);
            // Example: a response for page 3 sets previousPage to 2, so the next stop() asks for
            // page 2.
            previousPage = failarmyModel.curPage - 1;

            if (collectionModel != null) {
                collectionModel.prevPage = previousPage;

                if (collectionModel.failarmyModelList != null) {
                    synchronized (VideoFailarmyPresenter.this) {
                        collectionModel.failarmyModelList.addAll(0, failarmyModel.failarmyModelList);
                    }
                }
            }
            return failarmyModel;
        }

        /**
         * 请求返回后 在 ui线程 进行数据 更新
         */
        final Object append(Task task) throws Exception {
            VideoFailarmyModel failarmyModel = (VideoFailarmyModel) task.getResult();
            // An empty result leaves both the list and curPosition as they are.
            if (failarmyModel == null || failarmyModel.newsItemModelList == null || failarmyModel.newsItemModelList.isEmpty()) {
                return null;
            }
            if (view != null) {
                // Only the new rows are passed, and the shift below treats them as placed before
                // the existing rows.
                view.setItems(failarmyModel.newsItemModelList);
            }

            if (DEBUG)
                Log.d(TAG, "loadMoreDataForward() mCurPlayPosition== " + curPosition + " failarmyModel.newsItemModelList.size== " + failarmyModel.newsItemModelList.size());
            // Example: playing index 3 with ten rows prepended gives 13; -1 stays -1 because
            // nothing is playing.
            if (curPosition >= 0) {
                curPosition += failarmyModel.newsItemModelList.size();
            }

            if (collectionModel != null) {
                collectionModel.curPosition = curPosition;
            }
            return null;
        }
    }

    /**
     * 对外接口 向后滑动 加载数据 如果已请求过 就不在请求
     */
    @Override
    public void refresh() {
        if (DEBUG)
            Log.d(TAG, "loadMoreDataBackward() isLoadingMoreData== " + loadingBackward + " mNextPage== " + nextPage + " mTotalPage== " + totalPage);
        if (loadingBackward) {
            return;
        }
        if (!NetworkUtil.isNetworkConnected(AppHelper.getAppContext())) {
            return;
        }
        // Example: with totalPage 5, loading page 5 sets nextPage to 6, and no further requests
        // are made.
        if (nextPage > totalPage) {
            return;
        }

        loadingBackward = true;
        NameValueUtils nameValueUtils = NameValueUtils.getInstance()
                .addInt("collection_id", collectionId)
                .addInt("page", nextPage);
        String accessToken = UserInfoUtils.getUserId(AppHelper.getAppContext());
        if (!TextUtils.isEmpty(accessToken)) {
            nameValueUtils.add("token", accessToken);
        }
        HttpRequest2 request2 = HttpRequest2.Builder.fromResponse(new VideoListResponse()).setEnabled(true)
                .addParams(nameValueUtils.getPairs())
                .setListener(new BackwardCallback()).build();
        HttpHelper.requestAsync(AppHelper.getAppContext(), request2);
    }

    /**
     * 向后加载更多 的网络回调
     */
    final class BackwardCallback implements HttpCallback {
        @Override
        public void onResponse(boolean isSuccess, int resCode, String message, Object object) {
            if (DEBUG)
                Log.d(TAG, "loadMoreDataBackward() isSuccess== " + isSuccess + " resCode== " + resCode);
            // Cleared before any check, as in the forward callback, so a failure does not block
            // the next request.
            loadingBackward = false;
            if (view == null) {
                return;
            }

            if (!isSuccess || resCode != 0) {
                return;
            }

            Continuation continuationBackward = new AppendBackwardContinuation(this);
            Task.call(new ParseMoreBackwardCallable(this, object), Task.BACKGROUND_EXECUTOR)
                    .continueWith(continuationBackward, Task.UI_THREAD_EXECUTOR);
        }

        /**
         * 请求返回后 在 后台线程 进行数据解析
         */
        final VideoFailarmyModel parse(Object object) throws Exception {
            VideoFailarmyModel failarmyModel = (VideoFailarmyModel) object;
            if (failarmyModel == null || failarmyModel.failarmyModelList == null || failarmyModel.failarmyModelList.isEmpty()) {
                return null;
            }
            convertToNewsItems(failarmyModel, failarmyModel.failarmyModelList);
            // Example: page 2 sets nextPage to 3, and collectionModel.nextPage follows so the
            // serialized state resumes there.
            nextPage = failarmyModel.curPage + 1;

            if (collectionModel != null) {
                collectionModel.nextPage = nextPage;

                if (collectionModel.failarmyModelList != null) {
                    synchronized (VideoFailarmyPresenter.this) {
                        // Raw items go at the end here and at the start in the forward callback;
                        // both take the presenter lock.
                        collectionModel.failarmyModelList.addAll(failarmyModel.failarmyModelList);
                    }
                }
            }
            return failarmyModel;
        }

        /**
         * 请求返回后 在 ui线程 进行数据 更新
         */
        final Object append(Task task) throws Exception {
            VideoFailarmyModel failarmyModel = (VideoFailarmyModel) task.getResult();
            if (failarmyModel == null || failarmyModel.newsItemModelList == null || failarmyModel.newsItemModelList.isEmpty()) {
                return null;
            }
            if (view != null) {
                view.appendItems(failarmyModel.newsItemModelList);
            }
            // The new rows may supply a following row that was missing before: playing the last of
            // ten rows, an append of ten lets index 10 be handed over.
            updateNextPlayData();
            return null;
        }
    }

    /**
     * 更新 下一个可播放 视频数据
     */
    private void updateNextPlayData() {
        if (DEBUG)
            Log.d(TAG, "updateNextPlayData() mCurPlayPosition== " + curPosition + " mSuccessUpdateNextData== " + nextDataUpdated);
        // This guard makes the hand-over happen at most once per click or auto-advance.
        if (nextDataUpdated) {
            return;
        }
        if (view != null) {
            List<NewsItemModel> newsItemModelList = view.getItems();
            // With curPosition at -1, this offers row 0.
            if (newsItemModelList != null && newsItemModelList.size() > (curPosition + 1)) {
                NewsItemModel newsItemModel = newsItemModelList.get(curPosition + 1);

                // The flag is set only when a row is really handed over, so a missing next row
                // leaves it false for a later retry.
                if (nextPlayListener != null && newsItemModel != null) {
                    nextDataUpdated = true;
                    nextPlayListener.onSelected(newsItemModel);
                }
            }
        }
    }

    /**
     * 将 原合集数据格式 转换为 新闻聚合列表的标准数据
     */
    private void convertToNewsItems(@NonNull VideoFailarmyModel failarmyModel, @NonNull List<VideoFailarmyModel.FailarmyItemModel> failarmyItemModelList) {
        // Builds a fresh list on each call and replaces newsItemModelList, so any rows converted
        // earlier on that model are dropped.
        List<NewsItemModel> newsItemModelList = new ArrayList<>();
        NewsItemModel newsItemModel;
        for (VideoFailarmyModel.FailarmyItemModel item : failarmyItemModelList) {
            newsItemModel = new NewsItemModel();
            newsItemModel.id = String.valueOf(item.id);
            //合集视频
            newsItemModel.fp = 70;
            newsItemModel.setCollectionId(collectionId);

            newsItemModel.setContentType(item.contentType);

            //设置 视频 播放次数
            newsItemModel.setSource(item.readCount + "次播放");
            newsItemModel.setShowTime(item.showTime);
            newsItemModel.setTitle(item.title);
            newsItemModel.setCover(item.cover);
            newsItemModel.setVideoTime(item.duration);

            newsItemModelList.add(newsItemModel);
        }
        failarmyModel.newsItemModelList = newsItemModelList;
    }

    /**
     * 将合集数据对象 转成 json字符串
     */
    @Override
    public String getCollectionName() {
        if (DEBUG) {
            Log.d(TAG, "getFailarmyModelJson() ");
        }
        // Returns the whole collectionModel as JSON, in the shape parseModel reads, or an empty
        // string before a load or after release().
        String json = "";
        if (collectionModel != null) {
            json = JSONUtils.toJSON(collectionModel);
        }
        if (DEBUG) {
            Log.d(TAG, "getFailarmyModelJson() json== " + json);
        }
        return json;
    }

    //在不使用 Presenter时，调用
    @Override
    public void release() {
        if (DEBUG) Log.d(TAG, "onDestroy() ");
        // With the view and listener null, pending load and paging callbacks return early or skip
        // their view updates.
        view = null;
        nextPlayListener = null;
        // Both lists are cleared before they are dropped; collectionModel then becomes null, so
        // getCollectionName returns an empty string.
        if (collectionModel != null) {
            if (collectionModel.newsItemModelList != null && !collectionModel.newsItemModelList.isEmpty()) {
                collectionModel.newsItemModelList.clear();
                collectionModel.newsItemModelList = null;
            }
            if (collectionModel.failarmyModelList != null && !collectionModel.failarmyModelList.isEmpty()) {
                collectionModel.failarmyModelList.clear();
                collectionModel.failarmyModelList = null;
            }
            collectionModel = null;
        }
    }
}
