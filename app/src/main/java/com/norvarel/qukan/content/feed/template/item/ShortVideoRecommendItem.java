/*
 * Shows a feed card with a title, a horizontal list of short video tiles taken from the bound
 * item's short video list, and a more area, and opens detail pages from a springback release or a
 * tile tap, sending report events for shows and some taps. The constructor reads the content
 * switch into a static style flag, which the nested holder and decoration also read, then wires
 * the list, adapter, springback and more area. onItemCreated adjusts layout and colors; onBind
 * fills the text, reloads the adapter and reports the card. The adapter reaches the card only
 * through a weak reference.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvarel.feed.news.R;
import com.norvarel.framework.core.utils.ConvertUtils;
import com.norvarel.framework.router.Router;
import com.norvarel.qukan.content.base.observable.ClickDebouncer;
import com.norvarel.qukan.content.base.service.template.IPageProvider;
import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.widgets.SpringbackLayout;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.supportap.ContentSwitch;
import com.norvarel.qukan.objectreader.object.QkJsonWriter;
import com.norvarel.qukan.report.ReportHelper;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 精彩推荐短视频
 */
public class ShortVideoRecommendItem extends BaseFeedItem {
    private final TextView titleView;
    private final TextView moreText;
    private final View moreContainer;
    private final ShortVideoAdapter adapter;
    private final SpringbackLayout springBack;

    /**
     * Every constructor writes this from the content switch, and the nested holder and decoration
     * read it, so all cards share whatever value the most recently built card stored.
     */
    private static boolean isNewStyle = false;

