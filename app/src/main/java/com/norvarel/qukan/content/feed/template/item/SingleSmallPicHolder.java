/*
 * Feed item holder for the single small picture template: the whole item view gets a debounced
 * click that navigates to the bound item, and onBind loads the first cover URL or makes the cover
 * invisible. The constructor gives the cover a height of 78/336 of the screen width. onItemCreated
 * later adds 15dp side margins and resets the height to 9/16 of the remaining width, so once it
 * has run, the constructor's height no longer applies. The newsItem field, set in onBind, is what
 * a click navigates with.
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
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;

public class SingleSmallPicHolder extends BaseFeedItem {
    public static MethodTrampoline sMethodTrampoline;

    private NetworkImageView coverImage;
    private NewsItemModel newsItem;

    public SingleSmallPicHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent; the parent only supplies layout params here.
        super(parent, inflater.inflate(R.layout.tpl_single_small_pic, parent, false), viewType);
        this.coverImage = (NetworkImageView) getItemView().findViewById(R.id.inew_img_pic);
        // Click path: SmallPicClickListener, then findActivity, then onDislikeClick, then
        // navigation.
        ClickDebouncer.of(getItemView()).setClickListener(new SmallPicClickListener(this));
        // Example: a 1080 px screen gives 78 * 1080 = 84240, and 84240 / 336 = 250.71, truncated
        // to 250.
        int w = FeedItemHelper.getScreenWidth(this);
        float h = (float) ((78 * w) * 1.0d);
        h /= 336f;
        ViewGroup.LayoutParams params = coverImage.getLayoutParams();
        params.height = (int) h;
        coverImage.setLayoutParams(params);
    }

    /**
     * Called by SmallPicClickListener with the clicked view, which is forwarded but not used by
     * the default path.
     */
    final void findActivity(View view) {
        onDislikeClick(view);
    }

    private void onDislikeClick(View view) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult invoke = trampoline.invoke(2, 18254, this, new Object[]{view}, Void.TYPE);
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
            TrampolineResult invoke = trampoline.invoke(1, 18255, this, new Object[]{itemData, Integer.valueOf(position)}, Void.TYPE);
            if (invoke.intercepted && !invoke.failed) {
                return;
            }
        }
        // A null item returns early, keeping the previous item and cover from an earlier bind.
        if (itemData == null) {
            return;
        }
        this.newsItem = itemData;
        String[] urls = itemData.getCover();
        // Only the first cover URL is loaded. An empty or missing list hides the cover view.
        if (urls != null && urls.length > 0) {
            coverImage.setVisibility(View.VISIBLE);
            coverImage.setImage(urls[0]);
        } else {
            // INVISIBLE rather than GONE keeps the cover's space, so the row height stays the
            // same; a later bind with a URL sets it back to VISIBLE, which a reused view needs.
            coverImage.setVisibility(View.INVISIBLE);
        }
        // Reported after the views are filled, with the adapter position passed through unchanged.
        FeedItemHelper.reportDataShow(this, itemData, position);
    }

    @Override
    public void onItemCreated(IPageProvider pageProvider) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult invoke = trampoline.invoke(1, 18256, this, new Object[]{pageProvider}, Void.TYPE);
            if (invoke.intercepted && !invoke.failed) {
                return;
            }
        }
        // The base setup runs first; the margins and cover height are then set once per created
        // item, not on every bind.
        super.onItemCreated(pageProvider);
        onFeedRefreshed();
    }

    private void onFeedRefreshed() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult invoke = trampoline.invoke(2, 18257, this, new Object[0], Void.TYPE);
            if (invoke.intercepted && !invoke.failed) {
                return;
            }
        }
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
