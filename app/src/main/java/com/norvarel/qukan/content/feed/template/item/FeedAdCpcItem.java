/*
 * Shows one CPC ad row in a news feed list, choosing between an ADBanner view and a plain
 * container that the ad model binds into. On bind it gives the row a per-page ad sequence number,
 * loads the ad through FeedsADGetter when the item has none yet, and collapses the row to one
 * pixel while the ad is delayed or missing. A load ends in AdLoadCallback, which stores the ad on
 * the item and hands the holder to its page provider's update; clicks and banner events go back to
 * the NativeFeedAd. Every method first offers the call to a static MethodTrampoline, which can
 * take over and skip the body.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elvenor.advlib.core.ICliUtils;
import com.elvenor.advlib.core.IMultiAdObject;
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
import com.norvarel.qukan.ad.listener.AdTouchListener;
import com.norvarel.qukan.content.base.service.template.IPageProvider;
import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.utils.FeedUrlUtils;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.supportap.ContentSwitch;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.report.ReportHelper;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

/**
 * 信息流中的CPC广告Item
 */
public class FeedAdCpcItem extends BaseFeedItem {

    /**
     * Used when the CPC request carries a bundle; hidden when the container path is taken.
     */
    private ADBanner banner;
    private NewsItemModel newsItem;
    /**
     * Target of adModel.bindView on the multi-ad path; hidden when the banner is shown.
     */
    private FrameLayout bannerContainer;
    /**
     * One listener per row, reused across binds; onBind points it at the current position and item
     * each time.
     */
    private AdClickListener clickListener;
    /**
     * Read only when apEnabled is set; sent to the ad as titleColor inside host_custom_params.
     */
    private String titleColor;
    /**
     * Read once in the constructor, so a change to the switch reaches only rows created
     * afterwards.
     */
    private final boolean apEnabled;
    /**
     * Static hook checked at the top of each method; when it intercepts without asking for the
     * original call, its result replaces the method body.
     */
    public static MethodTrampoline sMethodTrampoline;

    public FeedAdCpcItem(LayoutInflater layoutInflater, ViewGroup container, int viewType) {
        super(container, layoutInflater.inflate(R.layout.item_news_ad_cpc_style_no_padding, container, false), viewType);

        banner = getItemView().findViewById(R.id.inew_ad_banner);
        // The callback holds this row only weakly, so the banner's listener does not keep the
        // holder alive.
        banner.setStateListener(new BannerStateCallback(this));

        bannerContainer = getItemView().findViewById(R.id.fl_ad_banner);

        clickListener = new AdClickListener();

        getItemView().setOnClickListener(clickListener);
        // The same click listener is handed to AdTouchListener; its onClick passes the downX,
        // downY, upX and upY fields it inherits on to the ad.
        getItemView().setOnTouchListener(new AdTouchListener(clickListener));

        CpcExtInfo.getInstance().addValue("ui_type_change_height_margin");

        apEnabled = ContentSwitch.getInstance().isFeedCardUiOptEnabled();
        if (apEnabled) {
            titleColor = ContentSwitch.getInstance().getFeedCardTitleColor();
        }
    }

