/*
 * Shows one native ad card in a recommendation feed and plays video inside its banner. On bind,
 * the item uses the ad already on the feed model or requests one through FeedsADGetter, with a
 * request counter kept per page and bind position. An ad that arrives later is attached by
 * AdLoadCallback, which then asks the page provider to update the item. bindAdView restores the
 * height and writes host style values into the ad bundle before ADBanner renders it. Playback runs
 * through a lazily built PlayerDeckAdapter, with the cover view hidden while playing and the item
 * registered with FeedObserverHub.
 */
package com.norvarel.qukan.content.feed.recommend.item;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.elvenor.advlib.__remote__.framework.videoplayer.MediaStateChangeListener;
import com.elvenor.advlib.core.ICliUtils;
import com.elvenor.advlib.ui.adapter.PlayerDeckAdapter;
import com.elvenor.advlib.ui.banner.ADBanner;
import com.norvarel.feed.news.R;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.qukan.ad.AdModelHolder;
import com.norvarel.qukan.ad.cpc.CpcAdResponse;
import com.norvarel.qukan.ad.cpc.CpcAdResult;
import com.norvarel.qukan.ad.cpc.CpcExtInfo;
import com.norvarel.qukan.ad.feeds.FeedAd;
import com.norvarel.qukan.ad.feeds.FeedsADGetter;
import com.norvarel.qukan.ad.feeds.NativeFeedAd;
import com.norvarel.qukan.ad.listener.AdClickListener;
import com.norvarel.qukan.ad.listener.AdTouchListener;
import com.norvarel.qukan.content.base.observable.ClickDebouncer;
import com.norvarel.qukan.content.base.service.template.RvBaseFeedItem;
import com.norvarel.qukan.content.feed.recommend.observer.FeedObserver;
import com.norvarel.qukan.content.feed.recommend.observer.FeedObserverHub;
import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.template.item.play.PlayerManager;
import com.norvarel.qukan.content.feed.template.item.play.VideoPlayHost;
import com.norvarel.qukan.content.feed.utils.FeedUrlUtils;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.supportap.ContentSwitch;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.utils.statusbar.StatusBarUtils;
import com.norvarel.qukan.videoplayer.QkVideoView;
import com.norvarel.qukan.videoplayer.core.BaseVideoController;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

public class RecommendAdItem extends BaseFeedItem implements FeedObserver, VideoPlayHost {
    /**
     * When this is set, each method passes its call here first. An intercepted call that does not
     * proceed returns early, with the trampoline's result where the method returns a value. When
     * it is null, every method runs its own body.
     */
    public static MethodTrampoline sMethodTrampoline;
    private ADBanner adBanner;
    private FrameLayout itemBgView;
    private AdItemClickListener clickListener;
    private NewsItemModel newsItem;
    private PlayStateListener stateListener;
    private PlayerDeckAdapter playerAdapter;
    /**
     * Shared by all instances. It maps a page object (the fragment, or the activity as fallback)
     * to that page's table from bind position to request counter. Weak keys let a table go once
     * its page is no longer referenced elsewhere.
     */
    private static Map<Object, SparseIntArray> positionCache = new WeakHashMap<>();
    /**
     * Set to the adapter position when the cover is clicked.
     */
    private int pinnedPosition = -1;

    public RecommendAdItem(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Inflated without attaching, so the RecyclerView can attach the view itself.
        super(parent, inflater.inflate(R.layout.item_recommend_ad_normal, parent, false), viewType);
        itemBgView = (FrameLayout) getItemView().findViewById(R.id.item_bg);
        adBanner = (ADBanner) getItemView().findViewById(R.id.ad_banner);
        // The listener holds the item only through a weak reference, so the banner does not keep a
        // recycled item alive.
        adBanner.setStateListener(new BannerEventListener(this));
        clickListener = new AdItemClickListener();
        getItemView().setOnClickListener(clickListener);
        // The touch listener receives the same click listener instance that handles clicks on the
        // item view.
        getItemView().setOnTouchListener(new AdTouchListener(clickListener));
        CpcExtInfo.getInstance().addValue("ui_type_change_height_margin");
        // A click on the cover over the banner starts playback and pins this item near the top.
        // The handler is installed through ClickDebouncer.
        ClickDebouncer.of(itemBgView).setClickListener(view -> scrollToPinned());
    }

