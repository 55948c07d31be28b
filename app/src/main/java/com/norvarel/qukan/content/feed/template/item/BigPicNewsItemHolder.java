/*
 * Binds one feed news item into a card with a title, a 16:9 cover image, a bottom bar and optional
 * video, picture-count, live and topic sections. The constructor finds the views, sizes the cover
 * and reads two content switches. onItemCreated then adjusts paddings, margins and title color.
 * onBind fills the views for each item and keeps it in newsItem, where the click handler and the
 * visibility callback read it. Each method first offers its call to the shared static trampoline
 * and returns early when that reports the call handled without asking for the original body.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvarel.feed.news.R;
import com.norvarel.qukan.content.base.observable.ClickDebouncer;
import com.norvarel.qukan.content.base.service.template.IPageProvider;
import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.template.base.VisibilityCallback;
import com.norvarel.qukan.content.feed.widgets.RoundBackgroundSpan;
import com.norvarel.qukan.content.feed.widgets.TplNewsBottomBar;
import com.norvarel.qukan.content.model.ContentChildModel;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.supportap.ContentSwitch;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;

public class BigPicNewsItemHolder extends BaseFeedItem {
    /**
     * Static, so one installed trampoline intercepts the methods of every holder of this class;
     * while it is null every body runs normally.
     */
    public static MethodTrampoline sMethodTrampoline;

    private TextView titleView;
    private NetworkImageView coverImage;

    // stub 懒加载
    private boolean inflated = false;
    private TextView videoTimeView;
    private ViewStub videoStub;
    private View videoLayout;
    private LinearLayout videoPlayLayout;
    private ImageView playIcon;

    private View picCountLayout;
    private ViewStub picCountStub;
    private ImageView picCountIcon;
    private TextView picCountView;

    private TplNewsBottomBar bottomBar;
    private BottomBarBinder bottomBarBinder;

    private TopBarHelper topBarInflater;

    private View dividerView;

    /**
     * One span instance is reused for every collection title this holder shows.
     */
    private RoundBackgroundSpan tagDrawable;
    /**
     * Last non-null item passed to onBind; it stays null until the first such bind.
     */
    private NewsItemModel newsItem;

    private ViewStub liveStub;
    /**
     * Kept for the life of the holder so the visibility callback can release and rebind the same
     * live section.
     */
    private LiveStatusHolder liveStatusBinder;

    private ViewStub topicStub;
    private TopicStatusHolder topicStatusBinder;

    private boolean supportFlag;
    /**
     * Read once at construction. It chooses between a stroked title with a rounded cover and a
     * content-sized bottom bar, or a fake-bold title with a DP_30 bottom bar.
     */
    private boolean strokeTitle;


    public BigPicNewsItemHolder(LayoutInflater layoutInflater, ViewGroup recyclerViewParent, int viewType) {
        // The layout is inflated without attaching it to the parent, as RecyclerView attaches item
        // views itself.
        super(recyclerViewParent, layoutInflater.inflate(R.layout.tpl_news_big_pic, recyclerViewParent, false), viewType);
        inflated = false;
        // Both switches are read only here, so a change applies only to holders created
        // afterwards.
        strokeTitle = ContentSwitch.getInstance().isFeedCardUiOptEnabled();
        supportFlag = ContentSwitch.getInstance().isRecVideoListTransitionAnimEnabled();
        titleView = (TextView) getItemView().findViewById(R.id.inew_text_title);
        coverImage = (NetworkImageView) getItemView().findViewById(R.id.inew_img_pic);
        videoTimeView = (TextView) getItemView().findViewById(R.id.inew_text_video_time);
        videoPlayLayout = (LinearLayout) getItemView().findViewById(R.id.ll_play);
        playIcon = (ImageView) getItemView().findViewById(R.id.inew_img_play);
        picCountLayout = getItemView().findViewById(R.id.ll_images_num_tips);
        picCountView = (TextView) getItemView().findViewById(R.id.inew_text_pic_count);
        picCountIcon = (ImageView) getItemView().findViewById(R.id.inew_text_pic_img);
        bottomBar = (TplNewsBottomBar) getItemView().findViewById(R.id.tpl_bottom_bar);
        dividerView = getItemView().findViewById(R.id.view_bottom_dividing);
        ViewStub topBarStub = (ViewStub) getItemView().findViewById(R.id.vs_item_top_bar);

        bottomBarBinder = new BottomBarBinder(this, bottomBar, true);
        topBarInflater = new TopBarHelper(topBarStub, R.id.item_top_bar);
        picCountStub = (ViewStub) getItemView().findViewById(R.id.vs_image_num_tips_layout);

        liveStub = (ViewStub) getItemView().findViewById(R.id.tpl_child_live_status);
        topicStub = (ViewStub) getItemView().findViewById(R.id.tpl_child_topic_status);

        liveStatusBinder = new LiveStatusHolder(liveStub, R.id.lsb_child_article);
        topicStatusBinder = new TopicStatusHolder(topicStub, R.id.tsb_child_article);

        // A debounced listener on the whole card receives this holder.
        ClickDebouncer.of(getItemView()).setClickListener(new FeedItemClickListener(this));
        // The cover height starts at 9/16 of the screen width: a 1080 px width gives 9 × 1080 / 16
        // = 607.5, truncated to 607. applyMargins later replaces it.
        float width = (float) FeedItemHelper.getScreenWidth(this);
        float a = 9f * width;
        float b = a / 16f;
        ViewGroup.LayoutParams params = coverImage.getLayoutParams();
        params.height = (int) b;
        coverImage.setLayoutParams(params);
        // Only one of the two title styles is applied. A 0.2 px fill-and-stroke thickens the
        // glyphs in place of fake bold.
        if (strokeTitle) {
            titleView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
            titleView.getPaint().setStrokeWidth(0.2f);
            coverImage.setRoundingRadius(DP_6);
        } else {
            titleView.getPaint().setFakeBoldText(true);
        }

        // Delete clicks on the bottom bar go to the shared DefaultItemClickListener instance, not
        // to this holder.
        bottomBar.setOnDeleteClickListener(DefaultItemClickListener.instance);

        tagDrawable = new RoundBackgroundSpan(
                0xFF519FF4,
                0xFFE5F1FE
        );
        tagDrawable.setHorizontalPadding(DP_6);
        tagDrawable.setCornerRadius(DP_3);

        addItemCallback(new VisibilityCallback() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onVisibilityChanged(boolean isVisible) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    // The visibility flag is boxed into the argument array handed to the
                    // trampoline.
                    TrampolineResult trampolineResult = trampoline.invoke(1, 17964, this,
                            new Object[]{new Boolean(isVisible)}, void.class);
                    if (trampolineResult.handled && !trampolineResult.callOriginal) {
                        return;
                    }
                }
                // The live binder is released each time this item leaves view, and bound again
                // when it is shown after a release.
                if (!isVisible && liveStatusBinder != null) {
                    liveStatusBinder.release();
                } else if (isVisible && liveStatusBinder != null && newsItem != null && newsItem.child_card != null
                        && "live".equals(newsItem.child_card.type)) {
                    // The rebind needs the current item, so it waits for a bind. It runs only for
                    // "live" child cards, the only type for which onBind binds this binder.
                    liveStatusBinder.rebindIfReleased(BigPicNewsItemHolder.this, newsItem, getLabelCid());
                }
            }
        });
    }

    public TextView onFeedRefreshed() {
        MethodTrampoline trampoline = BigPicNewsItemHolder.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 17954, this, new Object[0], TextView.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                // The trampoline's result is cast to the return type, so it must supply a TextView
                // or null.
                return (TextView) trampolineResult.result;
            }
        }
        return titleView;
    }

    public TplNewsBottomBar getVideoView() {
        MethodTrampoline trampoline = BigPicNewsItemHolder.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 17955, this, new Object[0], TplNewsBottomBar.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                // The cast here requires the trampoline to return a TplNewsBottomBar or null.
                return (TplNewsBottomBar) trampolineResult.result;
            }
        }

        return bottomBar;
    }

    @Override
    public void onItemCreated(IPageProvider pageProvider) {
        MethodTrampoline trampoline = BigPicNewsItemHolder.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 17956, this, new Object[]{pageProvider}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        // The base setup runs first and the three adjustments then layer on top of it.
        // applyMargins adds to the badge margin, so this path should run once per holder.
        super.onItemCreated(pageProvider);
        applyBottomBarLayout();
        applyMargins();
        applyTitleColor(pageProvider);
    }

    private void applyTitleColor(IPageProvider pageProvider) {
        MethodTrampoline trampoline = BigPicNewsItemHolder.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(2, 17957, this, new Object[]{pageProvider}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }

        // With no provider, or a provider that has no title color, the color from the layout
        // stays.
        ColorStateList pageTitleColor = pageProvider == null ? null : pageProvider.getTitleColor();
        if (pageTitleColor != null && titleView != null) {
            titleView.setTextColor(pageTitleColor);
        }
    }

    @Override
    public void onBind(NewsItemModel data, int position) {
        MethodTrampoline trampoline = BigPicNewsItemHolder.sMethodTrampoline;
        if (trampoline != null) {
            // The position is boxed so it can travel in the trampoline's argument array.
            TrampolineResult trampolineResult = trampoline.invoke(1, 17961, this,
                    new Object[]{data, new Integer(position)}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        // A null item returns before anything changes, so the views and newsItem keep the previous
        // binding.
        if (data == null) return;
        this.newsItem = data;
        // The top bar is bound first because the bottom bar binding takes its visibility as an
        // argument.
        topBarInflater.bindTopBar(this, data);
        topBarInflater.bindTitle(this, titleView, data);
        bottomBarBinder.bind(data, topBarInflater.isTopBarVisible());
        String[] covers = data.getCover();
        // Only the first cover is shown. With no covers, this code leaves the image from a
        // previous binding in place.
        if (covers != null && covers.length > 0) {
            coverImage.setImage(covers[0]);
        }

        // Content type 3 is handled as video here, and a collection id above zero marks a
        // collection.
        boolean isVideo = data.getContentType() == 3;
        boolean isCollection = data.getCollectionId() > 0;

        if (isVideo && isCollection) {
            String tag = "合集";
            SpannableString span = new SpannableString(tag + data.getTitle());
            // The span covers indexes 0 to 2 (exclusive), so a title "abc" becomes "合集abc" with
            // only the tag drawn on the rounded background. This runs after bindTitle and replaces
            // the text set there.
            span.setSpan(tagDrawable, 0, tag.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            titleView.setText(span);
        }

        if (isVideo) {
            // With inflated set, the video section comes from its stub the first time it is
            // needed. Otherwise the views found in the constructor are used directly.
            if (inflated && videoLayout == null) {
                videoLayout = videoStub.inflate();
                videoPlayLayout = (LinearLayout) videoLayout.findViewById(R.id.ll_play);
                videoTimeView = (TextView) videoLayout.findViewById(R.id.inew_text_video_time);
                playIcon = (ImageView) videoLayout.findViewById(R.id.inew_img_play);
                videoLayout.setVisibility(View.VISIBLE);
            }
            videoPlayLayout.setVisibility(View.VISIBLE);
            // Collections show a different play icon and a fixed label instead of the duration.
            if (isCollection) {
                playIcon.setImageResource(R.mipmap.icon_video_failarmy_play);
                videoTimeView.setText("看合集");
            } else {
                playIcon.setImageResource(R.mipmap.icon_play_button_style);
                String videoTime = data.getVideoTime();
                // An empty duration or the string "0" clears the text, so a recycled holder shows
                // no stale or zero length.
                if (TextUtils.isEmpty(videoTime) || "0".equals(videoTime)) {
                    videoTimeView.setText("");
                } else {
                    videoTimeView.setText(videoTime);
                }
            }
        } else {
            if (inflated) {
                videoStub.setVisibility(View.GONE);
            } else {
                videoPlayLayout.setVisibility(View.GONE);
            }
        }

        // The picture-count badge serves three cases. Each visible branch resets the icon, text
        // size and left margin, because a recycled holder keeps the values of its last item.
        if (isVideo && isCollection) {
            if (inflated && picCountLayout == null) {
                picCountLayout = picCountStub.inflate();
                picCountIcon = (ImageView)picCountLayout.findViewById(R.id.inew_text_pic_img);
                picCountView = (TextView)picCountLayout.findViewById(R.id.inew_text_pic_count);
            }
            String videoTime = data.getVideoTime();
            // A collection video shows its duration in the badge at 10 sp with a DP_2 gap. With no
            // duration the badge is hidden.
            if (TextUtils.isEmpty(videoTime) || TextUtils.equals("0", videoTime)) {
                if (inflated) {
                    picCountStub.setVisibility(View.GONE);
                } else {
                    picCountLayout.setVisibility(View.GONE);
                }
            } else {
                picCountLayout.setVisibility(View.VISIBLE);
                picCountIcon.setImageResource(R.mipmap.icon_video_failarmy_time);
                picCountView.setText(videoTime);
                picCountView.setTextSize(10);
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) picCountView.getLayoutParams();
                lp.leftMargin = DP_2;
                picCountView.setLayoutParams(lp);
            }

        } else if (isVideo) {
                // Plain videos never show the badge.
                if(inflated) {
                    picCountStub.setVisibility(View.GONE);
                } else {
                    picCountLayout.setVisibility(View.GONE);
                }
        } else {
            // A non-video item with three image models shows "3图" at 12 sp with a DP_4 gap. With
            // no image models the badge is hidden.
            if (data.imageItemModels != null && data.imageItemModels.size() > 0) {
                if (inflated && picCountLayout == null) {
                    picCountLayout = picCountStub.inflate();
                    picCountIcon = (ImageView)picCountLayout.findViewById(R.id.inew_text_pic_img);
                    picCountView = (TextView)picCountLayout.findViewById(R.id.inew_text_pic_count);
                }
                picCountLayout.setVisibility(View.VISIBLE);
                String imageCount = data.imageItemModels.size() + "图";
                picCountView.setText(imageCount);
                picCountView.setTextSize(12);
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) picCountView.getLayoutParams();
                lp.leftMargin = DP_4;
                picCountView.setLayoutParams(lp);
                picCountIcon.setImageResource(R.mipmap.ic_image_num);
            } else {
                if (inflated) {
                    picCountStub.setVisibility(View.GONE);
                } else {
                    picCountLayout.setVisibility(View.GONE);
                }
            }
        }
        // The show report happens for every non-null item, before the child card handling and its
        // early return.
        FeedItemHelper.reportDataShow(this, data, position);
        /**
         * 子card（目前包含：直播和专题）
         */
        ContentChildModel childModel = data.child_card;
        // The divider appears only when there is no child card; a live or topic section takes its
        // place.
        if (childModel == null) {
            liveStub.setVisibility(View.GONE);
            topicStub.setVisibility(View.GONE);
            dividerView.setVisibility(View.VISIBLE);
            return;
        }

        if ("live".equals(childModel.type)) {

            // This is the binding that the visibility callback later releases and rebinds.
            liveStatusBinder.bindLiveStatus(this, data, getLabelCid());

            // Setting a ViewStub visible inflates it on first use, so a section's views are built
            // only once an item needs them.
            liveStub.setVisibility(View.VISIBLE);
            topicStub.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        } else if ("topic".equals(childModel.type)) {


            topicStatusBinder.bindTopicStatus(this, data, getLabelCid());

            liveStub.setVisibility(View.GONE);
            topicStub.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.GONE);
        }

    }

    private void applyBottomBarLayout() {
        MethodTrampoline trampoline = BigPicNewsItemHolder.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(2, 17958, this, new Object[0], void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        // setPadding replaces all four sides, so these calls also set the left and right padding
        // of the title's parent and the bottom bar to 0.
        if (strokeTitle) {
            ViewParent parent = titleView.getParent();
            if (parent instanceof View) {
                View parentView = (View) parent;
                parentView.setPadding(0, DP_8, 0, 0);
            }
            bottomBar.setPadding(0, DP_6, 0, DP_8);
            bottomBar.setTextSize(10);
        }

        // The title's top margin is cleared in both modes, and only when its params support
        // margins.
        ViewGroup.LayoutParams titleLayout = titleView.getLayoutParams();
        if (titleLayout instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams titleMg = (ViewGroup.MarginLayoutParams) titleLayout;
            titleMg.topMargin = 0;
            titleView.setLayoutParams(titleMg);
        }
        ViewGroup.LayoutParams bottomBarLayout = bottomBar.getLayoutParams();
        // In stroked mode the bottom bar sizes to its padded content; otherwise it is fixed at
        // DP_30.
        bottomBarLayout.height = strokeTitle ? ViewGroup.LayoutParams.WRAP_CONTENT : DP_30;
        bottomBar.setLayoutParams(bottomBarLayout);
    }

    private void applyMargins() {
        MethodTrampoline trampoline = BigPicNewsItemHolder.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(2, 17959, this, new Object[0], void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        // This replaces the title padding on every side: DP_15 left and right, 0 top and bottom.
        titleView.setPadding(DP_15, 0, DP_15, 0);

        ViewGroup.LayoutParams coverLayout = coverImage.getLayoutParams();
        if (coverLayout instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams coverMg = (ViewGroup.MarginLayoutParams) coverLayout;
            coverMg.leftMargin = DP_15;
            coverMg.rightMargin = DP_15;
            // The cover keeps 16:9 inside the side margins. With a 1080 px screen and DP_30 at 90
            // px, (1080 − 90) × 9 / 16 = 8910 / 16 = 556 by integer division. This overrides the
            // height set in the constructor.
            coverMg.height = (FeedItemHelper.getScreenWidth(this) - DP_30) * 9 / 16;
            coverImage.setLayoutParams(coverMg);
        }

        ViewGroup.LayoutParams dividerLayout = dividerView.getLayoutParams();
        if (dividerLayout instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams dividerMg = (ViewGroup.MarginLayoutParams) dividerLayout;
            dividerMg.leftMargin = DP_15;
            dividerMg.rightMargin = DP_15;
            dividerView.setLayoutParams(dividerMg);
        }
        if (picCountLayout != null) {
            ViewGroup.MarginLayoutParams picCountMg = (ViewGroup.MarginLayoutParams) picCountLayout.getLayoutParams();
            // The right margin is increased rather than set, so each run of applyMargins adds
            // another DP_15.
            picCountMg.rightMargin += DP_15;
            picCountLayout.setLayoutParams(picCountMg);
        }
    }


    private void reportItemClick(View view) {
        MethodTrampoline trampoline = BigPicNewsItemHolder.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(2, 17960, this, new Object[]{view}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        // Before the first non-null bind there is no item, so a click does nothing.
        if (newsItem == null) return;
        FeedItemHelper.navigationTo(this, newsItem);
    }

    static final void onDeleteClicked(View view) {}

    final void onItemClicked(View view) {
        // Card clicks go through reportItemClick, so the trampoline can intercept them there too.
        reportItemClick(view);
    }
}