    @Override
    public void onItemCreated(IPageProvider pageProvider) {
        if(sMethodTrampoline != null){TrampolineResult result = sMethodTrampoline.invoke(1, 17925, this, new Object[]{pageProvider}, void.class);if(result.intercepted && !result.callOriginal){return;}}

        super.onItemCreated(pageProvider);
        // Converts 15 dp to pixels, so the divider is inset by the same physical amount on both
        // sides at any screen density.
        int bottomMarginDp = ScreenUtil.dp2px(15.0F);
        View bottomDividingView = getItemView().findViewById(R.id.view_bottom_dividing);
        ViewGroup.LayoutParams layoutParams = bottomDividingView.getLayoutParams();
        // Margins can only be set on MarginLayoutParams; with any other params type the divider
        // keeps its layout untouched.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams temporaryParams = (ViewGroup.MarginLayoutParams) layoutParams;
            temporaryParams.leftMargin = bottomMarginDp;
            temporaryParams.rightMargin = bottomMarginDp;
            bottomDividingView.setLayoutParams(temporaryParams);
        }
    }

    @Override
    protected boolean shouldRebind() {
        if(sMethodTrampoline != null){TrampolineResult result = sMethodTrampoline.invoke(4, 17926, this, new Object[0], boolean.class);if(result.intercepted && !result.callOriginal){ return (boolean) result.returnValue;}}

        // Without a hook this row never asks to be rebound.
        return false;
    }

    @Override
    protected void onBind(NewsItemModel itemModel, int position) {
        if(sMethodTrampoline != null){TrampolineResult result = sMethodTrampoline.invoke(4, 17927, this, new Object[]{itemModel, position}, void.class);if(result.intercepted && !result.callOriginal){return;}}


        if (itemModel == null) {
            return;
        }

        // Kept in a field because bindAdView reads title style, page, index, orientation and
        // channel from it.
        newsItem = itemModel;
        SparseIntArray posForCommand = onFeedRefreshed();
        // Example: on a page whose map is empty, the first ad bound at list position 4 gets
        // sequence 1 and the next at position 11 gets 2 (size 1 plus 1); binding position 4 again
        // finds 1 stored and keeps it, so a recycled row keeps its sequence number.
        int adPosition = posForCommand.get(position, 0);
        if (adPosition <= 0) {
            adPosition = posForCommand.size() + 1;
            posForCommand.put(position, adPosition);
        }

        // Delayed items are not loaded here; the row shrinks to one pixel so it takes almost no
        // room yet stays in the list.
        if (newsItem.isDelayLoadAd()) {
            setItemHeight(1);
            return;
        }

        NativeFeedAd adModel = (NativeFeedAd) newsItem.getAdModel();
        // The first bind starts a load and attaches its result to the item; later binds reuse the
        // attached model.
        if (adModel == null) {
            adModel = loadAd(newsItem, adPosition);
            newsItem.bindAdModel(adModel);
        }

        // A null model, whether from the item or from loadAd, collapses the row instead of showing
        // an empty ad.
        if (adModel == null) {
            setItemHeight(1);
            return;
        }

        // bindAdView restores the wrap-content height and fills the views first, then the ad is
        // told it is shown on the item view and the click listener is pointed at this position and
        // item.
        bindAdView(adModel);
        adModel.onAdShown((ViewGroup) getItemView());
        clickListener.setPosition(position);
        clickListener.setAdData(newsItem);
        this.refreshBanner(true);
    }

    /**
     * Called with true after a successful bind and with false from a failed load; both cases run
     * getPageProviderValue.
     */
    private void refreshBanner(boolean isAdLoaded) {
        if(sMethodTrampoline != null){TrampolineResult result = sMethodTrampoline.invoke(2, 17928, this, new Object[]{isAdLoaded}, void.class);if(result.intercepted && !result.callOriginal){return;}}


        getPageProviderValue();
    }

    private void setItemHeight(int height) {
        if(sMethodTrampoline != null){TrampolineResult result = sMethodTrampoline.invoke(2, 17929, this, new Object[]{height}, void.class);if(result.intercepted && !result.callOriginal){return;}}


        // Height is in pixels: 1 makes the row almost invisible, WRAP_CONTENT lets it size to the
        // ad.
        final ViewGroup ir = (ViewGroup) getItemView();
        ViewGroup.LayoutParams lp = ir.getLayoutParams();
        if (lp == null) {
            // Used only when the row has no params yet.
            lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height);
        } else {
            lp.height = height;
        }
        // Setting the params again makes the view request a new layout, so the new height takes
        // effect.
        ir.setLayoutParams(lp);
    }

    // 按页面(Fragment或Activity)缓存 列表位置 -> 广告序号
    private static Map<Object, SparseIntArray> cacheByKey = new WeakHashMap<>();

    /**
     * Prefers the fragment as the page key and falls back to the activity only when no fragment
     * map is found.
     */
    private SparseIntArray onFeedRefreshed() {
        if(sMethodTrampoline != null){TrampolineResult result = sMethodTrampoline.invoke(2, 17930, this, new Object[0], SparseIntArray.class);if(result.intercepted && !result.callOriginal){ return (SparseIntArray) result.returnValue;}}

        SparseIntArray cacheFor = getCacheFor(getFragment());
        if (cacheFor != null) {
            return cacheFor;
        }
        return getCacheFor(getActivity());
    }

    /**
     * Creates and stores an empty map the first time a page key is seen and returns null for a
     * null key; as a WeakHashMap, an entry can be dropped once its page is no longer referenced
     * elsewhere.
     */
    private SparseIntArray getCacheFor(Object key) {
        if(sMethodTrampoline != null){TrampolineResult result = sMethodTrampoline.invoke(2, 17931, this, new Object[]{key}, SparseIntArray.class);if(result.intercepted && !result.callOriginal){ return (SparseIntArray) result.returnValue;}}

        if (key == null) {
            return null;
        }
        SparseIntArray positionSeq = cacheByKey.get(key);
        if (positionSeq == null) {
            positionSeq = new SparseIntArray();
            cacheByKey.put(key, positionSeq);
        }
        return positionSeq;
    }

    /**
     * Builds report data and a load callback, then asks FeedsADGetter for the ad; the returned
     * model is what onBind attaches to the item.
     */
    private NativeFeedAd loadAd(NewsItemModel itemModel, int position) {
        if(sMethodTrampoline != null){TrampolineResult result = sMethodTrampoline.invoke(2, 17932, this, new Object[]{itemModel, position}, NativeFeedAd.class);if(result.intercepted && !result.callOriginal){ return (NativeFeedAd) result.returnValue;}}


        // TextUtils.isEmpty is also true for null, so a null slot id becomes an empty string
        // before it is read below.
        if (TextUtils.isEmpty(itemModel.getSlotId())) {
            itemModel.setSlotId("");
        }
        FeedsADGetter.FeedsADReportModel reportData = new FeedsADGetter.FeedsADReportModel("feeds");
        reportData.bindAdParams(itemModel);
        Activity activity = getActivity();

        // No load is started for a missing or finishing activity; onBind then collapses the row.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        FeedsADGetter adGetter = FeedsADGetter.getInstance();
        String categoryId, adSlotId;
        adSlotId = itemModel.getSlotId();
        categoryId = itemModel.getCid();
        Log.d("pzyfff", " 开始加载广告 " + itemModel.getSlotId());
        // The callback keeps the item strongly and this holder weakly, so it can still store the
        // ad after the row has been collected.
        AdLoadCallback adListener = new AdLoadCallback(this, itemModel);
        NativeFeedAd nativeFeedAd;

		// Only items with isMultiSdk equal to 1 use the overload taking a Bundle with adType 3 and
		// the extra arguments; every other value uses the short form.
		if (itemModel.isMultiSdk == 1) {
			Bundle bundle = new Bundle();
			bundle.putInt("adType",3);
			nativeFeedAd = adGetter.loadAd(getAdFrequency(itemModel), activity, adSlotId, categoryId, position,
					reportData, adListener,bundle,true,null);
		}else {
			nativeFeedAd = adGetter.loadAd(getAdFrequency(itemModel), activity, adSlotId, categoryId, position,
					reportData, adListener);
		}

		return nativeFeedAd;
    }

    /**
     * The frequency is the item's getAdFr value, passed as the first argument of loadAd.
     */
    private int getAdFrequency(NewsItemModel newsItem) {
        if(sMethodTrampoline != null){TrampolineResult result = sMethodTrampoline.invoke(2, 17933, this, new Object[]{newsItem}, int.class);if(result.intercepted && !result.callOriginal){ return (int) result.returnValue;}}

        return newsItem.getAdFr();
    }

    private void bindAdView(NativeFeedAd adModel) {
        if(sMethodTrampoline != null){TrampolineResult result = sMethodTrampoline.invoke(2, 17934, this, new Object[]{adModel}, void.class);if(result.intercepted && !result.callOriginal){return;}}


        if (adModel == null) {
            return;
        }

        // Undoes the one-pixel height left by an earlier delayed or empty bind, even when the ad
        // then turns out not to be CPC-available.
        setItemHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        if (!adModel.isCpcAvailable()) {
            return;
        }

        CpcAdResponse response = adModel.getCpcRequest();
        CpcAdResult cpcAdResult = adModel.getCpcResponse();

        // Title size defaults to 1 when the page gives no size or NaN; the value feeds both
        // host_textsize and the level inside host_style.
        float textSize = 1;
        Float size = getPageProvider().getTitleSize();
        if (size != null && !size.isNaN()) {
            textSize = size;
        }
        // Two render paths: a request with a bundle goes to the ADBanner, otherwise a result with
        // a multi-ad object is bound into the container; when neither is present both views keep
        // their previous visibility.
        if (response != null && response.bundle != null) {
            bannerContainer.setVisibility(View.GONE);
            banner.setVisibility(View.VISIBLE);
            banner.setAdRequest(response.adRequest);
            if (response.bundle.tbundle != null) {
                String titleSize = newsItem.getAdTitleStyle();
                // host_style adds fixed constants to the level computed from the text size;
                // coin_type and the item's title style are passed as they are.
                response.bundle.tbundle.putInt("host_style", FeedUrlUtils.getLevelForTextSize(textSize) + 0xf000 + 3);
                response.bundle.tbundle.putInt("coin_type", 1);
                response.bundle.tbundle.putString("ad_title_style_hack", titleSize);
                response.bundle.tbundle.putFloat("host_textsize", textSize);

                // Custom params are sent only when the card UI switch was on at construction;
                // titleColor is left out when empty while imgRadius and titleTypeface are always
                // included, and any exception while building them leaves the key unset.
                if (apEnabled) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        if (!TextUtils.isEmpty(titleColor)) {
                            jsonObject.put("titleColor", titleColor);
                        }
                        jsonObject.put("imgRadius", 6);
                        jsonObject.put("titleTypeface", "monospace");
                        response.bundle.tbundle.putString("host_custom_params", jsonObject.toString());
                    } catch (Throwable ignored) {
                    }
                }
            }
            // The banner is updated only after all extras are in the bundle, so this call sees
            // them.
            banner.UpdateView(response.bundle);
        } else if (cpcAdResult != null && cpcAdResult.multiAdObject != null) {
            // Besides the keys sent on the banner path, this path also adds page, index,
            // orientation and channel from the item.
            if (cpcAdResult.multiAdObject.convert2ICliBundle() != null && cpcAdResult.multiAdObject.convert2ICliBundle().tbundle != null) {

                String titleSize = newsItem.getAdTitleStyle();
                cpcAdResult.multiAdObject.convert2ICliBundle().tbundle.putInt("host_style", FeedUrlUtils.getLevelForTextSize(textSize) + 0xf000 + 3);
                cpcAdResult.multiAdObject.convert2ICliBundle().tbundle.putInt("coin_type", 1);
                cpcAdResult.multiAdObject.convert2ICliBundle().tbundle.putString("ad_title_style_hack", titleSize);
                cpcAdResult.multiAdObject.convert2ICliBundle().tbundle.putFloat("host_textsize", textSize);
                cpcAdResult.multiAdObject.convert2ICliBundle().tbundle.putInt("current_page", newsItem.getPage());
                cpcAdResult.multiAdObject.convert2ICliBundle().tbundle.putInt("current_index", newsItem.getIndex());
                cpcAdResult.multiAdObject.convert2ICliBundle().tbundle.putString("orientation", String.valueOf(newsItem.getOp()));
                cpcAdResult.multiAdObject.convert2ICliBundle().tbundle.putString("channel", String.valueOf(newsItem.getCid()));

                if (apEnabled) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        if (!TextUtils.isEmpty(titleColor)) {
                            jsonObject.put("titleColor", titleColor);
                        }
                        jsonObject.put("imgRadius", 6);
                        jsonObject.put("titleTypeface", "monospace");
                        cpcAdResult.multiAdObject.convert2ICliBundle().tbundle.putString("host_custom_params", jsonObject.toString());
                    } catch (Throwable ignored) {
                    }
                }
            }
            banner.setVisibility(View.GONE);
            bannerContainer.setVisibility(View.VISIBLE);

            // A fresh AdExposureListener is handed over on each bind of this path.
            adModel.bindView(bannerContainer, new AdExposureListener());
        }
    }

    /**
     * Created once per row with no ad and position 0; until onBind sets them, onClick finds no ad
     * and returns.
     */
    private static class AdClickListener extends com.norvarel.qukan.ad.listener.AdClickListener {
        public static MethodTrampoline sMethodTrampoline;

        AdClickListener() {
            super((AdModelHolder) null, 0);
        }

        public void setPosition(int position) {
            if(sMethodTrampoline != null){TrampolineResult result = sMethodTrampoline.invoke(1, 17935, this, new Object[]{position}, void.class);if(result.intercepted && !result.callOriginal){return;}}


            this.position = position;
        }

        public void setAdData(AdModelHolder adData) {
            if(sMethodTrampoline != null){TrampolineResult result = sMethodTrampoline.invoke(1, 17936, this, new Object[]{adData}, void.class);if(result.intercepted && !result.callOriginal){return;}}


            this.adSource = adData;
        }

        @Override
        public void onClick(View v) {
            if(sMethodTrampoline != null){TrampolineResult result = sMethodTrampoline.invoke(1, 17937, this, new Object[]{v}, void.class);if(result.intercepted && !result.callOriginal){return;}}


            // Clicks before the first bind, or on an item whose ad has not loaded, do nothing.
            if (adSource == null || adSource.getAdModel() == null) {
                return;
            }
            NativeFeedAd nativeAd = (NativeFeedAd) adSource.getAdModel();
            // The item's ad is cast to NativeFeedAd and receives the touch coordinates held in the
            // inherited fields.
            nativeAd.onAdClicked(v, downX, downY, upX, upY);
        }
    }

    /**
     * Receives the result of one load for one item; the holder may be gone by the time it arrives.
     */
    private static class AdLoadCallback implements FeedsADGetter.AdListener {
        Reference<BaseFeedItem> itemRef;
        public static MethodTrampoline sMethodTrampoline;
		private NewsItemModel newsItem;

        AdLoadCallback(BaseFeedItem feedItem,NewsItemModel newsItem) {
            itemRef = new WeakReference<>(feedItem);
			this.newsItem = newsItem;
        }

        @Override
        public void onAdLoaded(NativeFeedAd ad) {
            if(sMethodTrampoline != null){TrampolineResult result = sMethodTrampoline.invoke(1, 17941, this, new Object[]{ad}, void.class);if(result.intercepted && !result.callOriginal){return;}}

			// Reporting happens only when the holder is alive and its view carries a tag, whose
			// string goes into the report.
			BaseFeedItem item = itemRef.get();
			View itemView = item != null ? item.getItemView() : null;
			if(itemView!=null&&itemView.getTag()!=null) {
				Log.d("pzyfff", "onLoaded " + newsItem.getSlotId() + ".." + itemView.getTag().toString());
				ReportHelper.reportEventWithTypes(newsItem.cmd, 9, 303, itemView.getTag().toString(), "ad_link_onLoaded", newsItem.getSlotId());
			}
			// Stored before the holder check, so a later bind of the same item finds the ad and
			// skips loading.
			newsItem.bindAdModel(ad);
            BaseFeedItem holder = itemRef.get();
            if (holder == null) {
                return;
            }

            // Hands the holder, with no extra payload, to its page provider's update once the ad
            // is on the item.
            holder.getPageProvider().update(holder, null);
        }

        @Override
        public void onAdFailed(String errorMessage) {
            if(sMethodTrampoline != null){TrampolineResult result = sMethodTrampoline.invoke(1, 17942, this, new Object[]{errorMessage}, void.class);if(result.intercepted && !result.callOriginal){return;}}

			BaseFeedItem item = itemRef.get();
			View itemView = item != null ? item.getItemView() : null;
			if(itemView!=null&&itemView.getTag()!=null) {
				Log.d("pzyfff", "onLoadFailed " + newsItem.getSlotId() + ".." + itemView.getTag().toString());
				ReportHelper.reportEventWithTypes(newsItem.cmd, 9, 303, itemView.getTag().toString(), "ad_link_onLoadFailed", newsItem.getSlotId());
			}
            BaseFeedItem holder = itemRef.get();
            // Only a still-alive FeedAdCpcItem is refreshed; the item keeps no ad, so its next
            // bind tries to load again unless it is marked for delayed loading.
            if (holder instanceof FeedAdCpcItem) {
                ((FeedAdCpcItem) holder).refreshBanner(false);
            }
        }
    }

    /**
     * Listener given to bindView on the container path; each callback only checks the hook.
     */
    private static class AdExposureListener implements IMultiAdObject.ADEventListener {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public void onADExposed() {
            if(sMethodTrampoline != null){TrampolineResult result = sMethodTrampoline.invoke(1, 17939, this, new Object[0], void.class);if(result.intercepted && !result.callOriginal){return;}}

        }

        @Override
        public void onAdClick() {
			if(sMethodTrampoline != null){TrampolineResult result = sMethodTrampoline.invoke(1, 17938, this, new Object[0], void.class);if(result.intercepted && !result.callOriginal){return;}}
        }

        @Override
        public void onAdFailed(String message) {
            if(sMethodTrampoline != null){TrampolineResult result = sMethodTrampoline.invoke(1, 17940, this, new Object[]{message}, void.class);if(result.intercepted && !result.callOriginal){return;}}

        }
    }

    /**
     * Receives ADBanner state events for one row, holding the row weakly.
     */
    private static class BannerStateCallback implements ICliUtils.BannerStateListener {
        private Reference<BaseFeedItem> itemRef;
        public static MethodTrampoline sMethodTrampoline;

        private BannerStateCallback(BaseFeedItem feedItem) {
            itemRef = new WeakReference<>(feedItem);
        }

        @Override
        public void onADShown() {
            if(sMethodTrampoline != null){TrampolineResult result = sMethodTrampoline.invoke(1, 17943, this, new Object[0], void.class);if(result.intercepted && !result.callOriginal){return;}}

        }

        @Override
        public void onADDeliveredResult(boolean success, String message) {
            if(sMethodTrampoline != null){TrampolineResult result = sMethodTrampoline.invoke(1, 17944, this, new Object[]{success, message}, void.class);if(result.intercepted && !result.callOriginal){return;}}

        }

        @Override
        public void onADEventTriggered(int event, Bundle bundle) {
            if(sMethodTrampoline != null){TrampolineResult result = sMethodTrampoline.invoke(1, 17945, this, new Object[]{event, bundle}, void.class);if(result.intercepted && !result.callOriginal){return;}}


            // Any event that arrives while the holder is alive and its item carries a NativeFeedAd
            // is forwarded as a click with zero coordinates.
            BaseFeedItem holder = itemRef.get();
            if (holder == null) {
                return;
            }
            NewsItemModel itemData = holder.getItemData();
            if (itemData == null || itemData.getAdModel() == null) {
                return;
            }
            FeedAd feedAd = itemData.getAdModel();
            if (!(feedAd instanceof NativeFeedAd)) {
                return;
            }
            NativeFeedAd nativeFeedAd = (NativeFeedAd) feedAd;
            nativeFeedAd.onAdClicked(holder.getItemView(), 0, 0, 0, 0);
            // Event 3 additionally removes the row through the page provider at its bound
            // position.
            if (event == 3) {
                holder.getPageProvider().onDelete(holder, holder.getBoundPosition());
            }

        }
    }
}