    /**
     * Receives banner callbacks. The shown and delivered-result callbacks have no body beyond the
     * trampoline check. The event callback reports a click on the bound native ad.
     */
    private static class BannerEventListener implements ICliUtils.BannerStateListener {
        public static MethodTrampoline sMethodTrampoline;
        private Reference<BaseFeedItem> itemRef;

        private BannerEventListener(BaseFeedItem item) {
            this.itemRef = new WeakReference<>(item);
        }

        @Override
        public void onADShown() {
            if (sMethodTrampoline != null) {
                TrampolineResult invoke = sMethodTrampoline.invoke(1, 17626, this, new Object[0], Void.TYPE);
                if (invoke.intercepted && !invoke.proceed) {
                    return;
                }
            }
        }

        @Override
        public void onADEventTriggered(int adEvent, Bundle bundle) {
            if (sMethodTrampoline != null) {
                TrampolineResult invoke = sMethodTrampoline.invoke(1, 17628, this, new Object[]{Integer.valueOf(adEvent), bundle}, Void.TYPE);
                if (invoke.intercepted && !invoke.proceed) {
                    return;
                }
            }
            BaseFeedItem item = itemRef.get();
            // Only a weak reference is kept, so the item may already be collected. In that case
            // the event is dropped.
            if (item == null) {
                return;
            }

            NewsItemModel model = item.getItemData();
            if (model != null && model.getAdModel() != null) {
                FeedAd adModel = model.getAdModel();
                // Only native ads can take the click report. Any other FeedAd type ends handling
                // here.
                if (!(adModel instanceof NativeFeedAd)) {
                    return;
                }
                ((NativeFeedAd) adModel).onAdClicked(item.getItemView(), 0.0F, 0.0F, 0.0F, 0.0F);
                // Event 3 also removes this item from its page at the position it was last bound
                // to. This happens after the click report.
                if (adEvent == 3) {
                    item.getPageProvider().onDelete(item, item.getBoundPosition());
                }
            }
        }

        @Override
        public void onADDeliveredResult(boolean success, String message) {
            if (sMethodTrampoline != null) {
                TrampolineResult invoke = sMethodTrampoline.invoke(1, 17627, this, new Object[]{Boolean.valueOf(success), message}, Void.TYPE);
                if (invoke.intercepted && !invoke.proceed) {
                    return;
                }
            }
        }
    }

    /**
     * Inner class, because it needs the enclosing item's adapter position, activity, page provider
     * and cover view.
     */
    class PlayStateListener implements MediaStateChangeListener {
        public static MethodTrampoline sMethodTrampoline;

        private PlayStateListener() {
        }

