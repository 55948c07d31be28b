/*
 * Binds a RecyclerView feed in which rows of view type 2 are short videos and rows of view type 0
 * are ad slots. A video row gets its avatar, cover, like and comment counts, description, optional
 * collection entry, tag row and paddings. An ad row binds a loaded ad object into its container.
 * Ads are fetched through AdLoader, either at once by bindPendingAds or after a one-second delay
 * through preloadAds; the result is stored on the model and the row refreshed, or the row is
 * removed on failure, with notifications and removals run on the main thread. displayMode and
 * showSeriesIndex, set from outside, pick the extra views a video row shows, and the RecyclerView
 * captured on attach supplies the size used for cover loading and scaling.
 */
package com.norvarel.feed.video.detail.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.elvenor.advlib.core.IMultiAdObject;
import com.norvarel.feed.video.R;
import com.norvarel.feed.video.compatibleApi.control.CompatibleVideoPlayer;
import com.norvarel.feed.video.config.FeedConfig;
import com.norvarel.feed.video.detail.model.ShortVideoItemModel;
import com.norvarel.feed.video.utils.AdLoader;
import com.norvarel.feed.video.utils.FeedDisplayUtils;
import com.norvarel.feed.video.utils.ViewUtils;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.framework.core.utils.ThreadHelper;
import com.norvarel.platform.log.Logger;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * 社区视频流的adapter，包含视频和广告两种条目
 */
