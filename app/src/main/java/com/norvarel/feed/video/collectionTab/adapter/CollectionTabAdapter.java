/*
 * Binds a two-level grid of collection cards for a feed tab. bindItem dispatches each row by
 * getItemType. Type 2 (CollectionModels.CollectionItem) fills a card with cover, name, status and
 * episode text. Type 3 (CollectionData.CategoryItem) sets a category title and installs a new
 * CollectionTabAdapter over a copy of that category's cards in a three-column grid, so one class
 * serves both the outer list and every nested list. Each method first offers the call to the
 * static sMethodTrampoline and brackets its work with MethodBeat.i and MethodBeat.o under one id
 * per method.
 */
package com.norvarel.feed.video.collectionTab.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norvarel.feed.video.R;
import com.norvarel.feed.video.collectionTab.model.CollectionData;
import com.norvarel.feed.video.collectionTab.model.CollectionModels;
import com.norvarel.feed.video.common.adapter.FeedCommonAdapter;
import com.norvarel.feed.video.common.model.DefaultItemTypeProvider;
import com.norvarel.feed.video.utils.FeedDisplayUtils;
import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.List;

/**
 * 合辑Tab页
 */
public class CollectionTabAdapter extends FeedCommonAdapter<DefaultItemTypeProvider> {
    /**
     * When set, each method below passes its arguments here first. A result marked handled and not
     * passThrough ends the method there, returning that result when the method has one.
     */
    public static MethodTrampoline sMethodTrampoline;

    public CollectionTabAdapter(List<DefaultItemTypeProvider> data) {
        // Defaults enableStubLoad to true; the nested adapters built in bindClassifyItem are
        // created through this constructor.
        this(data, true);
    }

    public CollectionTabAdapter(List<DefaultItemTypeProvider> data, boolean enableStubLoad) {
        super(data, enableStubLoad);
        MethodBeat.i(5927);
        // The numbers match getItemType of CollectionItem (2) and CategoryItem (3), so each model
        // kind is paired with its own stub layout.
        addItem(2, R.layout.feed_collection_classify_sub_recyview_stub);
        addItem(3, R.layout.feed_collection_classify_root_recyview_stub);
        MethodBeat.o(5927);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        MethodBeat.i(5928);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1641, this, new Object[] { parent, viewType }, BaseViewHolder.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                BaseViewHolder result = (BaseViewHolder) trampolineResult.result;
                // MethodBeat.o also runs before this early return, so every exit path closes the
                // bracket opened by MethodBeat.i.
                MethodBeat.o(5928);
                return result;
            }
        }
        BaseViewHolder h = super.createItemViewHolder(parent, viewType);

        // 处理查看更多按钮
        if (h.getView(R.id.feed_collection_look_more_shape) != null) {
            h.addOnClickListener(R.id.feed_collection_look_more_shape)
                    .addOnClickListener(R.id.feed_collection_look_more_str);
        }
        MethodBeat.o(5928);
        return h;
    }

    @Override
    public void bindItem(BaseViewHolder helper, DefaultItemTypeProvider item, int position) {
        MethodBeat.i(5929);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1642, this, new Object[] { helper, item, position }, void.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                MethodBeat.o(5929);
                return;
            }
        }
        int t = item.getItemType();
        // Any type other than 2 or 3 is only logged, and the holder's views are not updated by
        // this call.
        switch (t) {
            case 2:
                bindCollectionItem(helper, item);
                break;
            case 3:
                bindClassifyItem(helper, item);
                break;
            default:
                log(Log.ERROR, "error itemType:" + t);
                break;
        }
        MethodBeat.o(5929);
    }

    /**
     * 绑定普通的合辑数据
     *
     * @param helper viewholder
     * @param item   数据
     */
    private void bindCollectionItem(BaseViewHolder helper, DefaultItemTypeProvider item) {
        MethodBeat.i(5930);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 1643, this, new Object[] { helper, item }, void.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                MethodBeat.o(5930);
                return;
            }
        }
        // A row of type 2 whose class does not match is logged and skipped, so the cast below
        // cannot fail.
        if (!(item instanceof CollectionModels.CollectionItem)) {
            log(Log.ERROR, "item class is :" + item.getClass().getName());
            MethodBeat.o(5930);
            return;
        }
        CollectionModels.CollectionItem collectionItem = (CollectionModels.CollectionItem) item;
        ImageView imageView = helper.getView(R.id.feed_collection_one_type_cover_img);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int width = imageView.getLayoutParams().width;
        // The corner radius scales with the cover's layout width: a width of 330 px gives 330 / 22
        // = 15. MATCH_PARENT (-1) or WRAP_CONTENT (-2) divide to 0 in integer math.
        int radius = width / 22;
        FeedDisplayUtils.loadImageFull(imageView.getContext(), collectionItem.getCover(), imageView, 0, 0, R.color.feed_common_load, R.color.black, false, radius, false);
        //分集数量显示
        TextView title = helper.getView(R.id.feed_collection_classify_name);
        title.setText(collectionItem.getName());
        TextView status = helper.getView(R.id.feed_collection_one_type_status);
        status.setText(collectionItem.getStatusText());
        TextView chapter = helper.getView(R.id.feed_collection_one_type_chapter);
        chapter.setText(collectionItem.getChapterText());
        MethodBeat.o(5930);
    }

    /**
     * 绑定合辑分类model
     *
     * @param helper viewholder
     * @param item   数据
     */
    private void bindClassifyItem(BaseViewHolder helper, DefaultItemTypeProvider item) {
        MethodBeat.i(5931);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 1644, this, new Object[] { helper, item }, void.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                MethodBeat.o(5931);
                return;
            }
        }
        if (!(item instanceof CollectionData.CategoryItem)) {
            log(Log.ERROR, "item class is :" + item.getClass().getName());
            MethodBeat.o(5931);
            return;
        }
        CollectionData.CategoryItem three = (CollectionData.CategoryItem) item;
        RecyclerView rv = helper.getView(R.id.feed_collection_classify_recycleview_container);
        TextView categoryName = helper.getView(R.id.feed_collection_classify_type);
        categoryName.setText(three.getCategory());

        // A new adapter and a newly copied item list are made on every bind, so a recycled row
        // never shares a list with the category model or with an earlier bind.
        CollectionTabAdapter adapter = new CollectionTabAdapter(three.getItemsCopy());
        // Nested cards report taps to the same listener as the outer list. The listener is read at
        // bind time, so one set later reaches a nested grid only after its row is bound again.
        if (getOnItemClickListener() != null) {
            adapter.setOnItemClickListener(getOnItemClickListener());
        }
        rv.setAdapter(adapter);

        // Three columns per row, so a category with 7 cards lays out as rows of 3, 3 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(rv.getContext(), 3);
        rv.setLayoutManager(gridLayoutManager);
        MethodBeat.o(5931);
    }

    private void log(final int level, final String msg) {
        MethodBeat.i(5932);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 1645, this, new Object[] { level, msg }, void.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                MethodBeat.o(5932);
                return;
            }
        }
        // Only Log.ERROR is routed to Logger.error; any other level is written with Logger.debug
        // under the same tag.
        switch (level) {
            case Log.ERROR:
                Logger.error("FeedCollectionTabAdapter" , msg);
                break;
            default:
                Logger.debug("FeedCollectionTabAdapter" , msg);
                break;
        }
        MethodBeat.o(5932);
    }

}