        @Override
        public void onPlayintStateChanged(int state, long currentDuration) {
            if (sMethodTrampoline != null) {
                TrampolineResult invoke = sMethodTrampoline.invoke(1, 17622, this, new Object[]{Integer.valueOf(state), new Long(currentDuration)}, Void.TYPE);
                if (invoke.intercepted && !invoke.proceed) {
                    return;
                }
            }
            // Only state 5 triggers a reaction. All other states are ignored.
            if ((state == 5)) {
                // Captured before scrolling, so the callback targets the item one below the
                // position this item had when the state arrived. For example, at position 4 the
                // callback starts position 5.
                final int i = getAdapterPosition();
                // Pins this item at an offset of the status bar height plus dp2px(44). Through the
                // callback, it then starts the item that follows.
                getPageProvider().scrollToPinWithOffset(RecommendAdItem.this, i, StatusBarUtils.getStatusBarHeight((Context) getActivity()) + ScreenUtil.dp2px(44.0f),
                        position -> playItemAt(i + 1, position));
                // Shows the cover over the banner again once the pin is requested.
                itemBgView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Looks up the item at adapter position i. It is started only if it is both a
         * VideoPlayHost and a BaseFeedItem, and it is passed itself as host with isTop true and
         * isVisible false.
         */
        final void playItemAt(int i, int pageToLoad) {
            RvBaseFeedItem<NewsItemModel> item = getPageProvider().findItem(i);
            if (item instanceof VideoPlayHost) {
                VideoPlayHost host = (VideoPlayHost) item;
                if (item instanceof BaseFeedItem) {
                    host.setupView((BaseFeedItem) item, true, false);
                }
            }
        }
    }

    /**
     * Static, with a weak reference to the item, so a pending ad request does not keep a recycled
     * item alive. The model is held strongly, so the ad is attached to it even after the item is
     * gone.
     */
    private static class AdLoadCallback implements FeedsADGetter.AdListener {
        public static MethodTrampoline sMethodTrampoline;

        Reference<BaseFeedItem> itemRef;
        private NewsItemModel model;

        AdLoadCallback(BaseFeedItem item, NewsItemModel model) {
            itemRef = new WeakReference<>(item);
            this.model = model;
        }

        @Override
        public void onAdLoaded(NativeFeedAd feedAd) {
            if (sMethodTrampoline != null) {
                TrampolineResult invoke = sMethodTrampoline.invoke(1, 17624, this, new Object[]{feedAd}, Void.TYPE);
                if (invoke.intercepted && !invoke.proceed) {
                    return;
                }
            }
            // The ad is attached before the item is checked. A later bind of the same model then
            // finds the ad without making a new request.
            model.bindAdModel(feedAd);
            BaseFeedItem feedItem = itemRef.get();
            if (feedItem == null) {
                return;
            }
            // Asks the page provider to update this item, with a null second argument, so the
            // attached ad can be shown.
            feedItem.getPageProvider().update(feedItem, null);
        }

        @Override
        public void onAdFailed(String error) {
            // A failure has no effect beyond the trampoline check. The model stays without an ad,
            // and an item collapsed at bind stays collapsed.
            if (sMethodTrampoline != null) {
                TrampolineResult invoke = sMethodTrampoline.invoke(1, 17625, this, new Object[]{error}, Void.TYPE);
                if (invoke.intercepted && !invoke.proceed) {
                    return;
                }
            }
        }
    }

    /**
     * Click handler for the whole item view. It starts with no holder and position 0. onBind sets
     * both each time an ad is bound.
     */
    private static class AdItemClickListener extends AdClickListener {
        public static MethodTrampoline sMethodTrampoline;

        AdItemClickListener() {
            super((AdModelHolder) null, 0);
        }

        /**
         * Stores the bind position in the inherited position field.
         */
        public void setPosition(int position) {
            if (sMethodTrampoline != null) {
                TrampolineResult invoke = sMethodTrampoline.invoke(1, 17619, this, new Object[]{Integer.valueOf(position)}, Void.TYPE);
                if (invoke.intercepted && !invoke.proceed) {
                    return;
                }
            }
            this.position = position;
        }

        public void setAdHolder(AdModelHolder adHolder) {
            if (sMethodTrampoline != null) {
                TrampolineResult invoke = sMethodTrampoline.invoke(1, 17620, this, new Object[]{adHolder}, Void.TYPE);
                if (invoke.intercepted && !invoke.proceed) {
                    return;
                }
            }
            this.adSource = adHolder;
        }

        @Override
        public void onClick(View v) {
            if (sMethodTrampoline != null) {
                TrampolineResult invoke = sMethodTrampoline.invoke(1, 17621, this, new Object[]{v}, Void.TYPE);
                if (invoke.intercepted && !invoke.proceed) {
                    return;
                }
            }
            // Does nothing until a holder with an ad is set. The cast assumes the held ad is a
            // NativeFeedAd. The four touch coordinates are inherited fields of AdClickListener.
            if (adSource != null && adSource.getAdModel() != null) {
                ((NativeFeedAd) adSource.getAdModel()).onAdClicked(v, downX, downY, upX, upY);
            }
        }
    }

    /**
     * Returns false unless the trampoline supplies a value.
     */
    @Override
    protected boolean shouldRebind() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(4, 17593, this, new Object[0], Boolean.TYPE);
            if (invoke.intercepted && !invoke.proceed) {
                return ((Boolean) invoke.result).booleanValue();
            }
        }
        return false;
    }

