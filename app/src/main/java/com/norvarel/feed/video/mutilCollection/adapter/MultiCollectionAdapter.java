/*
 * Binds a two-level feed of video collections. The outer list shows one header row per collection
 * (item type 4), and each header hosts a horizontal RecyclerView driven by a new instance of this
 * same adapter over that collection's episodes (item type 2). An episode row shows a cover, an
 * episode label and a play count, or, from position 5 on, a look-more tile instead. Every method
 * first offers the call to the static sMethodTrampoline; when it reports handled and not proceed,
 * its result is returned and the method's own body is skipped. Each exit path closes the
 * MethodBeat.i marker with MethodBeat.o under the same id.
 */
package com.norvarel.feed.video.mutilCollection.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norvarel.feed.video.R;
import com.norvarel.feed.video.common.adapter.FeedCommonAdapter;
import com.norvarel.feed.video.common.model.DefaultItemTypeProvider;
import com.norvarel.feed.video.common.widgets.CommonRecyclerView;
import com.norvarel.feed.video.common.widgets.FixBugLinearLayoutManager;
import com.norvarel.feed.video.common.widgets.ScrollConflictHandler;
import com.norvarel.feed.video.detail.model.ShortVideoItemModel;
import com.norvarel.feed.video.mutilCollection.model.CollectionData;
import com.norvarel.feed.video.utils.FeedDisplayUtils;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.List;

/**
 * Item type 4 is a collection header, matching CollectionData.CollectionItem.getItemType, and item
 * type 2 is an episode cell; both are paired with stub layouts through addItem in initStubs.
 */
public class MultiCollectionAdapter extends FeedCommonAdapter {
    /**
     * Shared by all instances; while it is null, every method runs its own body directly.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Set on each nested episode adapter to its collection's name; the outer adapter leaves it
     * null unless setTitle is called.
     */
    private String title;


    public MultiCollectionAdapter(List<DefaultItemTypeProvider> data) {
        this(data, true);
    }


    public MultiCollectionAdapter(List<DefaultItemTypeProvider> data, boolean isMultiType) {
        super(data, isMultiType);
        MethodBeat.i(6915);
        initStubs();
        MethodBeat.o(6915);
    }

    /**
     * Used for the nested episode lists, where defLayoutId is the start/end stub layout; initStubs
     * still runs after super, so types 2 and 4 get their layouts here too.
     */
    public MultiCollectionAdapter(List<DefaultItemTypeProvider> data, boolean isMultiType, int defLayoutId) {
        super(data, isMultiType, defLayoutId);
        MethodBeat.i(6916);
        initStubs();
        MethodBeat.o(6916);
    }

