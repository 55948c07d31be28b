/*
 * Renders a feed card holding a grid of icon entries taken from the bound model's short-video
 * list, each showing a cover image, a title and a tinted tips strip. onBind picks the grid's
 * column count and has the nested OptionAdapter reload its list, which the adapter reads back from
 * the parent card through a weak reference. Binding a cell reports an exposure. A click either
 * navigates, refreshes the page, or first fetches missing content details into NewsItemCache and
 * then replays the click through ContentLoadCallback. Most methods first offer the call to an
 * installed MethodTrampoline, which can replace the body.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.norvarel.feed.news.R;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.framework.router.Router;
import com.norvarel.qukan.content.base.service.template.IPageProvider;
import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.utils.NewsItemCache;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.utils.ReportUtils;
import com.norvarel.qukan.http.HttpCallback;
import com.norvarel.qukan.http.HttpHelper;
import com.norvarel.qukan.http.HttpRequest2;
import com.norvarel.qukan.lib.ServiceLocator;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.report.ReportEvent;
import com.norvarel.qukan.report.ReportHelper;
import com.norvarel.qukan.report.impl.ReportSenders;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedOptionItem extends BaseFeedItem {
    /**
     * Static hook shared by all instances; when non-null, each guarded method hands it its
     * arguments and skips its own body if the result says it ran and the body should not run.
     */
    public static MethodTrampoline sMethodTrampoline;

    private OptionAdapter adapter;
    private RecyclerView optionRecycler;
    private LinearLayout optionLayout;
    /**
     * The grid starts with five columns; onBind replaces the span count on every bind, before the
     * adapter sizes its cells from it.
     */
    private GridLayoutManager layoutManager;

    public FeedOptionItem(LayoutInflater inflater, ViewGroup parent, int position) {
        super(parent, inflater.inflate(R.layout.tpl_feeds_option, parent, false), position);

        optionRecycler = getItemView().findViewById(R.id.tpl_feeds_option_rcl);
        optionLayout = getItemView().findViewById(R.id.tpl_feeds_option_ll);
        Context context = itemView.getContext();

        layoutManager = new GridLayoutManager(context, 5);
        optionRecycler.setLayoutManager(layoutManager);
        // Zero item offsets keep each cell exactly the width computed in onBindViewHolder, so a
        // row of cells fills the available width.
        optionRecycler.addItemDecoration(new ZeroOffsetDecoration());
        // isNewStyle selects padded cell widths, matching the 12dp side margins set in
        // onItemCreated. The getLabelCid value is kept by the adapter as the channel sent with its
        // reports.
        adapter = new OptionAdapter(this, getPageProvider().isNewStyle(), getLabelCid());
        optionRecycler.setAdapter(adapter);
    }

    @Override
    public void onItemCreated(IPageProvider pageProvider) {
        MethodTrampoline trampoline = FeedOptionItem.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 18086, this, new Object[]{pageProvider}, void.class);
            if (result.hasInvoked && !result.callOriginal) {
                return;
            }
        }
        super.onItemCreated(pageProvider);
        // In the new style the option row gets 12dp left and right margins, and the adapter
        // subtracts the same 24dp from the screen width so the cells still fit. Only
        // MarginLayoutParams can carry margins, so other parameter types are left untouched.
        if (getPageProvider().isNewStyle()) {
            int margin = ScreenUtil.dp2px(12.0f);
            ViewGroup.LayoutParams params = optionLayout.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).leftMargin = margin;
                ((ViewGroup.MarginLayoutParams) params).rightMargin = margin;
                // Setting the params back makes the view request a new layout with the changed
                // margins.
                optionLayout.setLayoutParams(((ViewGroup.MarginLayoutParams) params));
            }
        }
    }

    /**
     * 数据绑定
     *
     * @param newsItemModel 实体数据
     */
    @Override
    protected void onBind(NewsItemModel newsItemModel, int position) {
        MethodTrampoline trampoline = FeedOptionItem.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(4, 18087, this,
                    new Object[]{newsItemModel, new Integer(position)}, void.class);
            if (result.hasInvoked && !result.callOriginal) {
                return;
            }
        }
        final List<NewsItemModel> shortVideoList = newsItemModel.getShortVideoList();
        // A missing or empty list, or a negative position, leaves the grid and the adapter with
        // whatever the previous bind set.
        if (shortVideoList == null || position < 0 || shortVideoList.size() <= 0) {
            return;
        }

        // A nonzero line count from the model wins. Otherwise the column count follows the number
        // of entries: three to five entries sit in one row, six to eight use four columns, and
        // nine or ten use five. For example, seven entries give four columns, laid out as a row of
        // four and a row of three.
        if (newsItemModel.getLineCounts() != 0) {
            layoutManager.setSpanCount(newsItemModel.getLineCounts());
        } else {
            switch (shortVideoList.size()) {
                case 3: {
                    layoutManager.setSpanCount(3);
                }
                break;
                case 4: {
                    layoutManager.setSpanCount(4);
                }
                break;
                case 5: {
                    layoutManager.setSpanCount(5);
                }
                break;
                case 6: {
                    layoutManager.setSpanCount(4);
                }
                break;
                case 7: {
                    layoutManager.setSpanCount(4);
                }
                break;
                case 8: {
                    layoutManager.setSpanCount(4);
                }
                break;
                case 9: {
                    layoutManager.setSpanCount(5);
                }
                break;
                case 10: {
                    layoutManager.setSpanCount(5);
                }
                break;
                // Every other size, including one, two or more than ten entries, falls back to
                // five columns.
                default: {
                    int maxRow = 5;
                    layoutManager.setSpanCount(maxRow);
                }
                break;
            }
        }
        // The adapter needs the final span count before reloading, because onBindViewHolder
        // divides the row width by it.
        adapter.setColumnCount(layoutManager.getSpanCount());
        // reloadItems reads the list back through the parent card's getItemData rather than from
        // the newsItemModel argument, then notifies a full data change.
        adapter.reloadItems();
    }

    /**
     * Clears all offsets so adjacent cells touch; super runs first and its result is overwritten.
     */
    private static class ZeroOffsetDecoration extends RecyclerView.ItemDecoration {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(1, 18098, this,
                        new Object[]{outRect, view, parent, state}, void.class);
                if (result.hasInvoked && !result.callOriginal) {
                    return;
                }
            }
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(0, 0, 0, 0);
        }
    }

    /**
     * Holds the three views of one grid cell: the cover image, the title, and the layout whose
     * background takes the tips color.
     */
    static class OptionViewHolder extends RecyclerView.ViewHolder {
        public static MethodTrampoline sMethodTrampoline;
        private NetworkImageView coverImage;
        private TextView titleView;
        private LinearLayout tipsLayout;

        OptionViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.item_feed_option_iv);
            titleView = itemView.findViewById(R.id.item_feed_option_tv);
            tipsLayout = itemView.findViewById(R.id.item_feed_option_ll);
        }
    }

    /**
     * Supplies grid cells from the parent card's short-video list and handles their exposure
     * reports and clicks. It keeps only a weak reference to the card, so each method that needs
     * the card checks for null and does nothing once the card is gone.
     */
    static class OptionAdapter extends RecyclerView.Adapter<OptionViewHolder> {
        public static MethodTrampoline sMethodTrampoline;

        private Reference<BaseFeedItem> parentRef;
        private LayoutInflater inflater;
        private ArrayList<NewsItemModel> items;
        /**
         * Number of columns the row width is divided by; it stays zero until setColumnCount is
         * first called.
         */
        private int columnCount;
        /**
         * True in the new style, where 24dp is taken off the screen width to match the card's side
         * margins.
         */
        private boolean withPadding;
        /**
         * Holds the value passed in as feedPosition, which is getLabelCid() from the card, and is
         * sent as the channel string in click and exposure reports.
         */
        private int feedPosition;

        OptionAdapter(BaseFeedItem item, boolean withPadding, int feedPosition) {
            this.parentRef = new WeakReference<>(item);
            this.withPadding = withPadding;
            this.feedPosition = feedPosition;
            // Loads whatever list the parent card holds at construction time, which may leave
            // items null until the first onBind.
            reloadItems();
        }

        public void setColumnCount(int columnCount) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(1, 18088, this,
                        new Object[]{new Integer(columnCount)}, void.class);
                if (result.hasInvoked && !result.callOriginal) {
                    return;
                }
            }
            this.columnCount = columnCount;
        }

        public void reloadItems() {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(1, 18089, this, new Object[0], void.class);
                if (result.hasInvoked && !result.callOriginal) {
                    return;
                }
            }
            BaseFeedItem parent = parentRef.get();
            NewsItemModel model = parent == null ? null : parent.getItemData();
            List<NewsItemModel> shortVideoList = model == null ? null : model.getShortVideoList();
            // items becomes the model's own ArrayList when it is one, so later changes to that
            // list show through here. Any other non-empty List is copied into a new ArrayList, and
            // a null or empty non-ArrayList list sets items to null. An empty ArrayList is kept as
            // is and gives a count of zero.
            if (shortVideoList instanceof ArrayList) {
                items = (ArrayList<NewsItemModel>) shortVideoList;
            } else if (shortVideoList == null || shortVideoList.isEmpty()) {
                items = null;
            } else {
                items = new ArrayList<>(shortVideoList);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(1, 18091, this,
                        new Object[]{parent, new Integer(viewType)}, OptionViewHolder.class);
                if (result.hasInvoked && !result.callOriginal) {
                    return (OptionViewHolder) result.returnValue;
                }
            }
            // The inflater is made once, from the first parent's context, and reused for every
            // later cell.
            if (inflater == null) {
                inflater = LayoutInflater.from(parent.getContext());
            }

            OptionViewHolder holder = new OptionViewHolder(inflater.inflate(R.layout.item_feed_option, parent, false));
            // Each cell gets its own listener bound to this adapter and holder; clicks reach
            // handleItemClick through onItemClick.
            holder.itemView.setOnClickListener(new OptionClickListener(this, holder));

            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull OptionViewHolder holder, int position) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(1, 18090, this,
                        new Object[]{holder, new Integer(position)}, void.class);
                if (result.hasInvoked && !result.callOriginal) {
                    return;
                }
            }
            // Binding is skipped when the card is gone, its activity is gone, the position is
            // outside items, or the entry is null; the recycled cell then keeps its old content.
            BaseFeedItem parent = parentRef.get();
            if (parent == null) {
                return;
            }

            if (FeedItemHelper.isActivityGone(parent)) {
                return;
            }

            if (items == null || position < 0 || position >= items.size()) {
                return;
            }

            NewsItemModel data = items.get(position);
            if (data == null) {
                return;
            }

            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            // Each cell gets an equal share of the row. For example, on a 1080px-wide screen at
            // density 3 in the new style, 1080 minus 72 leaves 1008, and with four columns each
            // cell is 252px wide.
            int width = withPadding ? ScreenUtil.getScreenWidth(holder.itemView.getContext()) - ScreenUtil.dip2px(24.0f) : ScreenUtil.getScreenWidth(holder.itemView.getContext());
            params.width = width / columnCount;

            // Colors, cover and title are applied only when the model supplies a non-empty value;
            // Color.parseColor expects strings such as #RRGGBB.
            if (!TextUtils.isEmpty(data.getTipsBgColor())) {
                holder.tipsLayout.setBackgroundColor(Color.parseColor(data.getTipsBgColor()));
            }

            if (!TextUtils.isEmpty(data.newCoverImage)) {
                holder.coverImage.noDefaultLoadImage().setImage(data.newCoverImage);
            }

            if (!TextUtils.isEmpty(data.getFontColor())) {
                holder.titleView.setTextColor(Color.parseColor(data.getFontColor()));
            }

            if (!TextUtils.isEmpty(data.title)) {
                holder.titleView.setText(data.title);
            }

            // An exposure is reported on every bind, so a cell scrolled back into view reports
            // again.
            reportExposure(data, position);
        }

        /**
         * The view argument is not used; the holder alone identifies which entry was clicked.
         */
        final void onItemClick(final OptionViewHolder holder, View v) {
            handleItemClick(holder);
        }

        @Override
        public int getItemCount() {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(1, 18095, this, new Object[0], int.class);
                if (result.hasInvoked && !result.callOriginal) {
                    return ((Integer) result.returnValue).intValue();
                }
            }
            // Null items count as an empty grid.
            return items != null ? items.size() : 0;
        }

        /**
         * Collects the ids of entries that have an id but no NewsItemCache entry, and fetches them
         * all in one GET request. The refresh flag travels through ContentLoadCallback and decides
         * whether the click is replayed afterwards.
         */
        private void loadMissingDetails(Context context, final OptionViewHolder holder, final boolean refresh) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(2, 18092, this,
                        new Object[]{context, holder, new Boolean(refresh)}, void.class);
                if (result.hasInvoked && !result.callOriginal) {
                    return;
                }
            }
            StringBuilder idBuilder = new StringBuilder();
            if (items == null || items.size() <= 0) {
                return;
            }
            for (int i = 0; i < items.size(); i++) {
                NewsItemModel model = items.get(i);
                if (!TextUtils.isEmpty(model.id)) {
                    // Entries with empty ids are skipped, and ids already cached are left out of
                    // the request.
                    if (!NewsItemCache.getCache().containsKey(model.id)) {
                        idBuilder.append(model.id).append(",");
                    }
                }
            }

            //如果缓存中不包含所有的ID，发送请求以获取完整的数据
            if (TextUtils.isEmpty(idBuilder.toString())) {
                // All entries are already cached or have no id, so no request is sent.
                return;
            }
            // Each id is followed by a comma, so only the final comma needs removing. For ids a, b
            // and c with b cached, the builder holds "a,c," and the request sends "a,c".
            String ids = idBuilder.toString().trim();
            if (ids.endsWith(",")) {
                ids = ids.substring(0, ids.length() - 1);
            }
            // The current user's token is sent with the request as the token parameter.
            String userToken = ServiceLocator.getInstance().getUser(context).getToken();

            //发送请求
            HttpRequest2.Builder httpBuilder = HttpRequest2.Builder.get("/content/getContentV3");
            httpBuilder.addParam("content_ids", ids);
            httpBuilder.addParam("from", "1");
            httpBuilder.addParam("token", userToken);

            // The TypeToken captures the full generic type, so the response body is parsed as a
            // List of NewsItemModel, which onContentLoaded then casts back.
            Type rtnCls = new TypeToken<List<NewsItemModel>>() {
            }.getType();
            HttpCallback listener = new ContentLoadCallback(this, refresh, holder);
            // The request is asynchronous; the click that started it has already returned by the
            // time the callback runs.
            HttpHelper.requestAsync(context, httpBuilder.responseType(rtnCls).setListener(listener).build());

        }

        /**
         * Acts only on a successful response with code 0, and ignores a lone entry whose id is
         * "0". Every non-null model returned is cached under its id, so later clicks find it. When
         * refresh is true, the click is then replayed for the same holder, using the holder's
         * adapter position at that later moment.
         */
        final void onContentLoaded(boolean refresh, OptionViewHolder holder, boolean isOk, int code, String msg, Object data) {
            if (isOk && code == 0) {
                List<NewsItemModel> itemModels = (List<NewsItemModel>) data;
                if (itemModels.isEmpty()) {
                    return;
                }
                NewsItemModel data1 = itemModels.get(0);
                //列表只有一项且其 id 为 "0" 时不处理
                if (data1 == null || itemModels.size() != 1 ||
                        !itemModels.get(0).id.equals("0")) {

                    for (NewsItemModel item : itemModels) {
                        if (item != null) {
                            NewsItemCache.getCache().put(item.id, item);
                        }
                    }

                    /*
                     *重新触发点击事件
                     */
                    if (refresh) {
                        handleItemClick(holder);
                    }
                }
            }
        }

        /**
         * Looks up the clicked entry by the holder's current adapter position in the card's
         * short-video list, picks an action from its land link, and finally reports the click.
         */
        private void handleItemClick(OptionViewHolder holder) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(2, 18093, this, new Object[]{holder}, void.class);
                if (result.hasInvoked && !result.callOriginal) {
                    return;
                }
            }
            BaseFeedItem parent = parentRef.get();
            if (parent == null) {
                return;
            }

            NewsItemModel feedData = parent.getItemData();
            if (feedData == null) {
                return;
            }

            if (FeedItemHelper.isActivityGone(parent)) {
                return;
            }

            // getAdapterPosition returns -1 while the holder is not bound to a position, which the
            // range check below turns into a no-op.
            int position = holder.getAdapterPosition();
            List<NewsItemModel> shortVideoList = feedData.getShortVideoList();
            if (shortVideoList == null || position < 0 || position >= shortVideoList.size()) {
                return;
            }

            NewsItemModel landData = shortVideoList.get(position);
            if (landData == null) {
                return;
            }

            // An entry with no land link depends on NewsItemCache. A cached full model is
            // navigated to directly; otherwise the details are fetched with refresh set, so the
            // click is replayed once they arrive.
            if (TextUtils.isEmpty(landData.getLandLink())) {

                if (NewsItemCache.getCache().containsKey(landData.id)) {
                    NewsItemModel newModel = (NewsItemModel) NewsItemCache.getCache().get(landData.id);
                    FeedItemHelper.navigationTo(parent, newModel);
                    // Reports an extra event when the cached model's land link starts with one
                    // particular scheme prefix.
                    if (newModel.getLandLink().startsWith("youqu")) {
                        ReportUtils.reportEvent("金刚区-有列表", "FeedOptionItem#onItemClick", 34);
                    }
                } else {
                    loadMissingDetails(holder.itemView.getContext(), holder, true);
                }
            } else {
                // The literal link "refresh" reloads the page for the entry's topic id instead of
                // navigating.
                if ("refresh".equals(landData.getLandLink())) {
                    parent.getPageProvider().refresh(landData.getTopic_id());
                } else {
                    // Other links still start a background details fetch to fill the cache, but do
                    // not wait for it. The link is first offered to handleYouquScheme; if that
                    // does not take it, it is parsed into a route plus arguments for the Router.
                    loadMissingDetails(holder.itemView.getContext(), holder, false);
                    if (!FeedItemHelper.handleYouquScheme(holder.itemView.getContext(), landData.getLandLink())) {
                        Bundle args = new Bundle();
                        String uri = FeedItemHelper.parseRouteUrl(landData.getLandLink(), args);
                        if (!TextUtils.isEmpty(uri)) {
                            FeedItemHelper.navigateTo(parent, Router.build(uri).with(args));
                        }
                    }
                }
            }

            // The click is reported on every path that gets this far, including those that only
            // start a fetch, so a replayed click reports a second time.
            JSONObject object = new JSONObject();
            try {
                object.putOpt("icon_names", landData.title);
                object.putOpt("topic_id", landData.getTopic_id());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            int reportCmd = FeedItemHelper.getReportCmd(parent);
            // Building and sending the report are wrapped so that any failure is only printed and
            // does not affect the click.
            try {
                ReportEvent event = new ReportEvent.ReportEventBuilder(reportCmd, 2, 276)
                        .setChannel(String.valueOf(feedPosition))
                        .setStatusText(object.toString())
                        .build();
                ReportSenders.getDeferredSender().send(reportCmd, event.toMap());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Reports one exposure event for an entry, carrying its title as icon_name and the
         * adapter's channel value. It does nothing when the item, the card or the card's activity
         * is gone.
         */
        private void reportExposure(NewsItemModel item, int index) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(2, 18094, this,
                        new Object[]{item, new Integer(index)}, void.class);
                if (result.hasInvoked && !result.callOriginal) {
                    return;
                }
            }
            if (item == null) {
                return;
            }

            BaseFeedItem parent = parentRef.get();
            if (parent == null) {
                return;
            }

            if (FeedItemHelper.isActivityGone(parent)) {
                return;
            }

            JSONObject object = new JSONObject();
            try {
                object.putOpt("icon_name", item.title);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            int reportCmd = FeedItemHelper.getReportCmd(parent);
            ReportHelper.reportClickEventWithExtra(reportCmd,
                    278, String.valueOf(feedPosition), null, object.toString());
        }
    }
}