public class CommunityVideoAdapter extends ShortVideoAdapter {
    /** Log tag of this adapter. */
    private static final String callback = "CommunityVideoAdapter";
    /**
     * Lazily compiled by isValidTitle on first use and then reused for every later title check.
     */
    private Pattern untitledPattern;
    /**
     * Set in onAttachedToRecyclerView; bindVideoItem and applyScaleType read its width and height,
     * so the adapter must be attached before any video row binds.
     */
    private RecyclerView recyclerView;
    /**
     * Bind mode read on every bind: 0 allows the collection entry, 1 keeps the layout's bottom
     * padding, 2 adds the original-content views; any other value only skips those extras.
     */
    private int displayMode;
    /**
     * When true, collection videos get an episode prefix on their description and, in mode 0, the
     * collection entry is shown.
     */
    private boolean showSeriesIndex;
    private void logDebug(String msg) {
        Logger.d("CommunityVideoAdapter", msg);
    }
    public CommunityVideoAdapter(@Nullable List<ShortVideoItemModel> data) {
        super(data);
        //普通视频
        addItemType(2, R.layout.feed_adapter_short_sub);
        //广告
        addItemType(0, R.layout.feed_adapter_detail_cpc);
    }
    /**
     * Keeps the host list so cover size and scale can be derived from its measured size.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }
    /**
     * Returns true only when the row at position is bound, its video container is a ViewGroup, and
     * one of its direct children is recognised by the given player as its video view; a null
     * player or an unbound row yields false.
     */
    public boolean isAnyChildMatching(int position, CompatibleVideoPlayer compatibleVideoPlayer) {
        if (position < 0) {
            return false;
        }
        View itemBind = getViewByPosition(position, R.id.rl_video_container);
        if (itemBind == null) {
            return false;
        }
        if (itemBind instanceof ViewGroup) {
            ViewGroup fl_container = (ViewGroup) itemBind;
            int childCount = fl_container.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = fl_container.getChildAt(i);
                if (compatibleVideoPlayer != null && compatibleVideoPlayer.isVideoView(child)) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Dispatches on the registered view type; rows of any other type, or a null model, bind
     * nothing.
     */
    @Override
    protected void convert(BaseViewHolder helper, ShortVideoItemModel item) {
        if (item == null) return;
        logDebug("CommunityVideoSubAdapter convert type = " + helper.getItemViewType());
        switch (helper.getItemViewType()) {
            case 2:
                bindVideoItem(helper, item);
                break;
            case 0:
                bindAd(helper, item);
                break;
        }
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);

    }
    /**
     * Padding is applied before the ad-object check, so an ad row whose ad has not loaded yet
     * still gets the configured padding and an empty container; requestAd refreshes the row once
     * the object arrives.
     */
    private void bindAd(BaseViewHolder helper, ShortVideoItemModel item) {
        logDebug("******** bindAd before");
        if (helper == null || helper.itemView == null || helper.itemView.getContext() == null) {
            return;
        }
        FrameLayout layoutAdContainer = helper.getView(R.id.rl_community_adbanner);
        applyAdPadding(helper);
        IMultiAdObject multiAdObject = item.getMultiAdObject();
        if (multiAdObject == null) {
            return;
        }
        // The listener only logs click, exposure and failure; failure here does not remove the row
        // the way a failed load in requestAd does.
        multiAdObject.bindView(layoutAdContainer, new IMultiAdObject.ADEventListener() {
            @Override
            public void onAdClick() {
                Logger.log(callback, "ad onAdClick");
            }

            @Override
            public void onADExposed() {
                Logger.log(callback, "ad onADExposed");
            }

            @Override
            public void onAdFailed(String s) {
                Logger.log(callback, "ad onAdFailed");
            }
        });

        Log.d(callback, "bindAdData: " + item.getAdId());
    }
    /**
     * Each side takes the configured value only when it is positive, otherwise the layout's own
     * padding stays; e.g. configured left 24 and the rest 0 gives left 24 with top, right and
     * bottom unchanged.
     */
    private void applyAdPadding(BaseViewHolder helper) {
        View adItemMain = helper.getView(R.id.rl_community_adbanner);
        int paddingLeft = adItemMain.getPaddingLeft();
        int paddingRight = adItemMain.getPaddingRight();
        int paddingTop = adItemMain.getPaddingTop();
        int paddingBottom = adItemMain.getPaddingBottom();
        if (FeedConfig.getAdPaddingLeft() > 0) {
            paddingLeft = FeedConfig.getAdPaddingLeft();
        }
        if (FeedConfig.getAdPaddingRight() > 0) {
            paddingRight = FeedConfig.getAdPaddingRight();
        }
        if (FeedConfig.getAdPaddingTop() > 0) {
            paddingTop = FeedConfig.getAdPaddingTop();
        }
        if (FeedConfig.getAdPaddingBottom() > 0) {
            paddingBottom = FeedConfig.getAdPaddingBottom();
        }
        adItemMain.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }
    /**
     * Requests every ad model not yet requested; since requestAd sets the flag before loading, a
     * second call skips ads that are still loading or have already failed.
     */
    public void bindPendingAds() {
        if (mData == null || mData.size() <= 0) {
            return;
        }
        for (ShortVideoItemModel i : mData) {
            if (i == null) {
                continue;
            }
            // 跳过已经请求过的广告
            if (i.getItemType() == 0 && !i.hasAddedAd()) {
                requestAd(i);
            }
        }
    }
    /**
     * Unlike bindPendingAds this does not check the requested flag; for each ad model it schedules
     * ItemAcceptConsumer on the main thread one second later, with the item as argument.
     */
    public void preloadAds(List<ShortVideoItemModel> items) {
        if (items == null || items.size() <= 0) {
            return;
        }
        for (ShortVideoItemModel i : items) {
            if (i == null) {
                continue;
            }
            if (i.getItemType() == 0) {
                Observable.just("").delay(1000L, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ItemAcceptConsumer(this, i));
            }
        }
    }
    /**
     * The string argument is ignored; the call only forwards the model to requestAd.
     */
    final void loadAd(ShortVideoItemModel model, String arg) throws Exception {
        requestAd(model);
    }
    /**
     * Marks the model as requested first, so a repeated bindPendingAds during the load does not
     * start a second request.
     */
    private void requestAd(ShortVideoItemModel shortVideoItemModel) {
        shortVideoItemModel.setHadAddAd(true);
        AdLoader.loadAd(Long.toString(shortVideoItemModel.getAdId()), new AdLoader.AdLoadCallback() {
            @Override
            public void onAdLoaded(IMultiAdObject mIMultiAdObject) {
                // A null ad still falls through to the row refresh below, which then binds the row
                // without an ad object.
                if (mIMultiAdObject != null) {
                    shortVideoItemModel.setMultiAdObject(mIMultiAdObject);
                    // The ad type comes from the bundle's DataContent and is left unchanged when
                    // the ad gives no bundle.
                    if (mIMultiAdObject.convert2ICliBundle() != null) {
                        shortVideoItemModel.setAdType(mIMultiAdObject.convert2ICliBundle().DataContent);
                    }
                    Log.d(callback, "onADLoaded: " + shortVideoItemModel.getAdId());
                }
                // RecyclerView notifications must run on the main thread, so a callback on another
                // thread posts the refresh instead; indexOf is evaluated when the refresh runs.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    notifyItemChanged(mData.indexOf(shortVideoItemModel));
                } else {
                    ThreadHelper.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            notifyItemChanged(mData.indexOf(shortVideoItemModel));
                        }
                    });
                }
            }

