/*
 * Feed card for a circle showing an avatar, name, owner, two count texts and up to three cover
 * images in a row. The constructor finds the views, sizes the covers from the screen width and
 * applies one of two styles chosen by the feed-card UI switch. onBind stores the item, fills the
 * views and reports exposure. findActivity uses the stored item to open its land link through the
 * web route and report the event, so it does nothing before onBind has run with a non-null item.
 * reportExposure defers to the page provider first and otherwise moves off the main thread before
 * reporting.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvarel.feed.news.R;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.ClickUtil;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.framework.core.utils.ThreadHelper;
import com.norvarel.framework.router.Router;
import com.norvarel.qukan.basic.AppConfig2;
import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.utils.LocaleWebUrl;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.report.ReportHelper;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.qukan.ui.round.RoundCornersTransformation;

public class CircleCardItem extends BaseFeedItem {

    public static MethodTrampoline sMethodTrampoline;
    /**
     * Read once in the constructor, where it picks the owner margin, cover height and corner and
     * stroke styling.
     */
    private boolean apEnabled;
    private TextView circleNameView;
    private TextView chatNumView;
    private TextView contentDescView;
    private TextView enterCircleView;
    private NetworkImageView avatarView;
    /**
     * Holds the left, center and right covers in that order, and onBind fills them by these same
     * indexes.
     */
    private NetworkImageView[] coverViews;
    private TextView ownerView;
    private LinearLayout centerRoot;
    /**
     * The last non-null item passed to onBind, read later by findActivity.
     */
    private NewsItemModel item;

    public CircleCardItem(LayoutInflater inflater, ViewGroup parent, int bindPositionOffSet) {
        super(parent, inflater.inflate(R.layout.tpl_circle_card, parent, false), bindPositionOffSet);
        this.apEnabled = com.norvarel.qukan.content.supportap.ContentSwitch.getInstance().isFeedCardUiOptEnabled();
        this.avatarView = getItemView().findViewById(R.id.inew_img_pic);
        this.centerRoot = getItemView().findViewById(R.id.ll_center_root);
        NetworkImageView leftImage = getItemView().findViewById(R.id.niv_left_pic);
        NetworkImageView centerImage = getItemView().findViewById(R.id.niv_center_pic);
        NetworkImageView rightImage = getItemView().findViewById(R.id.niv_right_pic);
        coverViews = new NetworkImageView[]{leftImage, centerImage, rightImage};
        circleNameView = getItemView().findViewById(R.id.tv_circle_name);
        chatNumView = getItemView().findViewById(R.id.tv_chat_num);
        enterCircleView = getItemView().findViewById(R.id.tv_enter_circle);
        ownerView = getItemView().findViewById(R.id.tv_owner_nickname);
        contentDescView = getItemView().findViewById(R.id.tv_content_desc);
        getItemView().setOnClickListener(new ItemClickListener(this));
        avatarView.setRoundingRadius(DP_4);
        if (apEnabled) {
            // 设置 tv_owner_nickname 的上边距
            ConstraintLayout.LayoutParams ownerParam = (ConstraintLayout.LayoutParams) ownerView.getLayoutParams();
            ownerParam.topMargin = ScreenUtil.dp2px(6);
            ownerView.setLayoutParams(ownerParam);
            int imageHeight = ScreenUtil.dp2px(App.get(), 76);
            // Three equal widths from the screen width minus fixed gaps, rounded down by integer
            // division. For example, a 1080 px screen where the subtracted amounts total 102 px
            // gives (1080 - 102) / 3 = 326 px per cover.
            int imageWidth = (ScreenUtil.getScreenWidth(App.get()) - ScreenUtil.dp2px(30) - DP_4) / 3;
            // In this style, only the outer corner sides of the left and right covers get a
            // rounding radius.
            leftImage.setCornerType(RoundCornersTransformation.CornerType.LEFT);
            leftImage.setRoundingRadius(DP_6);
            rightImage.setCornerType(RoundCornersTransformation.CornerType.RIGHT);
            rightImage.setRoundingRadius(DP_6);

            // A fill-and-stroke paint with a thin stroke thickens the name. setBold below also
            // turns on fake bold for it in both styles.
            circleNameView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
            circleNameView.getPaint().setStrokeWidth(0.2f);

            leftImage.setImageWidthAndHeight(imageWidth, imageHeight);
            centerImage.setImageWidthAndHeight(imageWidth, imageHeight);
            rightImage.setImageWidthAndHeight(imageWidth, imageHeight);
        } else {
            // 设置 tv_owner_nickname 的上边距
            ConstraintLayout.LayoutParams ownerParam = (ConstraintLayout.LayoutParams) ownerView.getLayoutParams();
            ownerParam.topMargin = ScreenUtil.dp2px(8);
            ownerView.setLayoutParams(ownerParam);
            int imageHeight = ScreenUtil.dp2px(App.get(), 86);
            int imageWidth = (ScreenUtil.getScreenWidth(App.get()) - ScreenUtil.dp2px(30) - DP_4) / 3;
            leftImage.setImageWidthAndHeight(imageWidth, imageHeight);
            centerImage.setImageWidthAndHeight(imageWidth, imageHeight);
            rightImage.setImageWidthAndHeight(imageWidth, imageHeight);
        }


        setBold(circleNameView, true);
    }

    final void findActivity(View v) {
        // Fast repeat taps are dropped before any other check, so a second tap neither navigates
        // nor reports.
        if (ClickUtil.isFastDoubleClick()) return;
        // item is null until onBind has run with a non-null item, and an empty land link also
        // stops the tap here.
        if (item == null || App.get() == null || TextUtils.isEmpty(item.getLandLink())) {
            return;
        }
        String landLink = item.getLandLink();
        String url = LocaleWebUrl.buildWebUrl(App.get(), landLink);
        Bundle args = new Bundle();
        args.putString("field_url", url);
        FeedItemHelper.navigateTo(this, Router.build("qkan://app/web").with(args));
        // The extras JSON is built by concatenation with unquoted values. For example, id 5 and
        // channel 2 at position 3 give {"topic_id":5,"channel":2,"index_num":3}.
        ReportHelper.reportEventWithThreeExtras(19950824, 607, "", "", "{\"topic_id\":" + item.getId() + ",\"channel\":" + item.getCid() + ",\"index_num\":" + this.getBoundPosition() + "}");
    }

    public static void setBold(TextView view, boolean isBold) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 18032, null, new Object[]{view, new Boolean(isBold)}, Void.TYPE);
            if (result.intercepted && !result.fallThrough) {
                return;
            }
        }
        // A null view is ignored, and any Throwable from the paint or the redraw request is
        // swallowed, so styling never throws to the caller.
        if (view == null) return;
        try {
            Paint paint = view.getPaint();
            if (paint != null) {
                paint.setFakeBoldText(isBold);
            }
            // postInvalidate, unlike invalidate, may be called from a thread other than the UI
            // thread.
            view.postInvalidate();
        } catch (Throwable e) {
            // 忽略异常
        }
    }

    @Override
    protected void onBind(NewsItemModel item, int bindPosition) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(4, 18033, this, new Object[]{item, new Integer(bindPosition)}, Void.TYPE);
            if (result.intercepted && !result.fallThrough) {
                return;
            }
        }
        // A null item leaves the previous item and all views untouched.
        if (item == null) return;
        this.item = item;
        String[] cover = item.getCover();
        // At most three covers are used. With fewer covers, the remaining views are made invisible.
        // getCover() must not return null.
        for (int index = 0; index < cover.length && index < 3; index++) {
            coverViews[index].setVisibility(View.VISIBLE);
            coverViews[index].setImage(cover[index]);
        }
        // Hides the leftover views with INVISIBLE, which keeps their space in the layout. For
        // example, two covers show views 0 and 1 and leave view 2 blank but still sized.
        for (int index = Math.min(cover.length, 3); index < coverViews.length; index++) {
            coverViews[index].setVisibility(View.INVISIBLE);
        }
        ownerView.setText(item.circleOwnerNickname);
        circleNameView.setText(item.title);
        chatNumView.setText(item.circlePersonNum);
        contentDescView.setText(item.circleContentNum);
        avatarView.setImage(item.avatar);
        reportExposure(this, item, bindPosition, 19950824);
    }

    /**
     * Reports a card's exposure. The page provider may take it over entirely. Otherwise, a call on
     * the main thread is handed to the shared executor as a DelayedBindTask, and a call on any
     * other thread sends the event itself.
     */
    public static void reportExposure(BaseFeedItem baseFeedItem, NewsItemModel newsItemModel, int bindPosition, int reportId) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 18034, null, new Object[]{baseFeedItem, newsItemModel, new Integer(bindPosition), new Integer(reportId)}, Void.TYPE);
            if (result.intercepted && !result.fallThrough) {
                return;
            }
        }
        if (baseFeedItem == null) {
            return;
        }

        // When the provider's reportDataShow returns true, this method stops here.
        if (baseFeedItem.getPageProvider().reportDataShow(baseFeedItem, newsItemModel, bindPosition, reportId)) {
            return;
        }

        // 在主线程时转到后台线程上报
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ThreadHelper.getInstance().getExecutor().execute(
                    new DelayedBindTask(baseFeedItem, newsItemModel, bindPosition, reportId));
            return;
        }

        if (newsItemModel == null) {
            return;
        }

        // Nothing is sent once the card's activity is gone.
        if (FeedItemHelper.isActivityGone(baseFeedItem)) {
            return;
        }
        // Uses the same JSON shape as the extras in findActivity, with bindPosition as index_num.
        String itemData = "{\"topic_id\":" + newsItemModel.getId() + ",\"channel\":" + newsItemModel.getCid() + ",\"index_num\":" + bindPosition + "}";
        ReportHelper.reportClickEventWithExtra(19950824, 607, "", "", itemData);
    }

    /**
     * Calls reportExposure and swallows any Exception. The error is logged only when
     * AppConfig2.isLoggable() is true.
     */
    static final void safeReportExposure(BaseFeedItem baseFeedItem, NewsItemModel newsItemModel, int bindPosition, int reportId) {
        try {
            CircleCardItem.reportExposure(baseFeedItem, newsItemModel, bindPosition, reportId);
        } catch (Exception e) {
            if (AppConfig2.isLoggable()) {
                Log.e("RvBaseFeedItem", "reportDataShow: ", e);
            }
        }
    }
}