    /**
     * Called from the cover click. Playback starts before the scroll. Unlike the state-5 path,
     * this passes 0 as the index and no callback.
     */
    private void scrollToPinned() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(2, 17592, this, new Object[0], Void.TYPE);
            if (invoke.intercepted && !invoke.proceed) {
                return;
            }
        }
        startPlayback();
        pinnedPosition = getAdapterPosition();
        if (getPageProvider() != null) {
            getPageProvider().scrollToPinWithOffset(this, 0, StatusBarUtils.getStatusBarHeight((Context) getActivity()) + ScreenUtil.dp2px(44.0f), null);
        }
    }

    @Override
    public void onFeedRefreshed() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 17594, this, new Object[0], Void.TYPE);
            if (invoke.intercepted && !invoke.proceed) {
                return;
            }
        }
        // Only resumes an adapter that exists and is not playing. If no adapter was ever created,
        // nothing happens. The cover is hidden and the item registered again, as in startPlayback.
        if (playerAdapter != null && !playerAdapter.isPlaying()) {
            playerAdapter.resume();
            itemBgView.setVisibility(View.GONE);
            FeedObserverHub.getInstance().addItem(this);
        }
    }

    @Override
    protected void onBind(NewsItemModel model, int position) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(4, 17595, this, new Object[]{model, Integer.valueOf(position)}, Void.TYPE);
            if (invoke.intercepted && !invoke.proceed) {
                return;
            }
        }
        if (model == null) {
            return;
        }
        // Stored before bindAdView, which reads the title style, page, index, orientation and
        // channel from newsItem.
        newsItem = model;

        // Worked example with an empty table: binding position 5 stores 1, a later new position 9
        // stores 2, and rebinding position 5 reuses 1. Each bind position keeps the counter it
        // first got within its page.
        SparseIntArray array = getPositionArray();
        int counter = array.get(position, 0);
        if (counter <= 0) {
            // The counter is the table size plus one, so counters start at 1. A result of zero
            // from get marks a position not seen before.
            array.put(position, counter = array.size() + 1);
        }

        // The cast assumes that any ad already on the model is a NativeFeedAd.
        NativeFeedAd ad = (NativeFeedAd) model.getAdModel();
        if (ad == null) {
            // A request is made only when the model has no ad. The result is attached at once,
            // even when it is null.
            ad = createAdModel(model, counter);
            model.bindAdModel(ad);
        }
        // Null when there is no live activity or the loader returned nothing. AdLoadCallback can
        // still attach an ad later.
        if (ad == null) {
            // collapse the item when no ad is available
            setItemHeight(1);
            return;
        }

        bindAdView(ad);
        // Reported as shown on each bind that has an ad, rebinds of the same model included.
        ad.onAdShown((ViewGroup) getItemView());
        clickListener.setPosition(position);
        // The model itself serves as the AdModelHolder, so a click reaches whatever ad is bound to
        // it.
        clickListener.setAdHolder(model);

        // The cover is shown unless this item's player exists and is playing.
        if (playerAdapter == null || !playerAdapter.isPlaying()) {
            itemBgView.setVisibility(View.VISIBLE);
        } else {
            itemBgView.setVisibility(View.GONE);
        }
    }

    /**
     * When the view has no layout params, creates RecyclerView params with MATCH_PARENT width.
     * Otherwise only the height changes. setLayoutParams runs in both cases so the new height
     * takes effect.
     */
    private void setItemHeight(int height) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(2, 17596, this, new Object[]{Integer.valueOf(height)}, Void.TYPE);
            if (invoke.intercepted && !invoke.proceed) {
                return;
            }
        }
        ViewGroup view = (ViewGroup) getItemView();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            lp.height = height;
        }
        view.setLayoutParams(lp);
    }

    /**
     * Returns the per-page map from bind position to ad request index,
     * falling back to the activity when there is no page object.
     */
    private SparseIntArray getPositionArray() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(2, 17597, this, new Object[0], SparseIntArray.class);
            if (invoke.intercepted && !invoke.proceed) {
                return (SparseIntArray) invoke.result;
            }
        }
        SparseIntArray scratchpad = getPositionArrayFor(getFragment());
        if (scratchpad != null) {
            return scratchpad;
        }
        return getPositionArrayFor(getActivity());
    }

    private SparseIntArray getPositionArrayFor(Object page) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(2, 17598, this, new Object[]{page}, SparseIntArray.class);
            if (invoke.intercepted && !invoke.proceed) {
                return (SparseIntArray) invoke.result;
            }
        }
        // A null page yields null, so the caller can fall back to the next page object.
        if (page == null) {
            return null;
        }
        // A page seen for the first time gets an empty table. It is stored so that later binds on
        // the same page share it.
        SparseIntArray scratchpad = positionCache.get(page);
        if (scratchpad == null) {
            scratchpad = new SparseIntArray();
            positionCache.put(page, scratchpad);
        }
        return scratchpad;
    }

    private NativeFeedAd createAdModel(NewsItemModel model, int counter) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(2, 17599, this, new Object[]{model, Integer.valueOf(counter)}, NativeFeedAd.class);
            if (invoke.intercepted && !invoke.proceed) {
                return (NativeFeedAd) invoke.result;
            }
        }
        // TextUtils.isEmpty is also true for null, so a null slot id is replaced before the
        // request reads it.
        if (TextUtils.isEmpty(model.getSlotId())) {
            model.setSlotId("");
        }
        // The report model is tagged "feeds" and takes its parameters from the news model.
        FeedsADGetter.FeedsADReportModel reportContent = new FeedsADGetter.FeedsADReportModel("feeds");
        reportContent.bindAdParams(model);
        Activity activity = getActivity();
        // No request is made without a live activity. The null result makes onBind collapse the
        // item.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        FeedsADGetter getter = FeedsADGetter.getInstance();
        NativeFeedAd ad;
        String slotId = model.getSlotId();
        String cid = model.getCid();
        AdLoadCallback callback = new AdLoadCallback(this, model);
        // Models with isMultiSdk equal to 1 use the longer loadAd overload, with an extra Bundle
        // that sets adType to 3, a true flag and a null last argument. All other models use the
        // short overload. Both pass the same frequency, activity, slot id, channel id, counter,
        // report model and callback.
        if (model.isMultiSdk == 1) {
            Bundle extraParams = new Bundle();
            extraParams.putInt("adType", 3);
            ad = getter.loadAd(
                    getAdFrequency(model),
                    activity,
                    slotId,
                    cid,
                    counter,
                    reportContent,
                    callback,
                    extraParams,
                    true,
                    null);
        } else {
            ad = getter.loadAd(
                    getAdFrequency(model),
                    activity,
                    slotId,
                    cid,
                    counter,
                    reportContent,
                    callback);
        }
        return ad;
    }

    private int getAdFrequency(NewsItemModel model) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(2, 17600, this, new Object[]{model}, Integer.TYPE);
            if (invoke.intercepted && !invoke.proceed) {
                return ((Integer) invoke.result).intValue();
            }
        }
        // The frequency comes straight from the model's getAdFr.
        return model.getAdFr();
    }

    private void bindAdView(NativeFeedAd ad) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(2, 17601, this, new Object[]{ad}, Void.TYPE);
            if (invoke.intercepted && !invoke.proceed) {
                return;
            }
        }
        if (ad == null) {
            return;
        }
        // The height is reset before the CPC check, so an item collapsed to one pixel by an
        // earlier bind regains its size even when no CPC data follows.
        setItemHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        if (!ad.isCpcAvailable()) {
            return;
        }
        CpcAdResponse request = ad.getCpcRequest();
        CpcAdResult response = ad.getCpcResponse();
        Float titleSize = getPageProvider().getTitleSize();
        float textSize;
        // Falls back to 1.0 when the provider gives null or NaN. The same value feeds both the
        // style level and host_textsize.
        if (titleSize != null && !titleSize.isNaN()) {
            textSize = titleSize;
        } else {
            textSize = 1.0F;
        }
        // The request bundle takes precedence. The response's multi-ad bundle is used only when
        // there is no request bundle. If neither exists, the banner is not updated.
        if (request != null && request.bundle != null) {
            // The ad request is set, and UpdateView is called, even when the request has no
            // tbundle.
            adBanner.setAdRequest(request.adRequest);
            if (request.bundle.tbundle != null) {
                String adTitleStyle = newsItem.getAdTitleStyle();
                // host_style is a fixed base plus the level from getLevelForTextSize plus 3. For
                // example, a level of 2 gives 61445.
                request.bundle.tbundle.putInt("host_style", 61440 + FeedUrlUtils.getLevelForTextSize(textSize) + 3);
                request.bundle.tbundle.putInt("coin_type", 1);
                request.bundle.tbundle.putString("ad_title_style_hack", adTitleStyle);
                request.bundle.tbundle.putFloat("host_textsize", textSize);
                if (ContentSwitch.getInstance().isFeedCardUiOptEnabled()) {
                    JSONObject extra = new JSONObject();
                    // A JSON failure is swallowed, so the banner is still updated, only without
                    // the custom params.
                    try {
                        extra.put("imgRadius", 6);
                        request.bundle.tbundle.putString("host_custom_params", extra.toString());
                    } catch (Throwable t) {
                    }
                }
            }
            adBanner.UpdateView(request.bundle);
        } else if (response != null && response.multiAdObject != null && response.multiAdObject.convert2ICliBundle() != null &&
                response.multiAdObject.convert2ICliBundle().tbundle != null) {
            String adTitleStyle = newsItem.getAdTitleStyle();
            // Writes the same values as the request path, and also the page, index, orientation
            // and channel. convert2ICliBundle is called for each put, so every write and the final
            // UpdateView go through whatever bundle it returns.
            response.multiAdObject.convert2ICliBundle().tbundle.putInt("host_style", 61440 + FeedUrlUtils.getLevelForTextSize(textSize) + 3);
            response.multiAdObject.convert2ICliBundle().tbundle.putInt("coin_type", 1);
            response.multiAdObject.convert2ICliBundle().tbundle.putString("ad_title_style_hack", adTitleStyle);
            response.multiAdObject.convert2ICliBundle().tbundle.putFloat("host_textsize", textSize);
            response.multiAdObject.convert2ICliBundle().tbundle.putInt("current_page", newsItem.getPage());
            response.multiAdObject.convert2ICliBundle().tbundle.putInt("current_index", newsItem.getIndex());
            response.multiAdObject.convert2ICliBundle().tbundle.putString("orientation", String.valueOf(newsItem.getOp()));
            response.multiAdObject.convert2ICliBundle().tbundle.putString("channel", String.valueOf(newsItem.getCid()));
            if (ContentSwitch.getInstance().isFeedCardUiOptEnabled()) {
                JSONObject extra = new JSONObject();
                try {
                    extra.put("imgRadius", 6);
                    response.multiAdObject.convert2ICliBundle().tbundle.putString("host_custom_params", extra.toString());
                } catch (Throwable t) {
                }
            }
            adBanner.UpdateView(response.multiAdObject.convert2ICliBundle());
        }
    }

    /**
     * The attach and detach hooks have no body of their own. Only the trampoline can give them
     * behaviour.
     */
    @Override
    public void onAttached() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 17605, this, new Object[0], Void.TYPE);
            if (invoke.intercepted && !invoke.proceed) {
                return;
            }
        }
    }

    @Override
    public void onDetached() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 17606, this, new Object[0], Void.TYPE);
            if (invoke.intercepted && !invoke.proceed) {
                return;
            }
        }
    }

    /**
     * All arguments are ignored. Any call, including one from the previous item's play-state
     * listener, starts this item's own playback.
     */
    @Override
    public void setupView(BaseFeedItem host, boolean isTop, boolean isVisible) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 17602, this, new Object[]{host, Boolean.valueOf(isTop), Boolean.valueOf(isVisible)}, Void.TYPE);
            if (invoke.intercepted && !invoke.proceed) {
                return;
            }
        }
        startPlayback();
    }

    /**
     * The autoplay flag is ignored, and onShow below also has no body beyond the trampoline check.
     */
    @Override
    public void setAutoPlay(boolean isAutoplay) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 17608, this, new Object[]{Boolean.valueOf(isAutoplay)}, Void.TYPE);
            if (invoke.intercepted && !invoke.proceed) {
                return;
            }
        }
    }

    /**
     * Reports not muted unless the trampoline supplies a value.
     */
    @Override
    public boolean isMuted() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 17607, this, new Object[0], Boolean.TYPE);
            if (invoke.intercepted && !invoke.proceed) {
                return ((Boolean) invoke.result).booleanValue();
            }
        }
        return false;
    }

    @Override
    public void onShow() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 17609, this, new Object[0], Void.TYPE);
            if (invoke.intercepted && !invoke.proceed) {
                return;
            }
        }
    }

    /**
     * Loading more items stops this item's playback and shows the cover.
     */
    @Override
    public void onLoadMoreRequested() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 17613, this, new Object[0], Void.TYPE);
            if (invoke.intercepted && !invoke.proceed) {
                return;
            }
        }
        stopPlayback();
    }

    public void startPlayback() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 17615, this, new Object[0], Void.TYPE);
            if (invoke.intercepted && !invoke.proceed) {
                return;
            }
        }
        // Releases the shared PlayerManager before this item's own player is created or started.
        PlayerManager.getInstance().release();
        // The adapter and listener are created once and reused until onHidden clears them.
        if (playerAdapter == null) {
            playerAdapter = new PlayerDeckAdapter(adBanner, true);
            stateListener = new PlayStateListener();
            playerAdapter.addMediaStateChangeListener(stateListener);
        }
        // Calling this while already playing changes nothing. Otherwise the cover is hidden and
        // the item is registered with FeedObserverHub as a FeedObserver.
        if (playerAdapter != null && !playerAdapter.isPlaying()) {
            playerAdapter.play();
            itemBgView.setVisibility(View.GONE);
            FeedObserverHub.getInstance().addItem(this);
        }
    }

    public void stopPlayback() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 17616, this, new Object[0], Void.TYPE);
            if (invoke.intercepted && !invoke.proceed) {
                return;
            }
        }
        // Stops the player and unregisters only while it is playing. The cover is shown in every
        // case.
        if (playerAdapter != null && playerAdapter.isPlaying()) {
            playerAdapter.stop();
            FeedObserverHub.getInstance().removeItem(this);
        }
        itemBgView.setVisibility(View.VISIBLE);
    }

    /**
     * This host has no QkVideoView, container or controller of its own. All three getters return
     * null unless the trampoline supplies a value.
     */
    @Override
    public QkVideoView getVideoView() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 17604, this, new Object[0], QkVideoView.class);
            if (invoke.intercepted && !invoke.proceed) {
                return (QkVideoView) invoke.result;
            }
        }
        return null;
    }

    @Override
    public RelativeLayout getContainer() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 17610, this, new Object[0], RelativeLayout.class);
            if (invoke.intercepted && !invoke.proceed) {
                return (RelativeLayout) invoke.result;
            }
        }
        return null;
    }

    @Override
    public BaseVideoController getController() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 17611, this, new Object[0], BaseVideoController.class);
            if (invoke.intercepted && !invoke.proceed) {
                return (BaseVideoController) invoke.result;
            }
        }
        return null;
    }

    /**
     * Always reports visible unless the trampoline supplies a value.
     */
    @Override
    public boolean isVisibleToUser() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 17612, this, new Object[0], Boolean.TYPE);
            if (invoke.intercepted && !invoke.proceed) {
                return ((Boolean) invoke.result).booleanValue();
            }
        }
        return true;
    }

    @Override
    protected void onHidden() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(4, 17617, this, new Object[0], Void.TYPE);
            if (invoke.intercepted && !invoke.proceed) {
                return;
            }
        }
        // The super hook runs first. Then the listener is detached and both fields are cleared, so
        // the next startPlayback builds a fresh adapter and listener.
        super.onHidden();
        if (playerAdapter != null) {
            if (stateListener != null) {
                playerAdapter.removeMediaStateChangeListener(stateListener);
                stateListener = null;
                playerAdapter = null;
            }
        }
    }
}