            @Override
            public void onAdFailed(String error) {
                Log.d(callback, "onAdFailed: " + error);
                // A failed ad is removed from mData. The removal is only notified when the model was
                // still found, since indexOf returns -1 once it is gone.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    int position = mData.indexOf(shortVideoItemModel);
                    mData.remove(shortVideoItemModel);
                    if (position >= 0) {
                        notifyItemRemoved(position);
                    }

                } else {
                    ThreadHelper.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            int position = mData.indexOf(shortVideoItemModel);
                            mData.remove(shortVideoItemModel);
                            if (position >= 0) {
                                notifyItemRemoved(position);
                            }
                        }
                    });
                }
            }
        });
    }
    /**
     * bindByMode runs first, so the mode-2 width changes are in place before the description and
     * name text are set below.
     */
    protected void bindVideoItem(BaseViewHolder helper, ShortVideoItemModel item) {
        if (item == null) return;
        bindByMode(helper, item);
        // 作者头像
        ImageView head_image = helper.getView(R.id.feed_head_image_view);
        // The avatar is requested at the image view's current size, which is 0 until that view has
        // been laid out.
        FeedDisplayUtils.loadImage(head_image.getContext(),
                item.getAvatar(),
                head_image,
                head_image.getWidth(),
                head_image.getHeight(),
                R.mipmap.feed_avatar_placeholder,
                R.mipmap.feed_avatar_default,
                true);
        // 视频封面
        ImageView imageView = helper.getView(R.id.imv_bg);
        applyScaleType(item, imageView);
        // The cover is sized to the whole list, matching a full-screen row.
        FeedDisplayUtils.loadImage(imageView.getContext(),
                item.getCover(),
                imageView,
                recyclerView.getWidth(),
                recyclerView.getHeight(),
                R.color.black,
                R.color.black,
                false);
        // 点赞状态
        int item_like_count = item.getLikeCount();
        TextView like_textView = helper.getView(R.id.tv_like);
        like_textView.setCompoundDrawablesWithIntrinsicBounds(0,
                FeedConfig.getLikeIconRes(),
                0,
                0);
        like_textView.setCompoundDrawablePadding(FeedConfig.getLikeIconPadding());
        // A count of 0 or less shows no text, leaving only the icon.
        like_textView.setText(item_like_count > 0 ? FeedDisplayUtils.formatCountShort(item_like_count) : "");
        // mutate() gives this view its own drawable state, so the red liked tint or the white
        // default does not leak to other rows that share the same icon.
        like_textView.getCompoundDrawables()[1].mutate().setColorFilter(item.isLike() ? Color.parseColor("#FE2C55") : Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        TextView commentView = helper.getView(R.id.feed_video_comment);
        commentView.setCompoundDrawablesWithIntrinsicBounds(0, FeedConfig.getCommentIconRes(), 0, 0);
        commentView.setCompoundDrawablePadding(FeedConfig.getCommentIconPadding());
        // 评论数
        helper.setText(R.id.feed_video_comment, item.getCommentCount() == 0 ? "" : FeedDisplayUtils.formatCountShort(item.getCommentCount()))
                // 作者名称
                .setText(R.id.feed_author_name, item.getNickName());
        // 填充视频描述
        String desc = item.getDescription();
        if (isValidTitle(desc)) {
            // E.g. episode 3 with description "abc" becomes "第3集 | abc"; the prefix needs a
            // non-zero collection id and showSeriesIndex.
            if (item.getCollectionId() != 0L && showSeriesIndex) { //显示合集的视频,标题前加剧集信息
                desc = "第" + item.getEpisodeId() + "集" + " | " + desc;
            }
            helper.setText(R.id.feed_video_description, desc);
            // In this library setGone with true makes the view visible, while the branch below
            // uses setVisible(false), which leaves an invisible view that still takes up its
            // space.
            helper.setGone(R.id.feed_video_description, true);
        } else {
            helper.setVisible(R.id.feed_video_description, false);
        }
        helper.addOnClickListener(R.id.feed_video_comment)
                .addOnClickListener(R.id.tv_like)
                .addOnClickListener(R.id.feed_head_image_view);
        int bottomPadding = 0;
        // The entry needs a non-zero collection id, mode 0, a non-empty collection name and
        // showSeriesIndex; every other case hides it and uses the 10dp bottom padding.
        if (item.getCollectionId() != 0L && displayMode == 0 && !TextUtils.isEmpty(item.getCollectionName())) {
            // 显示合集入口
            if(showSeriesIndex) {
                helper.addOnClickListener(R.id.feed_bottom_collection_view);
                helper.getView(R.id.feed_bottom_collection_view).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.feed_video_cllection_name)).setText("合集 · " + item.getCollectionName());
                // With a positive bottom offset the entry's margin is reset to that offset plus
                // ScreenUtil.toPx(10f), keeping it above the offset area.
                if (FeedConfig.getBottomOffset() > 0) {
                    int switchMargin;
                    helper.getView(R.id.feed_bottom_collection_view);
                    switchMargin = FeedConfig.getBottomOffset() + ScreenUtil.toPx(10f);
                    ViewUtils.modifyMargin(helper.getView(R.id.feed_bottom_collection_view), ViewUtils.LAYOUT_MODIFY_MODE.RESET, switchMargin);
                }
                // The 50dp bottom padding leaves room for the collection entry under the text;
                // applyBottomPadding may add the configured offset to it.
                bottomPadding = ScreenUtil.dp2px(50f);
            }else{
                bottomPadding = ScreenUtil.dp2px(10f);
                helper.getView(R.id.feed_bottom_collection_view).setVisibility(View.GONE);
            }
        } else {
            bottomPadding = ScreenUtil.dp2px(10f);
            helper.getView(R.id.feed_bottom_collection_view).setVisibility(View.GONE);
        }
        applyBottomPadding(helper, bottomPadding);
        // The tag row is bound last and hides itself when its data or config is missing.
        bindTagRow(helper, item);
    }
    /**
     * Only modes 1 and 2 do extra work here; mode 0 and unknown values pass through.
     */
    private void bindByMode(BaseViewHolder helper, ShortVideoItemModel item){
        if(displayMode == 1){
            bindModeOne(helper,item);
        }
        if(displayMode == 2){
            bindOriginalTag(helper,item);
        }
    }
    private void bindModeOne(BaseViewHolder helper, ShortVideoItemModel item) {
        // 该模式下无需额外处理
    }
    /**
     * A state string on the bottom view records whether this recycled view is already in the shown
     * or hidden state, so repeated binds of the same state return early without touching layout
     * params.
     */
    private void bindOriginalTag(BaseViewHolder helper, ShortVideoItemModel item) {
        View view_botom_height = helper.getView(R.id.feed_bottom_main_view);
        ImageView rl_make_same_img = helper.getView(R.id.make_same_img);
        View rl_make_same_str = helper.getView(R.id.make_same_str);
        TextView feed_video_description = helper.getView(R.id.feed_video_description);
        TextView feed_author_name = helper.getView(R.id.feed_author_name);
        ConstraintLayout.LayoutParams feed_video_descriptionLp = (ConstraintLayout.LayoutParams) feed_video_description.getLayoutParams();
        ConstraintLayout.LayoutParams feed_author_nameLp = (ConstraintLayout.LayoutParams) feed_author_name.getLayoutParams();
        if(item.isOriginal()){

            // The same tag key holds a string on the bottom view but saved Integer widths on the
            // description and name views.
            if("original_show".equals((String) view_botom_height.getTag(R.id.feed_short_video_recycler_view_type))){
                return;
            }
            rl_make_same_img.setVisibility(View.VISIBLE);
            // The layout widths are saved only the first time, so later shows do not overwrite
            // them with the narrowed 214dp value.
            if (feed_video_description.getTag(R.id.feed_short_video_recycler_view_type) == null) {
                feed_video_description.setTag(R.id.feed_short_video_recycler_view_type, feed_video_descriptionLp.width);
                feed_author_name.setTag(R.id.feed_short_video_recycler_view_type, feed_author_nameLp.width);
            }
            // Both text views are narrowed to 214dp to make room for the make-same image and
            // label.
            feed_video_descriptionLp.width = ScreenUtil.dp2px(214f);
            feed_author_nameLp.width = ScreenUtil.dp2px(214f);
            rl_make_same_str.setVisibility(View.VISIBLE);
            feed_video_description.setLayoutParams(feed_video_descriptionLp);
            feed_author_name.setLayoutParams(feed_author_nameLp);
            helper.addOnClickListener(R.id.make_same_img);
            view_botom_height.setTag(R.id.feed_short_video_recycler_view_type, "original_show");
        }else{
            // A view never shown in either state has a null tag, so it falls through and is reset
            // to the hidden state.
            if("original_hide".equals((String) view_botom_height.getTag(R.id.feed_short_video_recycler_view_type))){
                return;
            }
            rl_make_same_img.setVisibility(View.GONE);
            rl_make_same_str.setVisibility(View.GONE);
            Object descWidth = feed_video_description.getTag(R.id.feed_short_video_recycler_view_type);
            Object nameWidth = feed_author_name.getTag(R.id.feed_short_video_recycler_view_type);
            // Widths are restored only when they were saved earlier; a view never shown in the
            // original state keeps its current params.
            if (descWidth instanceof Integer) {
                feed_video_descriptionLp.width = (Integer) descWidth;
            }
            if (nameWidth instanceof Integer) {
                feed_author_nameLp.width = (Integer) nameWidth;
            }
            feed_video_description.setLayoutParams(feed_video_descriptionLp);
            feed_author_name.setLayoutParams(feed_author_nameLp);
            view_botom_height.setTag(R.id.feed_short_video_recycler_view_type,"original_hide");
        }
    }
    /**
     * The row shows only when the config enables it and both the view count and tag text are
     * non-empty; otherwise it is set GONE, so a recycled view does not keep a previous item's tag.
     */
    private void bindTagRow(BaseViewHolder helper, ShortVideoItemModel dataBean) {
        LinearLayout ll_top_tag = helper.getView(R.id.ll_tag);
        TextView tv_tag = helper.getView(R.id.tv_tag);
        TextView tv_watch_num = helper.getView(R.id.tv_watch_num);
        if (!FeedConfig.isShowTagRow() ||
                dataBean == null ||
                TextUtils.isEmpty(dataBean.getViewCount()) ||
                TextUtils.isEmpty(dataBean.getTagString()) ||
                mContext == null) {
            ll_top_tag.setVisibility(View.GONE);
            return;
        }
        tv_tag.setText(dataBean.getTagString());
        // The view count string is shown with the feed_watch_num resource text appended.
        tv_watch_num.setText(dataBean.getViewCount() + mContext.getResources().getString(R.string.feed_watch_num));
        ll_top_tag.setVisibility(View.VISIBLE);
    }
    /**
     * Outside mode 1, positive config values override left, right and top; the bottom becomes the
     * given padding plus the offset when the offset is positive, e.g. 10dp plus an offset of 30
     * gives dp2px(10)+30, else the given padding if non-zero, else the layout's bottom padding.
     */
    private void applyBottomPadding(BaseViewHolder helper, int bottomPadding) {
        View view_botom_height = helper.getView(R.id.feed_bottom_main_view);
        int paddingLeft = view_botom_height.getPaddingLeft();
        int paddingRight = view_botom_height.getPaddingRight();
        int paddingTop = view_botom_height.getPaddingTop();
        int paddingBottom = view_botom_height.getPaddingBottom();
        // 模式1保持原有的padding
        if (displayMode != 1) {
            if (FeedConfig.getBottomPaddingLeft() > 0) {
                paddingLeft = FeedConfig.getBottomPaddingLeft();
            }
            if (FeedConfig.getBottomPaddingRight() > 0) {
                paddingRight = FeedConfig.getBottomPaddingRight();
            }
            if (FeedConfig.getBottomPaddingTop() > 0) {
                paddingTop = FeedConfig.getBottomPaddingTop();
            }

            if (FeedConfig.getBottomOffset() > 0) {
                bottomPadding = bottomPadding + FeedConfig.getBottomOffset();
                paddingBottom = bottomPadding;
            } else if (bottomPadding != 0) {
                paddingBottom = bottomPadding;
            }
        }
        view_botom_height.setPadding(paddingLeft,
                paddingTop,
                paddingRight,
                paddingBottom);
        // The gradient background is installed once per view: the "has_set_bg" tag marks it, so
        // later binds skip recreating the drawable and resetting margins and width.
        if (TextUtils.isEmpty((CharSequence)view_botom_height.getTag(R.id.tag_adapter)) && FeedConfig.getBottomGradientColors() != null && FeedConfig.getBottomGradientColors().length > 0) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            drawable.setColors(FeedConfig.getBottomGradientColors());
            drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            view_botom_height.setBackground(drawable);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) view_botom_height.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            view_botom_height.setLayoutParams(lp);
            view_botom_height.setTag(R.id.tag_adapter, "has_set_bg");
        }
    }
    /**
     * Rejects null or empty text and titles that are exactly "无标题" with up to two leading '#',
     * e.g. "##无标题"; "无标题 " with a trailing space still counts as valid.
     */
    private boolean isValidTitle(String desc) {
        if (untitledPattern == null) {
            untitledPattern = Pattern.compile("^[#]{0,2}无标题$");
        }
        return !TextUtils.isEmpty(desc) && !untitledPattern.matcher(desc).find();
    }
    /**
     * Despite the parameter name, the argument is a view id; the result is the view with that id
     * inside the first visible row, or null when getFirstVisiblePosition returns -1 or lower.
     */
    @Override
    public View findItemView(int mPosition) {
        if (getFirstVisiblePosition() > -1) {
            int firstVisibleItem = getFirstVisiblePosition();int position = mPosition;
            return getViewByPosition(firstVisibleItem, position);
        } else {
            return null;
        }
    }
    /**
     * Returns the first visible row's video container when it is a ViewGroup, otherwise null.
     */
    @Override
    public ViewGroup getHeaderView() {
        View view_header = findItemView(R.id.rl_video_container);
        return view_header != null && view_header instanceof ViewGroup ? (ViewGroup) view_header : null;
    }
    /**
     * Returns the first visible row's rl_view when it is a ViewGroup, otherwise null.
     */
    @Override
    public ViewGroup getFooterView() {
        View view_botom_shadow = findItemView(R.id.rl_view);
        return view_botom_shadow != null && view_botom_shadow instanceof ViewGroup ? (ViewGroup) view_botom_shadow : null;
    }
    /**
     * Chooses cropping when the video's aspect ratio is close to the list's, and fitting
     * otherwise; an unmeasured list or a video without size falls back to CENTER_CROP.
     */
    private void applyScaleType(ShortVideoItemModel mDataBean, ImageView imageView) {
        int viewWidth = recyclerView.getWidth();
        int viewHeight = recyclerView.getHeight();
        if (viewHeight == 0 || viewWidth == 0) {
            Logger.log(callback, "changeConfig error: GID:" + mDataBean.getGid() + "viewWidth: " + imageView.getWidth() + " ;viewHeight: " + imageView.getWidth());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return;
        }
        float width = mDataBean.getVideoWidth();
        float height = mDataBean.getVideoHeight();
        if (width == 0 || height == 0) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return;
        }
        // E.g. a 1080x1920 list (0.5625) and a 720x1280 video (0.5625) differ by 0, so the cover
        // is cropped; a 1920x1080 video (about 1.78) differs by about 1.21, so it is fitted with
        // view bounds adjusted.
        float rate = (float) viewWidth / viewHeight - width / height;
        Logger.log(callback, "changeConfig: GID:" + mDataBean.getGid() + "viewWidth: " + viewWidth + " ;viewHeight: " + viewHeight + ";width: " + width + ";height:" + height + ";-rate:" + Math.abs(rate));
        if (Math.abs(rate) < 0.15f) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }
    /**
     * Takes effect on rows bound after the call; rows already on screen keep their state until
     * they are rebound.
     */
    public void setDisplayMode(int displayMode) {
       this.displayMode = displayMode;
    }
    /**
     * Like setDisplayMode, this only affects rows bound after the call.
     */
    public void setShowSeriesIndex(boolean showSeriesIndex) {
        this.showSeriesIndex = showSeriesIndex;
    }
}
