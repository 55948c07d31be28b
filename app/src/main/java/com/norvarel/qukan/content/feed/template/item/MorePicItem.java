/*
 * Feed card that shows a title, a row of up to three cover pictures with an image-count badge, a
 * top bar, a bottom bar and an optional live or topic status strip. The constructor looks up the
 * views, creates the binder helpers and picks old or new styling from ContentSwitch. onItemCreated
 * then sets paddings, margins and the picture-row height, and onBind fills the views from a
 * NewsItemModel and keeps it in model. That stored model is shared by the whole-card click, which
 * navigates to it, and by the visibility callback, which releases or rebinds the live strip. Each
 * lifecycle, layout and binding method first offers the call to the static trampoline, which can
 * return early.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.TextView;

import com.norvarel.feed.news.R;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.qukan.content.base.observable.ClickDebouncer;
import com.norvarel.qukan.content.base.service.template.IPageProvider;
import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.template.base.VisibilityCallback;
import com.norvarel.qukan.content.feed.widgets.TplNewsBottomBar;
import com.norvarel.qukan.content.model.ContentChildModel;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.supportap.ContentSwitch;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.qukan.ui.round.RoundCornersTransformation;

public class MorePicItem extends BaseFeedItem {
    /**
     * Static hook shared by all instances. When it is non-null, the guarded methods call invoke
     * first and return early if the result is handled and not proceeding.
     */
    public static MethodTrampoline sMethodTrampoline;

    private TextView titleView;
    private TplNewsBottomBar bottomBar;
    private NetworkImageView[] picViews;
    private View picTipsView;
    private TextView picCountView;
    private TopBarHelper topBarBinder;
    private TopicStatusHolder topicBinder;
    private LiveStatusHolder liveBinder;
    /**
     * Last item passed to onBind, and null until the first non-null bind. It is read by
     * onBottomBarDelete and by the visibility callback.
     */
    private NewsItemModel model;
    private BottomBarBinder bottomBarBinder;
    private View dividingView;
    private ViewStub picCountStub;
    private ViewStub topicStatusStub;

    private boolean useStub = false;

    private ViewStub liveStatusStub;
    /**
     * Read once in the constructor. It chooses between rounded, padded pictures and the old
     * fixed-size pictures with a 40dp bottom bar.
     */
    private boolean newStyle;

    /** Picture corner radius, also the bottom bar's top padding (new style). */
    private static final int cornerRadius = DP_6;
    /** Top padding of the title and bottom padding of the bottom bar (new style). */
    private static final int verticalPadding = DP_8;
    /** Left and right inset of the title, the picture row and the divider (new style). */
    private static final int horizontalPadding = ScreenUtil.dp2px(20);
    /** Bottom bar height in the old style; in the new style the row width excludes it as both insets. */
    private static final int bottomBarHeight = ScreenUtil.dp2px(40);
    /** Sum of the two gaps between the three pictures. */
    private static final int picturesHorizontalSpace = ScreenUtil.dp2px(20);

    /** The title view (named as in BigPicNewsItemHolder). */
    public TextView onFeedRefreshed() {
        return titleView;
    }

    public TplNewsBottomBar getBottomBar() {
        return bottomBar;
    }

    public MorePicItem(LayoutInflater inflater, ViewGroup parent, int position) {
        super(parent, inflater.inflate(R.layout.tpl_news_more_pic, parent, false), position);
        useStub = false;
        newStyle = ContentSwitch.getInstance().isFeedCardUiOptEnabled();
        titleView = getItemView().findViewById(R.id.inew_text_title);
        bottomBar = getItemView().findViewById(R.id.tpl_bottom_bar);
        NetworkImageView pv1 = getItemView().findViewById(R.id.inew_img_pic0);
        NetworkImageView pv2 = getItemView().findViewById(R.id.inew_img_pic1);
        NetworkImageView pv3 = getItemView().findViewById(R.id.inew_img_pic2);
        dividingView = getItemView().findViewById(R.id.view_bottom_dividing);

        picCountView = getItemView().findViewById(R.id.inew_text_pic_count);
        picTipsView = getItemView().findViewById(R.id.ll_images_num_tips);
        // picViews keeps the three pictures in display order, which is the order onBind fills
        // covers into.
        picViews = new NetworkImageView[]{pv1, pv2, pv3};
        TplNewsBottomBar bar = getItemView().findViewById(R.id.tpl_bottom_bar);
        ViewStub topBar = getItemView().findViewById(R.id.vs_item_top_bar);
        bottomBarBinder = new BottomBarBinder(this, bar, true);
        topBarBinder = new TopBarHelper(topBar, R.id.item_top_bar);
        liveStatusStub = getItemView().findViewById(R.id.tpl_child_live_status);
        topicStatusStub = getItemView().findViewById(R.id.tpl_child_topic_status);
        liveBinder = new LiveStatusHolder(liveStatusStub, R.id.lsb_child_article);
        topicBinder = new TopicStatusHolder(topicStatusStub, R.id.tsb_child_article);
        // The whole card takes clicks through a debouncer, and its listener ends in
        // onItemDeleteClick, which navigates to model.
        ClickDebouncer.of(getItemView()).setClickListener(new MorePicClickListener(this));
        // The bottom bar's delete button gets the shared static listener, which is separate from
        // the card click.
        bar.setOnDeleteClickListener(MorePicDeleteClickListener.instance);
        // New style rounds only the left corners of the first picture and the right corners of the
        // last, and thickens the title with a 0.2 stroke. In this style the picture height comes
        // later, from adjustPictureSetLayout.
        if (newStyle) {
            pv1.setCornerType(RoundCornersTransformation.CornerType.LEFT);
            pv1.setRoundingRadius(cornerRadius);
            pv3.setCornerType(RoundCornersTransformation.CornerType.RIGHT);
            pv3.setRoundingRadius(cornerRadius);
            titleView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
            titleView.getPaint().setStrokeWidth(0.2f);
        } else {
            // Old style fixes each picture's size: the screen width minus both gaps, split three
            // ways. For example, a 1080px screen at density 3 gives (1080 - 60) / 3 = 340px wide
            // and 240px high.
            int picHeight = ScreenUtil.dp2px(App.get(), 80.0f);
            int picWidth = (ScreenUtil.getScreenWidth(App.get()) - picturesHorizontalSpace) / 3;
            pv1.setImageWidthAndHeight(picWidth, picHeight);
            pv2.setImageWidthAndHeight(picWidth, picHeight);
            pv3.setImageWidthAndHeight(picWidth, picHeight);
            titleView.getPaint().setFakeBoldText(true);
        }
        // Releases the live strip when the card leaves view. When it comes back, the strip is
        // rebound only if the bound item's child card is live. Before the first bind, model is
        // null, so nothing is rebound.
        addItemCallback(new VisibilityCallback() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onVisibilityChanged(boolean visible) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 17975, this, new Object[]{new Boolean(visible)}, Void.TYPE);
                    if (result.handled) {
                        boolean proceed = result.proceed;
                        if (!proceed) {
                            return;
                        }
                    }
                }

                if (!visible && liveBinder != null) {
                    liveBinder.release();
                } else if (visible && liveBinder != null && model != null && model.child_card != null
                        && "live".equals(model.child_card.type)) {
                    liveBinder.rebindIfReleased(MorePicItem.this, model, MorePicItem.this.getLabelCid());
                }
            }
        });
    }

    static final void onDeleteClick(View view) {
    }

    /**
     * Returns titleView, or the trampoline's value cast to TextView when the trampoline handles
     * the call without proceeding.
     */
    public TextView getTitleView() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 17965, this, new Object[0], TextView.class);
            if (result.handled) {
                boolean proceed = result.proceed;
                if (!proceed) {
                    return (TextView) result.value;
                }
            }
        }

        return this.titleView;
    }

    /**
     * Returns bottomBar, or the trampoline's value when the trampoline handles the call without
     * proceeding.
     */
    public TplNewsBottomBar getVideoView() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 17966, this, new Object[0], TplNewsBottomBar.class);
            if (result.handled) {
                boolean proceed = result.proceed;
                if (!proceed) {
                    return (TplNewsBottomBar) result.value;
                }
            }
        }

        return this.bottomBar;
    }

    @Override
    public void onItemCreated(IPageProvider pageProvider) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 17967, this, new Object[]{pageProvider}, Void.TYPE);
            if (result.handled) {
                boolean proceed = result.proceed;
                if (!proceed) {
                    return;
                }
            }
        }

        // Base setup runs first, then the two layout passes, then the title colour taken from the
        // given provider.
        super.onItemCreated(pageProvider);
        this.adjustTopBottomLayout();
        this.adjustPictureSetLayout();
        this.applyTitleColor(pageProvider);
    }

    private void applyTitleColor(IPageProvider pageProvider) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 17968, this, new Object[]{pageProvider}, Void.TYPE);
            if (result.handled) {
                boolean proceed = result.proceed;
                if (!proceed) {
                    return;
                }
            }
        }

        ColorStateList titleColor;
        // A null provider or a null colour leaves the title colour from the layout as it is.
        if (pageProvider == null) {
            titleColor = null;
        } else {
            titleColor = pageProvider.getTitleColor();
        }

        if (titleColor != null && this.titleView != null) {
            this.titleView.setTextColor(titleColor);
        }

    }

    private void adjustTopBottomLayout() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 17969, this, new Object[0], Void.TYPE);
            if (result.handled) {
                boolean proceed = result.proceed;
                if (!proceed) {
                    return;
                }
            }
        }

        // New style gives the title's parent 8dp top padding, with its other sides reset to 0. The
        // bottom bar gets top padding equal to the corner radius, 8dp bottom padding and text size
        // 10.
        if (this.newStyle) {
            ViewParent titleParent = this.titleView.getParent();
            if (titleParent instanceof View) {
                ((View) titleParent).setPadding(0, verticalPadding, 0, 0);
            }

            this.bottomBar.setPadding(0, cornerRadius, 0, verticalPadding);
            this.bottomBar.setTextSize(10);
        }

        // In both styles the title's top margin is cleared, but only when its layout params carry
        // margins.
        ViewGroup.LayoutParams titleParams = this.titleView.getLayoutParams();
        if (titleParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) titleParams;
            marginParams.topMargin = 0;
            this.titleView.setLayoutParams(marginParams);
        }

        ViewGroup.LayoutParams barParams = this.bottomBar.getLayoutParams();
        // -2 is WRAP_CONTENT, so the new-style bar sizes to its content while the old style pins
        // it at 40dp.
        barParams.height = this.newStyle ? -2 : bottomBarHeight;
        this.bottomBar.setLayoutParams(barParams);
    }

    private void adjustPictureSetLayout() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 17970, this, new Object[0], Void.TYPE);
            if (result.handled) {
                boolean proceed = result.proceed;
                if (!proceed) {
                    return;
                }
            }
        }

        // Runs in both styles. The title gets 20dp side padding, matching the insets set below on
        // the picture row and the divider.
        titleView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        View pictureSet = findView(R.id.inew_lin_picture_set);
        // If the picture-row view is missing, params is null and the margin and height step is
        // skipped.
        ViewGroup.LayoutParams params = pictureSet == null ? null : pictureSet.getLayoutParams();

        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
            marginParams.leftMargin = horizontalPadding;
            marginParams.rightMargin = horizontalPadding;
            // The row height is one picture's width times the aspect ratio, with the integer
            // division done before scaling. For example, a 1080px screen at density 3 gives (1080
            // - 120 - 60) / 3 = 300, which makes 200px in the new style and 225px in the old.
            float ratio = this.newStyle ? 0.6666667F : 0.75F;
            marginParams.height = (int) ((float) ((FeedItemHelper.getScreenWidth(this) - bottomBarHeight - picturesHorizontalSpace) / 3) * ratio);
            pictureSet.setLayoutParams(marginParams);
        }

        // The divider takes the same 20dp side insets as the title and the picture row.
        params = this.dividingView.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
            marginParams.leftMargin = horizontalPadding;
            marginParams.rightMargin = horizontalPadding;
            this.dividingView.setLayoutParams(marginParams);
        }
    }

    private void onBottomBarDelete(View view) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 17971, this, new Object[]{view}, Void.TYPE);
            if (result.handled) {
                boolean proceed = result.proceed;
                if (!proceed) {
                    return;
                }
            }
        }

        // Opens the target of the last bound item through FeedItemHelper. This is reached from the
        // whole-card click through onItemDeleteClick.
        FeedItemHelper.navigationTo(this, model);
    }

    @Override
    public void onBind(NewsItemModel newsItemModel, int position) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 17972, this, new Object[]{newsItemModel, new Integer(position)}, Void.TYPE);
            if (result.handled) {
                boolean proceed = result.proceed;
                if (!proceed) {
                    return;
                }
            }
        }

        // A null item is ignored, so the card keeps what it showed before, including the previous
        // model.
        if (newsItemModel == null) {
            return;
        }

        // Stored for the card click and for the visibility callback.
        this.model = newsItemModel;
        this.topBarBinder.bindTopBar(this, newsItemModel);
        this.topBarBinder.bindTitle(this, this.titleView, newsItemModel);
        // isTopBarVisible is read only after bindTopBar has run for this item.
        this.bottomBarBinder.bind(newsItemModel, this.topBarBinder.isTopBarVisible());
        String[] cover = newsItemModel.getCover();
        // When the item has images, the badge shows the list size followed by 图, so five images
        // give "5图". Otherwise the badge is hidden.
        if (newsItemModel.imageItemModels != null && newsItemModel.imageItemModels.size() > 0) {
            if (useStub && picTipsView == null) {
                picTipsView = picCountStub.inflate();
                picCountView = picTipsView.findViewById(R.id.inew_text_pic_count);
            }

            String countText = newsItemModel.imageItemModels.size() + "图";

            this.picTipsView.setVisibility(View.VISIBLE);
            this.picCountView.setText(countText);
        } else {
            if (useStub) {
                picCountStub.setVisibility(View.GONE);
            } else {
                this.picTipsView.setVisibility(View.GONE);
            }
        }

        // At most three pictures are set. With fewer covers, the remaining picture views are
        // cleared, so a reused card shows none of the previous item's pictures.
        for (int index = 0; index < 3; ++index) {
            if (cover != null && index < cover.length) {
                this.picViews[index].setImage(cover[index]);
            } else {
                this.picViews[index].setImageDrawable(null);
            }
        }

        // The show report and the child-card handling below run for every bound item.
        FeedItemHelper.reportDataShow(this, newsItemModel, position);
        ContentChildModel childCard = newsItemModel.child_card;
        // No child card, or one of another type: both status strips are hidden and the divider is
        // shown. A live or topic strip replaces the divider.
        if (childCard == null) {
            this.liveStatusStub.setVisibility(View.GONE);
            this.topicStatusStub.setVisibility(View.GONE);
            this.dividingView.setVisibility(View.VISIBLE);
        } else if ("live".equals(childCard.type)) {
            // The live strip is bound with the page's label cid, and the visibility callback later
            // releases and rebinds this same binder.
            this.liveBinder.bindLiveStatus(this, newsItemModel, this.getLabelCid());
            this.liveStatusStub.setVisibility(View.VISIBLE);
            this.topicStatusStub.setVisibility(View.GONE);
            this.dividingView.setVisibility(View.GONE);
        } else if ("topic".equals(childCard.type)) {
            this.topicBinder.bindTopicStatus(this, newsItemModel, this.getLabelCid());
            this.liveStatusStub.setVisibility(View.GONE);
            this.topicStatusStub.setVisibility(View.VISIBLE);
            this.dividingView.setVisibility(View.GONE);
        } else {
            this.liveStatusStub.setVisibility(View.GONE);
            this.topicStatusStub.setVisibility(View.GONE);
            this.dividingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Entry point for MorePicClickListener. It forwards straight to onBottomBarDelete, which does
     * the trampoline check.
     */
    final void onItemDeleteClick(View view) {
        this.onBottomBarDelete(view);
    }
}
