/*
 * Feeds a load-more RecyclerView with NewsItemModel rows whose views come from
 * FeedTemplateManager, keyed by each item's template id. onAttachedToRecyclerView stores the
 * RecyclerView, and the first holder created wraps it in one RecyclerFeedProvider that every item
 * then receives. The provider reads the adapter's list, title size and presenter back through that
 * RecyclerView, so items reach shared state without holding the adapter. Every override first
 * offers the call to sMethodTrampoline and runs its own body only when the hook leaves it
 * unhandled or asks for the body as well.
 */
package com.norvarel.qukan.content.feed.recommend;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.norvarel.framework.common.mvp.BasePresenter;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.qukan.content.base.service.template.IFeedItem;
import com.norvarel.qukan.content.base.service.template.IPageProvider;
import com.norvarel.qukan.content.base.service.template.RecyclerViewProvider;
import com.norvarel.qukan.content.base.service.template.RvBaseFeedItem;
import com.norvarel.qukan.content.feed.recommend.presenter.RecommendPresenter;
import com.norvarel.qukan.content.feed.template.FeedTemplateManager;
import com.norvarel.qukan.content.feed.utils.FeedUrlUtils;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.recycler.BaseLoadMoreAdapter;

import java.util.List;

import org.json.JSONObject;

public class RecommendAdapter extends BaseLoadMoreAdapter<NewsItemModel> {

    // Hot-patch hook; when set, it may handle calls in place of the method bodies below.
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Set in onAttachedToRecyclerView and null until then; it is the view the lazily built
     * provider wraps.
     */
    private RecyclerView recyclerView;
    /**
     * Computed once at construction from the saved font-size level, so a later change to that
     * preference does not reach an existing adapter.
     */
    private float titleSize;
    private RecommendPresenter presenter;
    /**
     * Built on first holder creation and never reset, so it keeps the RecyclerView stored at that
     * moment; being public, a caller can set its own provider before any holder is created.
     */
    public IPageProvider pageProvider;

    public RecommendAdapter(Context context, List<NewsItemModel> dataList, RecommendPresenter presenter) {
        super(context, dataList);
        // The stored level defaults to 1 when absent, is cast to int and is turned into a text
        // size by getTextSizeForLevel.
        titleSize = FeedUrlUtils.getTextSizeForLevel((int) PreferenceUtil.getValue(context, "field_home_page_font_size", 1));
        this.presenter = presenter;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // A result that is handled without callOriginal replaces the method entirely; any other
        // result lets the body below run after the hook.
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 17488, this, new Object[]{recyclerView}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) return;
        }
        super.onAttachedToRecyclerView(recyclerView);
        // Stored after the superclass call so createContentViewHolder can hand this view to the
        // provider.
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 17489, this, new Object[]{parent, new Integer(viewType)},
                    RecyclerView.ViewHolder.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal)
                return (RecyclerView.ViewHolder) trampolineResult.result;
        }
        // When createItemView gives null, no onItemCreated call is made and null is returned in
        // place of a holder.
        RvBaseFeedItem feedItem = FeedTemplateManager.getInstance().createItemView(viewType, parent);
        if (feedItem != null) {
            // Relies on onAttachedToRecyclerView having run first; before that the provider would
            // wrap a null RecyclerView.
            if (pageProvider == null) {
                pageProvider = new RecyclerFeedProvider(recyclerView);
            }
            feedItem.onItemCreated(pageProvider);
            return feedItem;
        }
        return null;
    }

    @Override
    public int getContentViewType(int position) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 17490, this, new Object[]{new Integer(position)}, int.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal)
                return (int) trampolineResult.result;
        }
        // No bounds check here, so position must be a valid index into dataList.
        NewsItemModel itemModel = dataList.get(position);
        // Only positive template ids become view types: tplId 7 gives type 7, while 0 or any
        // negative id gives -1.
        if (itemModel.getTplId() > 0) {
            return itemModel.getTplId();
        }
        return -1;
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 17491, this, new Object[]{holder, new Integer(position)}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal)
                return;
        }
        // Skips binding when the list is empty or has shrunk to the position or below, e.g.
        // position 5 with 5 items.
        if (dataList.isEmpty() || position >= dataList.size()) return;
        // The holder is cast to IFeedItem, so a holder not implementing it throws
        // ClassCastException.
        NewsItemModel newsItemModel = dataList.get(position);
        ((IFeedItem) holder).bindData(newsItemModel, position);
    }

    /**
     * Static, so it holds no adapter reference and reaches the adapter only through getAdapter()
     * on the wrapped RecyclerView; each getter has its own result for when no adapter is attached.
     */
    private static class RecyclerFeedProvider extends RecyclerViewProvider<NewsItemModel> {

        /**
         * Separate from the adapter's field of the same name; setting one does not affect the
         * other.
         */
        public static MethodTrampoline sMethodTrampoline;

        RecyclerFeedProvider(RecyclerView recyclerView) {
            super(recyclerView);
        }

        @Override
        protected List<NewsItemModel> dataList() {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult trampolineResult = trampoline.invoke(4, 17492, this, new Object[0], List.class);
                if (trampolineResult.handled && !trampolineResult.callOriginal)
                    return (List) trampolineResult.result;
            }
            // The cast expects the RecyclerView's adapter to be a RecommendAdapter; the adapter's
            // own list object is returned, so changes to it are seen here.
            RecommendAdapter adapter = (RecommendAdapter) getAdapter();
            return adapter != null ? adapter.dataList : null;
        }

        @Override
        public int getReportCmd() {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult trampolineResult = trampoline.invoke(1, 17493, this, new Object[0], int.class);
                if (trampolineResult.handled && !trampolineResult.callOriginal)
                    return (int) trampolineResult.result;
            }
            // A constant, the same for every instance and independent of any state.
            return 16681058;
        }

        @Nullable
        @Override
        public Float getTitleSize() {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult trampolineResult = trampoline.invoke(1, 17494, this, new Object[0], Float.class);
                if (trampolineResult.handled && !trampolineResult.callOriginal)
                    return (Float) trampolineResult.result;
            }
            RecommendAdapter adapter = (RecommendAdapter) getAdapter();
            // The float is boxed into a Float; null when no adapter is attached, which @Nullable
            // allows.
            return adapter != null ? adapter.titleSize : null;
        }

        @Override
        public BasePresenter getPresenter() {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult trampolineResult = trampoline.invoke(1, 17495, this, new Object[0], BasePresenter.class);
                if (trampolineResult.handled && !trampolineResult.callOriginal)
                    return (BasePresenter) trampolineResult.result;
            }
            RecommendAdapter adapter = (RecommendAdapter) getAdapter();
            // Without an adapter it defers to the base provider's presenter instead of returning
            // null.
            return adapter != null ? adapter.presenter : super.getPresenter();
        }

        @Nullable
        @Override
        public JSONObject getTimerExtraData() {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult trampolineResult = trampoline.invoke(1, 17496, this, new Object[0], JSONObject.class);
                if (trampolineResult.handled && !trampolineResult.callOriginal)
                    return (JSONObject) trampolineResult.result;
            }
            // Builds a single "timer_loading_image" entry holding a remote zip URL; any Throwable
            // while building it falls back to the base provider's data.
            try {
                JSONObject json = new JSONObject();
                json.put("timer_loading_image", "https://cdn.content.example/json/loading_immersive.zip");
                return json;
            } catch (Throwable t) {
                return super.getTimerExtraData();
            }
        }
    }

}
