/*
 * Feed item holder for the single big picture template: it inflates the layout, sizes the cover to
 * a 16:9 box, and wires a debounced whole-item click that navigates to the bound item, plus a
 * delete listener whose default path does nothing. onBind stores the item, binds the bottom bar
 * through BottomBarBinder and loads the first cover URL. onItemCreated runs the base setup, sets
 * the bottom bar height, then adds 15dp side margins to the cover and divider and recomputes the
 * cover height for the narrower width. Methods that read sMethodTrampoline return early when it
 * reports an intercepted, non-failed call.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvarel.feed.news.R;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.qukan.content.base.observable.ClickDebouncer;
import com.norvarel.qukan.content.base.service.template.IPageProvider;
import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.widgets.TplNewsBottomBar;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;

public class SingleBigPicHolder extends BaseFeedItem {
    public static MethodTrampoline sMethodTrampoline;

    private TplNewsBottomBar   bottomBar;
    private BottomBarBinder    bottomBarPresenter;
    private NetworkImageView   coverImage;
    private View               bottomDivider;
    private NewsItemModel      newsItem;

    public SingleBigPicHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent; the parent only supplies layout params here.
        super(parent, inflater.inflate(R.layout.tpl_single_big_pic, parent, false), viewType);
        this.coverImage = (NetworkImageView) getItemView().findViewById(R.id.inew_img_pic);
        this.bottomBar = (TplNewsBottomBar) getItemView().findViewById(R.id.tpl_bottom_bar);
        this.bottomBarPresenter = new BottomBarBinder(this, this.bottomBar, true);
        // Click path: BigPicBottomClickListener, then onItemClick, then onDislikeClick, then
        // navigation.
        ClickDebouncer.of(getItemView()).setClickListener(new BigPicBottomClickListener(this));
        // The first cover height is 9/16 of the screen width, e.g. 1080 px gives 9720 / 16 =
        // 607.5, truncated to 607. getVideoView replaces it when onItemCreated runs.
        int w = FeedItemHelper.getScreenWidth(this);
        float h = (float) ((w * 9) * 1.0d);
        h /= 16f;
        ViewGroup.LayoutParams params = coverImage.getLayoutParams();
        params.height = (int) h;
        coverImage.setLayoutParams(params);
        // Delete clicks go to the shared listener, whose default path calls the empty findActivity
        // below.
        this.bottomBar.setOnDeleteClickListener(BigPicDeleteListener.INSTANCE);
    }

    // The delete button of this template does nothing.
    static final void findActivity(View view) {
    }

    /**
     * Entry point for the debounced whole-item click from BigPicBottomClickListener.
     */
    final void onItemClick(View view) {
        onDislikeClick(view);
    }

    private void onDislikeClick(View view) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult invoke = trampoline.invoke(2, 18247, this, new Object[]{view}, Void.TYPE);
            if (invoke.intercepted && !invoke.failed) {
                return;
            }
        }
        // newsItem is null until an onBind with non-null data, and holds the latest bound item
        // after that.
        FeedItemHelper.navigationTo(this, this.newsItem);
    }

    @Override
    public void onBind(NewsItemModel itemData, int position) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult invoke = trampoline.invoke(1, 18248, this, new Object[]{itemData, Integer.valueOf(position)}, Void.TYPE);
            if (invoke.intercepted && !invoke.failed) {
                return;
            }
        }
        // A null item returns early, so the previous item, bottom bar content and cover from an
        // earlier bind stay in place.
        if (itemData == null) {
            return;
        }
        this.newsItem = itemData;
        this.bottomBarPresenter.bind(itemData, false);
        // Only the first cover URL is shown. With none, the image is cleared.
        String[] urls = itemData.getCover();
        if (urls != null && urls.length > 0) {
            coverImage.setImage(urls[0]);
        } else {
            coverImage.setImageDrawable(null);
        }
        // Reported after the views are filled, with the adapter position passed through unchanged.
        FeedItemHelper.reportDataShow(this, itemData, position);
    }

    @Override
    public void onItemCreated(IPageProvider pageProvider) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult invoke = trampoline.invoke(1, 18249, this, new Object[]{pageProvider}, Void.TYPE);
            if (invoke.intercepted && !invoke.failed) {
                return;
            }
        }
        // The base setup runs first; the bottom bar height, margins and cover height below are
        // then set once per created item, not on every bind.
        super.onItemCreated(pageProvider);
        onFeedRefreshed();
        getVideoView();
    }

    private void onFeedRefreshed() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult invoke = trampoline.invoke(2, 18250, this, new Object[0], Void.TYPE);
            if (invoke.intercepted && !invoke.failed) {
                return;
            }
        }
        // Changes the height field of the bar's current layout params object to 30dp converted to
        // pixels.
        ViewGroup.LayoutParams layoutParams = this.bottomBar.getLayoutParams();
        layoutParams.height = ScreenUtil.dp2px(30.0f);
    }

    private void getVideoView() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult invoke = trampoline.invoke(2, 18251, this, new Object[0], Void.TYPE);
            if (invoke.intercepted && !invoke.failed) {
                return;
            }
        }
        // The same 15dp inset is used on both sides of the cover and of the divider.
        int leftMargin = ScreenUtil.dp2px(15.0f);
        ViewGroup.LayoutParams params = this.coverImage.getLayoutParams();
        // Margins are applied only when the parent gives MarginLayoutParams; the height below
        // still subtracts the inset either way.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) params;
            marginLayoutParams.leftMargin = leftMargin;
            marginLayoutParams.rightMargin = leftMargin;
            this.coverImage.setLayoutParams(marginLayoutParams);
        }
        // The divider must exist in tpl_single_big_pic, since a missing view would make
        // getLayoutParams throw a NullPointerException.
        this.bottomDivider = getItemView().findViewById(R.id.view_bottom_dividing);
        ViewGroup.LayoutParams dividerLayoutParams = this.bottomDivider.getLayoutParams();
        if (dividerLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) dividerLayoutParams;
            marginLayoutParams.leftMargin = leftMargin;
            marginLayoutParams.rightMargin = leftMargin;
            this.bottomDivider.setLayoutParams(marginLayoutParams);
        }
        // Example: a 1080 px screen with 15dp = 45 px leaves 990 px, so 990 * 9 / 16 = 556.875,
        // stored as 556.
        int w = FeedItemHelper.getScreenWidth(this) - (leftMargin * 2);
        float h = w * 9.0f;
        h /= 16f;
        ViewGroup.LayoutParams coverLayoutParams = this.coverImage.getLayoutParams();
        coverLayoutParams.height = (int) h;
        this.coverImage.setLayoutParams(coverLayoutParams);
    }
}
