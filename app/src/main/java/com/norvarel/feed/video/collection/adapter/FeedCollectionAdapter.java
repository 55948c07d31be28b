/*
 * Binds the short-video items of a collection list into rows. The constructor registers two item
 * layouts, bindItem dispatches on each item's type, and bindVideoItem fills in the cover, episode
 * title, duration, like icon and like count for type 2 items. hasMore compares a count with the
 * size of the loaded data. Each method first offers its call to the static sMethodTrampoline when
 * one is set, and returns early if the result has a patch that does not ask for the original body.
 * MethodBeat.i and MethodBeat.o bracket every body with the same number on each exit path.
 */
package com.norvarel.feed.video.collection.adapter;

import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norvarel.feed.video.R;
import com.norvarel.feed.video.common.adapter.FeedCommonAdapter;
import com.norvarel.feed.video.common.model.DefaultItemTypeProvider;
import com.norvarel.feed.video.detail.model.ShortVideoItemModel;
import com.norvarel.feed.video.utils.FeedDisplayUtils;
import com.norvarel.feed.video.utils.FeedLogger;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.List;

public class FeedCollectionAdapter extends FeedCommonAdapter<ShortVideoItemModel> {

    /**
     * Shared by all instances, and while it is null every method runs its own body. When it is
     * set, each method passes its arguments to invoke and skips its body if hasPatch is true and
     * callOriginal is false.
     */
    public static MethodTrampoline sMethodTrampoline;

    public FeedCollectionAdapter(List<ShortVideoItemModel> data) {
        super(data, true);
        MethodBeat.i(5887);
        // item type 2: collection video, item type 0: empty placeholder
        addItemType(2, R.layout.feed_one_collection_list_page_stub);
        // Type 0 has a layout, but bindItem has no case for it, so binding such a row only logs an
        // error.
        addItemType(0, R.layout.feed_commen_empty_placeholder);
        MethodBeat.o(5887);
    }

    @Override
    public void bindItem(BaseViewHolder holder, ShortVideoItemModel item, int position) {
        MethodBeat.i(5888);
        final MethodTrampoline localTrampoline = sMethodTrampoline;
        if (localTrampoline != null) {
            TrampolineResult trampolineResult = localTrampoline.invoke(1, 1601, this, new Object[]{holder, item, new Integer(position)}, void.class);
            if (trampolineResult.hasPatch && !trampolineResult.callOriginal) {
                MethodBeat.o(5888);
                return;
            }
        }
        // Only type 2 is bound. Every other type, including the placeholder type 0, falls to the
        // default branch, where it is logged at error level and no view is changed.
        int itemType = item.getItemType();
        switch (itemType) {
            case 2:
                bindVideoItem(holder, item, position);
                break;
            default:
                FeedLogger.log(Log.ERROR, "Unknown item type:" + itemType, this);
        }
        MethodBeat.o(5888);
    }

    private void bindVideoItem(final BaseViewHolder holder, final DefaultItemTypeProvider item, final int position) {
        MethodBeat.i(5889);
        final MethodTrampoline localTrampoline = sMethodTrampoline;
        if (localTrampoline != null) {
            TrampolineResult trampolineResult = localTrampoline.invoke(2, 1602, this, new Object[]{holder, item, new Integer(position)}, void.class);
            if (trampolineResult.hasPatch && !trampolineResult.callOriginal) {
                MethodBeat.o(5889);
                return;
            }
        }
        // bindVideoItem accepts the wider DefaultItemTypeProvider, so it checks the concrete
        // class; when the item is not a ShortVideoItemModel it logs that class and leaves the row
        // untouched.
        if (!(item instanceof ShortVideoItemModel)) {
            FeedLogger.log(Log.ERROR, "item class is :" + item.getClass().getName(), this);
            MethodBeat.o(5889);
            return;
        }
        ShortVideoItemModel videoItemModel = (ShortVideoItemModel) item;
        ImageView videoCover = (ImageView) holder.getView(R.id.feed_collection_cover_img);
        videoCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FeedDisplayUtils.loadImageFull(videoCover.getContext(),
                videoItemModel.getCoverUrl(),
                videoCover,
                0,
                0,
                R.color.feed_common_load,
                R.color.black,
                false, ScreenUtil.dp2px(4), false);
        
        TextView titleTextView = (TextView) holder.getView(R.id.feed_collection_description);
        // The title text is built by the item from its own episode id rather than read from a
        // stored title.
        titleTextView.setText(videoItemModel.formatEpisodeTitle(videoItemModel.getEpisodeId()));
        TextView durationTextView = (TextView) holder.getView(R.id.feed_collection_duration);
        durationTextView.setText(FeedDisplayUtils.formatDuration(videoItemModel.getVideoDuration(), " | ", false));
        ImageView likeImg = (ImageView) holder.getView(R.id.feed_collection_is_like);
        // Both branches set a drawable, so a reused row does not keep the previous item's like
        // icon.
        if (videoItemModel.isLike()) {
            likeImg.setImageDrawable(likeImg.getContext().getResources().getDrawable(R.mipmap.feed_collection_icon_xin_red));
        } else {
            likeImg.setImageDrawable(likeImg.getContext().getResources().getDrawable(R.mipmap.feed_collection_icon_xin_gray));
        }
        TextView likeCountTextView = (TextView) holder.getView(R.id.feed_collection_like_count);
        likeCountTextView.setText(FeedDisplayUtils.formatCountWithUnit(videoItemModel.getLikeCount(), "万"));
        MethodBeat.o(5889);
    }

    /**
     * Whether the given count lies beyond the loaded data.
     */
    public boolean hasMore(int itemCount) {
        MethodBeat.i(5890);
        final MethodTrampoline localTrampoline = sMethodTrampoline;
        if (localTrampoline != null) {
            TrampolineResult trampolineResult = localTrampoline.invoke(1, 1603, this, new Object[]{new Integer(itemCount)}, boolean.class);
            if (trampolineResult.hasPatch && !trampolineResult.callOriginal) {
                boolean patchedResult = (Boolean) trampolineResult.result;
                MethodBeat.o(5890);
                return patchedResult;
            }
        }
        // A null or empty list gives false for any count. Otherwise, with 20 loaded items,
        // itemCount 20 gives false and 21 gives true.
        if (getData() == null || getData().size() == 0) {
            MethodBeat.o(5890);
            return false;
        }
        if (itemCount <= getData().size()) {
            MethodBeat.o(5890);
            return false;
        }
        MethodBeat.o(5890);
        return true;
    }

}