    public ShortVideoRecommendItem(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        super(parent, inflater.inflate(R.layout.tpl_recommend_short_video_list, parent, false), viewType);
        isNewStyle = ContentSwitch.getInstance().isFeedCardUiOptEnabled();

        titleView = getItemView().findViewById(R.id.short_video_feed_title);
        // The new style thickens the title by stroking the glyph outline 0.2 px wide; the old
        // style uses fake bold instead.
        if (isNewStyle) {
            titleView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
            titleView.getPaint().setStrokeWidth(0.2f);
        } else {
            titleView.getPaint().setFakeBoldText(true);
        }
        moreText = getItemView().findViewById(R.id.tv_more_tpl);
        int variant = ContentSwitch.getInstance().getDefaultVariant();
        View itemView = getItemView();
        RecyclerView recyclerView = itemView.findViewById(R.id.recyclerView);
        Context context = itemView.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new ShortVideoItemDecoration(variant));
        // The adapter keeps only a weak reference to this card and loads its list at once from
        // whatever item data the card holds at this point.
        adapter = new ShortVideoAdapter(this, variant);
        recyclerView.setAdapter(adapter);
        springBack = itemView.findViewById(R.id.springBackLayout);
        springBack.setOnReleaseListener(new ReleaseListener(this));
        moreContainer = itemView.findViewById(R.id.fl_more_tpl);
        ClickDebouncer.of(moreContainer).setClickListener(new MoreClickListener(this));
    }

    /**
     * Entry point for ReleaseListener; it passes false, so no 241 report is sent.
     */
    final void onFeedRefreshed() {
        navigateToDetail(false);
    }

    /**
     * Does the same as onFeedRefreshed but passes true, so navigateToDetail may also send event
     * 241; the view argument is not used.
     */
    final void findActivity(View view) {
        navigateToDetail(true);
    }

    /**
     * Runs after the base setup; the layout and decoration steps depend on isNewStyle, which the
     * constructor has already set.
     */
    @Override
    public void onItemCreated(IPageProvider pageProvider) {
        super.onItemCreated(pageProvider);

        updateMoreLayout();
        applyDecorations();
        applyTitleColor(pageProvider);
    }

    private void applyTitleColor(IPageProvider pageProvider) {
        final ColorStateList titleColor = pageProvider == null ? null : pageProvider.getTitleColor();
        if (titleColor != null && titleView != null) {
            titleView.setTextColor(titleColor);
        }
    }

    /**
     * The new style lets the more area wrap its text, with DP_8 padding above and below and a grey
     * text color; the old style fixes its height at DP_34. In both styles the title gets a DP_6
     * bottom margin when its parent supplies margin params.
     */
    private void updateMoreLayout() {
        if (isNewStyle) {
            ViewGroup.LayoutParams params = moreContainer.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            moreContainer.setLayoutParams(params);
            moreContainer.setPadding(0, DP_8, 0, DP_8);
            moreText.setTextColor(0xFF626665);
        } else {
            ViewGroup.LayoutParams params = moreContainer.getLayoutParams();
            params.height = DP_34;
            moreContainer.setLayoutParams(params);
        }

        final ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = DP_6;
            titleView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Insets the title, the springback list and the bottom divider by DP_15, with the list inset
     * on the left only; a margin changes only where the parent supplies MarginLayoutParams.
     */
    private void applyDecorations() {
        titleView.setPadding(DP_15, 0, DP_15, 0);
        final ViewGroup.LayoutParams springLayoutParams = springBack.getLayoutParams();
        if (springLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) springLayoutParams).leftMargin = DP_15;
            springBack.setLayoutParams(springLayoutParams);
        }
        final View divider = getItemView().findViewById(R.id.view_bottom_dividing);
        ViewGroup.LayoutParams lp = divider.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).leftMargin = DP_15;
            ((ViewGroup.MarginLayoutParams) lp).rightMargin = DP_15;
            divider.setLayoutParams(lp);
        }
        if (isNewStyle) {
            if (getContext() != null && getContext().getResources() != null) {
                // mutate gives this drawable its own state, so the corner radius and color set
                // below do not change other drawables loaded from the same resource, such as the
                // holders' root backgrounds.
                final Drawable drawable = getContext().getResources().getDrawable(R.drawable.bg_tpl_short_video_item).mutate();
                if (drawable instanceof GradientDrawable) {
                    ((GradientDrawable) drawable).setCornerRadius(DP_4);
                    ((GradientDrawable) drawable).setColor(0xFFF5F5F5);
                    moreContainer.setBackground(drawable);
                }
            }
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) moreContainer.getLayoutParams();
            params.leftMargin = DP_15;
            params.rightMargin = DP_15;
            params.topMargin = DP_12;
            params.bottomMargin = DP_12;
            moreContainer.setLayoutParams(params);

        }
    }

    /**
     * Tries the outcomes in order. A land link that parses to a non-empty route opens that route
     * and returns without reporting. Otherwise, a cid of 352 opens the education activity route
     * with the whole item serialized. Past the land link, trackClick alone decides whether event
     * 241 is sent. Example: empty land link, cid "100", trackClick false gives neither navigation
     * nor report.
     */
    private void navigateToDetail(boolean trackClick) {
        if (getItemData() == null) {
            return;
        }
        // 跳转链接不为空
        if (!TextUtils.isEmpty(getItemData().getLandLink())) {
            Bundle bundle = new Bundle();
            // The bundle is passed to parseRouteUrl and then sent along with the route it returns;
            // an empty route falls through to the cid check.
            String url = FeedItemHelper.parseRouteUrl(getItemData().getLandLink(), bundle);
            if (!TextUtils.isEmpty(url)) {
                FeedItemHelper.navigateTo(this, Router.build(url).with(bundle));
                return;
            }
        }
        String cid = getItemData().getCid();
        if (!TextUtils.isEmpty(cid) && 352 == Integer.parseInt(cid)) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("field_news_item_element", QkJsonWriter.toQkJsonObject(getItemData()));
            FeedItemHelper.navigateTo(this, Router.build("qkan://app/education_activity").with(bundle));
            if (trackClick) {
                ReportHelper.reportEventWithExtra(FeedItemHelper.getReportCmd(this), 241, "" + getItemData().channelId);
            }
        } else if (trackClick) {
            ReportHelper.reportEventWithExtra(FeedItemHelper.getReportCmd(this), 241, "" + getItemData().channelId);
        }
    }

    @Override
    protected void onBind(NewsItemModel data, int position) {

        // A missing title is replaced in the model itself with the default string resource, so
        // later reads of getTitle see it too.
        if (TextUtils.isEmpty(data.getTitle())) {
            data.setTitle(getItemView().getContext().getString(R.string.short_video_feed_title));
        }

        // There are three cases for the more text. A tip made only of spaces, such as "  ", hides
        // the area. Any other non-empty tip is shown as is. A null or empty tip shows the built-in
        // default text.
        if (!TextUtils.isEmpty(data.getShowMoreTip())) {
            String showMoreTip = data.getShowMoreTip();
            if (showMoreTip.trim().length() == 0) {
                moreContainer.setVisibility(View.GONE);
            } else {
                moreContainer.setVisibility(View.VISIBLE);
                moreText.setText(showMoreTip);
            }
        } else {
            moreContainer.setVisibility(View.VISIBLE);
            moreText.setText("更多精彩小视频");
        }

        titleView.setText(data.getTitle());
        // refresh re-reads the list from this card's current item data through the adapter's weak
        // reference; the springback scroll is reset afterwards.
        adapter.refresh();
        springBack.resetScroll();

        // putOpt skips null values, so fields the model lacks are left out rather than sent as
        // null. A JSONException is only printed, and the 606 report is still sent with whatever
        // was added.
        JSONObject reportObj = new JSONObject();
        try {
            reportObj.putOpt("pv_id", data.fromPvId);
            reportObj.putOpt("al_id", data.algorithmId);
            reportObj.putOpt("op", data.refreshOp);
            reportObj.putOpt("refresh_num", data.refreshTimes);
            reportObj.putOpt("refresh_position", position);
            reportObj.putOpt("cc_id", getContainerCid());
            reportObj.putOpt("c_id", getLabelCid());
            reportObj.putOpt("c_type", getLabelType());
            reportObj.putOpt("topic_id", data.getTopic_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ReportHelper.reportClickEvent(FeedItemHelper.getReportCmd(this), 606, "" + data.channelId, reportObj.toString());
    }

    /**
     * Looks up the child views of one video tile. In the new style it also sets rounded
     * backgrounds, rounds the cover by DP_6 and restyles the read count box.
     */
    static class ShortVideoViewHolder extends RecyclerView.ViewHolder {
        private NetworkImageView coverImage;
        private TextView likeCount;
        private TextView description;
        private ImageView likeIcon;
        private TextView readCount;
        private LinearLayout readCountLayout;
        private LinearLayout likeLayout;

        ShortVideoViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_cover);
            likeCount = itemView.findViewById(R.id.tv_like_num);
            description = itemView.findViewById(R.id.tv_description);
            likeIcon = itemView.findViewById(R.id.iv_like_icon);
            readCount = itemView.findViewById(R.id.tv_read_count);
            readCountLayout = itemView.findViewById(R.id.rl_read_count);
            likeLayout = itemView.findViewById(R.id.rl_like);
            if (isNewStyle) {
                itemView.findViewById(R.id.short_video_item_root_view).setBackgroundResource(R.drawable.bg_tpl_short_video_item);
                coverImage.setRoundingRadius(DP_6);
                readCountLayout.setBackgroundResource(R.drawable.corner_gray_6);
                final ViewParent parent = description.getParent();
                Drawable bgDrawable = null;
                if (parent instanceof View) {
                    bgDrawable = ((View) parent).getBackground();
                }
                // Corner radii come in x,y pairs for top-left, top-right, bottom-right and
                // bottom-left, so only the two bottom corners of the description's parent
                // background are rounded by DP_6.
                if (bgDrawable instanceof GradientDrawable) {
                    ((GradientDrawable) bgDrawable).setCornerRadii(new float[]{0, 0, 0, 0, DP_6, DP_6, DP_6, DP_6});
                }
            } else {
                readCountLayout.setBackgroundResource(R.drawable.corner_gray_0);
            }
        }


    }

    /**
     * The adapter for the horizontal tiles reads the host card's item data through a weak
     * reference. Once the card is collected, refresh empties the list and binding does nothing.
     */
    static class ShortVideoAdapter extends RecyclerView.Adapter<ShortVideoViewHolder> {
        private ArrayList<NewsItemModel> shortVideoList;
        private Reference<BaseFeedItem> hostRef;
        private LayoutInflater inflater;
        /**
         * 1 picks the big tile layout, 2 the middle one, and any other value the default.
         */
        private int layoutType;


        ShortVideoAdapter(BaseFeedItem host, int layoutType) {
            this.layoutType = layoutType;
            this.hostRef = new WeakReference<>(host);
            refresh();
        }

        /**
         * An ArrayList from the model is kept as the same object, so changes to it show through.
         * Another non-empty list type is copied. A null or empty list becomes null, which
         * getItemCount reports as 0.
         */
        public void refresh() {
            BaseFeedItem host = hostRef.get();
            NewsItemModel item = host == null ? null : host.getItemData();
            List<NewsItemModel> list = item == null ? null : item.getShortVideoList();
            if (list instanceof ArrayList) {
                this.shortVideoList = (ArrayList<NewsItemModel>) list;
            } else if (list == null || list.isEmpty()) {
                this.shortVideoList = null;
            } else {
                this.shortVideoList = new ArrayList<>(list);
            }
            notifyDataSetChanged();
        }

        /**
         * Under RecyclerView's contract the int argument is the view type, and it is not used
         * here. The inflater is created once from the first parent's context and then reused.
         */
        @NonNull
        @Override
        public ShortVideoViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
            if (inflater == null) {
                inflater = LayoutInflater.from(viewGroup.getContext());
            }
            int resId = R.layout.item_short_video_recommend;
            if (layoutType == 1) {
                resId = R.layout.item_short_video_recommend_big;
            } else if (layoutType == 2) {
                resId = R.layout.item_short_video_recommend_middle;
            }
            View itemView = inflater.inflate(resId, viewGroup, false);
            final ShortVideoViewHolder holder = new ShortVideoViewHolder(itemView);
            ClickDebouncer.of(holder.itemView).setClickListener(new ItemClickListener(this, holder));
            return holder;
        }

        final void onItemClick(ShortVideoViewHolder holder, View view) {
            openItemDetail(holder);
        }

        /**
         * Does nothing when the card is gone, has no data, or its activity is gone. With no land
         * link it opens the small video detail route and sends event 242. With a land link it
         * opens the parsed route instead, sends no report, and does nothing if the route is empty.
         */
        private void openItemDetail(ShortVideoViewHolder holder) {
            BaseFeedItem host = hostRef.get();
            if (host == null) {
                return;
            }
            NewsItemModel hostData = host.getItemData();
            if (hostData == null) {
                return;
            }
            if (FeedItemHelper.isActivityGone(host)) {
                return;
            }
            // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the holder has no
            // adapter position; the range check further down then leaves content_id out.
            int position = holder.getAdapterPosition();
            if (TextUtils.isEmpty(hostData.getLandLink())) {
                Bundle bundle = new Bundle();
                bundle.putInt("field_short_video_position", position);
                bundle.putString("field_short_video_host_id", hostData.getId());
                // The whole list is serialized along with the tapped position; for example,
                // tapping the third tile sends position 2 with all tiles.
                bundle.putParcelable("field_short_video_element", QkJsonWriter.toQkJsonArray(shortVideoList));
                bundle.putInt("short_video_from_channel_id", hostData.channelId);
                int reportCmd = FeedItemHelper.getReportCmd(host);
                bundle.putInt("field_short_video_from", reportCmd);
                bundle.putString("short_video_from_bottom", FeedItemHelper.getReportChannelName(host));
                // The flag is true only when the card's cid parses to 352, the same test that
                // chooses the education route and the read count display.
                bundle.putBoolean("field_education", (!TextUtils.isEmpty(hostData.getCid())) && 352 == Integer.parseInt(hostData.getCid()));
                FeedItemHelper.navigateTo(host, Router.build("qkan://app/small_video_detail").with(bundle));

                JSONObject reportObj = new JSONObject();
                try {
                    reportObj.putOpt("pv_id", hostData.fromPvId);
                    reportObj.putOpt("al_id", hostData.algorithmId);
                    reportObj.putOpt("position", position);
                    reportObj.putOpt("content_type", hostData.contentType);
                    reportObj.putOpt("topic_id", hostData.getTopic_id());
                    if (shortVideoList != null && position >= 0 && position < shortVideoList.size()) {
                        NewsItemModel item = shortVideoList.get(position);
                        if (item != null) {
                            reportObj.putOpt("content_id", item.getId());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ReportHelper.reportEventWithThreeExtras(reportCmd, 242, hostData.channelId + "", hostData.getId(), reportObj.toString());
            } else {
                Bundle bundle = new Bundle();
                String landLink = hostData.getLandLink();
                String url = FeedItemHelper.parseRouteUrl(landLink, bundle);
                if (!TextUtils.isEmpty(url)) {
                    FeedItemHelper.navigateTo(host, Router.build(url).with(bundle));
                }
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ShortVideoViewHolder shortVideoViewHolder, int i) {
            bindItem(shortVideoViewHolder, i);
        }

        /**
         * Returns before touching the views when the card is gone, its activity is gone, the
         * position is outside the list, or either the tile or the card data is null.
         */
        public void bindItem(@NonNull ShortVideoViewHolder holder, int position) {
            BaseFeedItem host = hostRef.get();
            if (host == null) {
                return;
            }
            if (FeedItemHelper.isActivityGone(host)) {
                return;
            }
            if (shortVideoList == null || position < 0 || position >= shortVideoList.size()) {
                return;
            }

            NewsItemModel hostData = host.getItemData();
            NewsItemModel item = shortVideoList.get(position);
            if (item == null || hostData == null) {
                return;
            }

            holder.likeCount.setText(item.getLikeNumShow());
            // Counts above 9999 are shown in units of ten thousand, with one decimal in the
            // default locale. For example, 12345 gives 1.2345 and is printed as 1.2 followed by 万,
            // while 9999 is printed as 9999.
            int likeNum = ConvertUtils.parseInt(item.getLikeNum());
            if (likeNum > 9999) {
                double result = likeNum * 1.0 / 10000;
                holder.likeCount.setText(String.format(Locale.getDefault(), "%.1f万", result));
            } else {
                holder.likeCount.setText(String.valueOf(likeNum));
            }
            int likedResId = R.mipmap.icon_short_video_recommend_like_red;
            int likeUnselectedResId = R.mipmap.icon_short_video_recommend_like;
            if (item.isLike()) {
                holder.likeIcon.setImageResource(likedResId);
            } else {
                holder.likeIcon.setImageResource(likeUnselectedResId);
            }

            // A null or empty title, or one equal to the placeholder empty-title string, leaves
            // the description blank.
            if (TextUtils.isEmpty(item.title) || TextUtils.equals(item
                    .title, holder.description.getContext().getString(R.string.short_video_empty_title))) {
                holder.description.setText("");
            } else {
                holder.description.setText(item.title);
            }

            // Only the first cover URL is loaded; with a null or empty array, setImage is not
            // called.
            String[] cover = item.getCover();
            if (cover != null && cover.length > 0) {
                holder.coverImage
                        .noDefaultLoadImage()
                        .setImage(cover[0]);
            }

            String readCountShow = TextUtils.isEmpty(item.getReadCountShow())
                    ? "0"
                    : item.getReadCountShow();
            holder.readCount.setText(holder.itemView.getContext().getString(R.string.short_video_tab_view_count, readCountShow));
            // Cards whose cid parses to 352 show the read count box instead of the like box; all
            // others show likes.
            if (!TextUtils.isEmpty(hostData.getCid()) && 352 == Integer.parseInt(hostData.getCid())) {
                holder.readCountLayout.setVisibility(View.VISIBLE);
                holder.likeLayout.setVisibility(View.GONE);
            } else {
                holder.readCountLayout.setVisibility(View.GONE);
                holder.likeLayout.setVisibility(View.VISIBLE);
            }
            // Runs on each bind, so a tile that is scrolled away and bound again is reported
            // again, and so is every visible tile after refresh calls notifyDataSetChanged.
            reportItemShow(item, position);
        }

        /**
         * Sends event 603 for one tile with the tile's cid and id; putOpt leaves out null fields.
         */
        private void reportItemShow(NewsItemModel shortVideoItem, int position) {
            if (shortVideoItem == null) {
                return;
            }
            BaseFeedItem host = hostRef.get();
            if (host == null) {
                return;
            }
            if (FeedItemHelper.isActivityGone(host)) {
                return;
            }
            JSONObject reportObj = new JSONObject();
            try {
                reportObj.putOpt("pv_id", shortVideoItem.fromPvId);
                reportObj.putOpt("al_id", shortVideoItem.algorithmId);
                reportObj.putOpt("refresh_position", position);
                reportObj.putOpt("content_type", shortVideoItem.contentType);
                reportObj.putOpt("content_id", shortVideoItem.id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ReportHelper.reportClickEventWithExtra(FeedItemHelper.getReportCmd(host), 603, shortVideoItem.getCid(),
                    shortVideoItem.getId(), reportObj.toString());
        }

        @Override
        public int getItemCount() {
            return shortVideoList == null ? 0 : shortVideoList.size();
        }
    }

    /**
     * Adds a gap to the right of every tile, the last one included. The ternary binds after ||, so
     * the gap is DP_8 in the new style or for variants 1 and 2, and DP_2 otherwise; for example,
     * variant 0 in the old style gives DP_2.
     */
    private static class ShortVideoItemDecoration extends RecyclerView.ItemDecoration {
        private final int spacing;

        ShortVideoItemDecoration(int variant) {
            this.spacing = isNewStyle || (variant == 1 || variant == 2) ? DP_8 : DP_2;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(0, 0, spacing, 0);
        }
    }
}