    /**
     * Runs after the superclass constructor so that addItem registers each item type's layout on
     * an adapter that is already built.
     */
    private void initStubs() {
        MethodBeat.i(6917);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(2, 2708, this, new Object[0], Void.TYPE);
            if (invoke.handled && !invoke.proceed) {
                MethodBeat.o(6917);
                return;
            }
        }
        addItem(2, R.layout.feed_more_collection_subrecycleview_stub);
        addItem(4, R.layout.feed_more_collection_rootrecycleview_stub);
        MethodBeat.o(6917);
    }

    /**
     * Forces every ShortVideoItemModel to type 2 whatever its own type says, so episode rows
     * always use the sub-recyclerview stub; all other items fall back to the superclass rule.
     */
    @Override
    protected int getItemViewType2(int position) {
        MethodBeat.i(6918);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(4, 2709, this, new Object[]{new Integer(position)}, Integer.TYPE);
            if (invoke.handled && !invoke.proceed) {
                int intValue = ((Integer) invoke.result).intValue();
                MethodBeat.o(6918);
                return intValue;
            }
        }
        if (mData.get(position) instanceof ShortVideoItemModel) {
            MethodBeat.o(6918);
            return 2;
        }
        int itemViewType2 = super.getItemViewType2(position);
        MethodBeat.o(6918);
        return itemViewType2;
    }

    /**
     * Dispatches on item.getItemType() rather than getItemViewType2, so a header must report 4 and
     * an episode 2; any other type only logs an error and leaves the row as inflated.
     */
    @Override
    public void bindItem(BaseViewHolder helper, DefaultItemTypeProvider item, int position) {
        MethodBeat.i(6919);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2710, this, new Object[]{helper, item, new Integer(position)}, Void.TYPE);
            if (invoke.handled && !invoke.proceed) {
                MethodBeat.o(6919);
                return;
            }
        }
        int itemType = item.getItemType();
        switch (itemType) {
            case 4://集合的头部信息
                bindCollectionHeader(helper, item);
                break;
            case 2://集合里面的视频
                bindShortVideoItem(helper, item, position);
                break;
            default:
                log(Log.ERROR, "error itemType:" + itemType);
        }
        MethodBeat.o(6919);
    }


    /**
     * The cover is loaded for every row. The other views switch between two exclusive states
     * chosen by isShowMore, and each branch sets every view it toggles, so a recycled holder never
     * keeps the other state's visibility.
     */
    private void bindShortVideoItem(BaseViewHolder helper, DefaultItemTypeProvider item, int position) {
        MethodBeat.i(6920);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(2, 2711, this, new Object[]{helper, item, new Integer(position)}, Void.TYPE);
            if (invoke.handled && !invoke.proceed) {
                MethodBeat.o(6920);
                return;
            }
        }
        // A non-episode item logs its class name and returns before any view is touched.
        if (!(item instanceof ShortVideoItemModel)) {
            log(Log.ERROR, "item class is :" + item.getClass().getName());
            MethodBeat.o(6920);
            return;
        }
        ShortVideoItemModel shortVideoItemModel = (ShortVideoItemModel) item;
        ImageView imageView = helper.getView(R.id.feed_one_collection_cover_img);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Center crop is set before loading so the cover fills the cell; 4dp is converted to
        // pixels by ScreenUtil before being passed to the loader.
        FeedDisplayUtils.loadImageFull(imageView.getContext(), shortVideoItemModel.getCoverUrl(), imageView, 0, 0, R.color.feed_common_load, R.color.black, false, ScreenUtil.dp2px(4f), false);
        // For position 5 and above, the cell becomes a look-more tile: the overlay and background
        // are shown, while the label and play count are hidden and keep whatever text they last
        // had.
        if (isShowMore(position)) {
            helper.getView(R.id.feed_more_collection_subrecycleview_top_bg_view).setVisibility(View.GONE);
            helper.getView(R.id.feed_more_collection_subrecycleview_bottom_bg_view).setVisibility(View.GONE);
            helper.getView(R.id.feed_one_collection_look_more_container).setVisibility(View.VISIBLE);
            helper.getView(R.id.feed_more_collection_subrecycleview_bg).setVisibility(View.VISIBLE);
            helper.getView(R.id.feed_one_collection_chapter).setVisibility(View.GONE);
            helper.getView(R.id.feed_one_collection_watch_times_str).setVisibility(View.GONE);
            helper.getView(R.id.feed_one_collection_watch_times_img).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.feed_more_collection_subrecycleview_top_bg_view).setVisibility(View.VISIBLE);
            helper.getView(R.id.feed_more_collection_subrecycleview_bottom_bg_view).setVisibility(View.VISIBLE);
            helper.getView(R.id.feed_one_collection_look_more_container).setVisibility(View.GONE);
            helper.getView(R.id.feed_more_collection_subrecycleview_bg).setVisibility(View.GONE);
            helper.getView(R.id.feed_one_collection_chapter).setVisibility(View.VISIBLE);
            helper.getView(R.id.feed_one_collection_watch_times_str).setVisibility(View.VISIBLE);

            // An episode id of 3 gives 第3集; an id of 0 or less gives an empty label, but the view
            // stays visible.
            String chapter = shortVideoItemModel.getEpisodeId() > 0 ? "第" + shortVideoItemModel.getEpisodeId() + "集" : "";
            TextView textView = helper.getView(R.id.feed_one_collection_chapter);
            textView.setText(chapter);
            // The icon and the text both depend on readCount > 0. For a count of 0 or less, the
            // icon is hidden and the text cleared, since a recycled holder may still show an
            // earlier count.
            if (shortVideoItemModel.getReadCount() <= 0) {
                helper.getView(R.id.feed_one_collection_watch_times_img).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.feed_one_collection_watch_times_img).setVisibility(View.VISIBLE);
            }
            // Only the unit 万 and the suffix 播放 are added here; how the number itself is shortened
            // is left to FeedDisplayUtils.formatCountWithUnit.
            String playNumber = FeedDisplayUtils.formatCountWithUnit(shortVideoItemModel.getReadCount(), "万") + "播放";
            if (shortVideoItemModel.getReadCount() > 0) {
                textView = helper.getView(R.id.feed_one_collection_watch_times_str);
                textView.setText(playNumber);
            } else {
                textView = helper.getView(R.id.feed_one_collection_watch_times_str);
                textView.setText("");
            }
        }
        MethodBeat.o(6920);
    }

    /**
     * True for every position above 4, so positions 0 through 4 get full episode cells and 5
     * onward get the look-more tile.
     */
    public boolean isShowMore(int position) {
        MethodBeat.i(6921);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2712, this, new Object[]{new Integer(position)}, Boolean.TYPE);
            if (invoke.handled && !invoke.proceed) {
                boolean booleanValue = ((Boolean) invoke.result).booleanValue();
                MethodBeat.o(6921);
                return booleanValue;
            }
        }
        boolean showMore = position > 4;
        MethodBeat.o(6921);
        return showMore;
    }

    /**
     * Fills the header text, then rebuilds the nested episode list. A new MultiCollectionAdapter
     * is created on each bind, so nothing from a collection shown earlier in a recycled holder
     * carries over.
     */
    private void bindCollectionHeader(BaseViewHolder helper, DefaultItemTypeProvider item) {
        MethodBeat.i(6922);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(2, 2713, this, new Object[]{helper, item}, Void.TYPE);
            if (invoke.handled && !invoke.proceed) {
                MethodBeat.o(6922);
                return;
            }
        }
        if (!(item instanceof CollectionData.CollectionItem)) {
            log(Log.ERROR, "item class is :" + item.getClass().getName());
            MethodBeat.o(6922);
            return;
        }

        CollectionData.CollectionItem collectionItem = (CollectionData.CollectionItem) item;
        ((TextView) helper.getView(R.id.feed_title_at_one_collection_detail)).setText(collectionItem.getName());
        // Comes from the first episode. TextUtils.isEmpty covers both the empty string returned
        // when there are no episodes and a null nickname, and it hides the name and its suffix
        // together.
        String NickName = collectionItem.getFirstEpisodeName();

        if (!TextUtils.isEmpty(NickName)) {
            ((TextView) helper.getView(R.id.feed_nickname_at_one_collection_detail)).setText(NickName);
            helper.getView(R.id.feed_nickname_at_one_collection_detail).setVisibility(View.VISIBLE);
            helper.getView(R.id.feed_nickname_suffix_at_one_collection_detail).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.feed_nickname_at_one_collection_detail).setVisibility(View.GONE);
            helper.getView(R.id.feed_nickname_suffix_at_one_collection_detail).setVisibility(View.GONE);
        }

        ((TextView) helper.getView(R.id.feed_status_at_one_collection_detail)).setText(collectionItem.getStatusText());
        // total is the declared field, not the episode count. With total 12 and status 1 the label
        // reads " | 已更新12集", with any other status " | 共12集"; a total of 0 or less hides the
        // label.
        int count = collectionItem.getTotal();
        if (count > 0) {
            // Compares against the exact string that getStatusText returns for status 1, so the
            // two texts must stay in step.
            if (collectionItem.getStatusText().equals("更新中")) {
                ((TextView) helper.getView(R.id.feed_total_at_one_collection_detail)).setText(" | 已更新" + collectionItem.getTotal() + "集");
            } else {
                ((TextView) helper.getView(R.id.feed_total_at_one_collection_detail)).setText(" | 共" + collectionItem.getTotal() + "集");
            }
            helper.getView(R.id.feed_total_at_one_collection_detail).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.feed_total_at_one_collection_detail).setVisibility(View.GONE);
        }

        CommonRecyclerView recyclerView = helper.getView(R.id.feed_more_collection_subrecycleview_container);
        // Episodes go into a child adapter of this same class, so its bindItem takes the type 2
        // path for them; the title records which collection the child belongs to.
        MultiCollectionAdapter multiCollectionAdapter = new MultiCollectionAdapter(collectionItem.getEpisodes(), true, R.layout.feed_one_collection_start_end_stub);
        multiCollectionAdapter.setTitle(collectionItem.getName());

        // Sharing the outer listener sends episode taps to the same handler as the feed; without
        // an outer listener the child gets none.
        if (getOnItemClickListener() != null) multiCollectionAdapter.setOnItemClickListener(getOnItemClickListener());

        //在开头添加空的占位item
        multiCollectionAdapter.addHeaderView(mLayoutInflater.inflate(R.layout.feed_one_collection_start_end_stub, null), 0, 0);

        // ScrollConflictHandler is attached before the adapter is set, and the horizontal
        // FixBugLinearLayoutManager then lays the episodes out in a single scrolling row.
        recyclerView.setCommonRecyclerViewHelper(new ScrollConflictHandler());
        recyclerView.setAdapter(multiCollectionAdapter);
        recyclerView.setLayoutManager(new FixBugLinearLayoutManager(recyclerView.getContext(), LinearLayout.HORIZONTAL, false));

        MethodBeat.o(6922);
    }


    public String getTitle() {
        MethodBeat.i(6923);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2714, this, new Object[0], String.class);
            if (invoke.handled && !invoke.proceed) {
                String patched = (String) invoke.result;
                MethodBeat.o(6923);
                return patched;
            }
        }
        String title = this.title;
        MethodBeat.o(6923);
        return title;
    }

    /**
     * Only stores the value; within this adapter, only getTitle reads it back.
     */
    public void setTitle(String title) {
        MethodBeat.i(6924);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2715, this, new Object[]{title}, Void.TYPE);
            if (invoke.handled && !invoke.proceed) {
                MethodBeat.o(6924);
                return;
            }
        }
        this.title = title;
        MethodBeat.o(6924);
    }

    /**
     * DEBUG and any unlisted level go to Logger.debug, and only ERROR goes to Logger.error, all
     * under the tag FeedCommonAdapter.
     */
    private void log(int level, String msg) {
        MethodBeat.i(6925);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(2, 2716, this, new Object[]{new Integer(level), msg}, Void.TYPE);
            if (invoke.handled && !invoke.proceed) {
                MethodBeat.o(6925);
                return;
            }
        }
        switch (level) {
            case Log.DEBUG:
                Logger.debug("FeedCommonAdapter", msg);
                break;
            case Log.ERROR:
                Logger.error("FeedCommonAdapter", msg);
                break;
            default:
                Logger.debug("FeedCommonAdapter", msg);
        }
        MethodBeat.o(6925);
    }
}
