/*
 * Picks a view template id for each feed item and builds item views through a SparseArray of
 * per-id factories. One instance, created lazily through SingletonHolder, fills that table in its
 * constructor and then reads a template version and a video flag from the "feed_tpl" feature
 * switch. resolveTemplateId prefers an item's own positive id, else classifies it by type, cover
 * layout, content type and channel, and turns any nonzero unregistered id into 101000;
 * createItemView looks an id up and asks its factory for the item. Every method besides the
 * constructor first hands the call to a static MethodTrampoline when one is set.
 */
package com.norvarel.qukan.content.feed.template;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.qukan.bizswitch.SwitchApi;
import com.norvarel.qukan.bizswitch.model.FeaturesItemModel;
import com.norvarel.qukan.content.feed.recommend.factory.NewsItemViewFactory;
import com.norvarel.qukan.content.feed.recommend.factory.VideoItemViewFactory;
import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.template.base.ItemFactory;
import com.norvarel.qukan.content.feed.template.factories.InterestCardHolderFactory;
import com.norvarel.qukan.content.feed.template.factories.DividerViewHolderFactory;
import com.norvarel.qukan.content.feed.template.factories.LiveCardHolderFactory;
import com.norvarel.qukan.content.feed.template.factories.BigCardHolderFactory;
import com.norvarel.qukan.content.feed.template.factories.FeedOptionItemFactory;
import com.norvarel.qukan.content.feed.template.factories.LeftPicFeedItemFactory;
import com.norvarel.qukan.content.feed.template.factories.BottomBarNewsItemFactory;
import com.norvarel.qukan.content.feed.template.factories.BigPicNewsItemHolderFactory;
import com.norvarel.qukan.content.feed.template.factories.NewsBigPicItemFactory;
import com.norvarel.qukan.content.feed.template.factories.CompactTextNewsItemFactory;
import com.norvarel.qukan.content.feed.template.factories.ConfiguredNewsItemFactory;
import com.norvarel.qukan.content.feed.template.factories.DefaultNewsItemFactory;
import com.norvarel.qukan.content.feed.template.factories.ExpandableTextNewsItemFactory;
import com.norvarel.qukan.content.feed.template.factories.MorePicItemFactory;
import com.norvarel.qukan.content.feed.template.factories.GroupNewsItemFactory;
import com.norvarel.qukan.content.feed.template.factories.ImageNewsItemFactory;
import com.norvarel.qukan.content.feed.template.factories.NoPicNewsItemFactory;
import com.norvarel.qukan.content.feed.template.factories.NewsRightPicItemFactory;
import com.norvarel.qukan.content.feed.template.factories.MultiTypeNewsItemFactory;
import com.norvarel.qukan.content.feed.template.factories.ShortVideoItemFactory;
import com.norvarel.qukan.content.feed.template.factories.PlainNewsItemFactory;
import com.norvarel.qukan.content.feed.template.factories.PlayableNewsItemFactory;
import com.norvarel.qukan.content.feed.template.factories.AttentionLiveHolderFactory;
import com.norvarel.qukan.content.feed.template.factories.AttentionAuthorHolderFactory;
import com.norvarel.qukan.content.feed.template.factories.VideoNewsItemFactory;
import com.norvarel.qukan.content.feed.template.factories.VideoTypeNewsItemFactory;
import com.norvarel.qukan.content.feed.template.factories.CircleCardItemFactory;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class FeedTemplateManager {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * True only when "videoOpt" in the feed_tpl config equals 1; set once while the singleton is
     * built, so later switch changes are not seen.
     */
    private boolean videoOptEnabled;

    /**
     * Returns the value cached at construction, or the trampoline's value when it intercepts
     * without calling the original.
     */
    public boolean isVideoOptEnabled() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 17722, this, new Object[0], boolean.class);
            if (patch.intercepted && !patch.callOriginal) {
                return (Boolean) patch.returnValue;
            }
        }
        return videoOptEnabled;
    }

    /**
     * Template version from the feed_tpl config, assigned once in the constructor.
     */
    private String tplVersion;

    /**
     * Each missing piece along the way, whether the feature, its config, the version element, a
     * failed conversion or an empty result, yields the default "0.6.3".
     */
    private String loadTplVersion() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(2, 17724, this, new Object[0], String.class);
            if (patch.intercepted && !patch.callOriginal) {
                return (String) patch.returnValue;
            }
        }
        SwitchApi api = ServiceManager.getService(SwitchApi.class);

        FeaturesItemModel feature = api.getFeature("feed_tpl");
        String defaultVersion = "0.6.3";
        if (feature == null) {
            return defaultVersion;
        }
        JsonObject config = feature.getConfig();
        if (config == null) {
            return defaultVersion;
        }
        JsonElement version = config.get("");
        if (version == null) {
            return defaultVersion;
        }
        // getAsString can throw when the element is not a plain value, such as a nested object;
        // the catch routes that case to the default.
        try {
            String v = version.getAsString();
            if (!TextUtils.isEmpty(v)) {
                return v;
            }
        } catch (Throwable e) {
            // fall back to the default version
        }
        return defaultVersion;
    }

    /**
     * Reads the same feed_tpl feature as loadTplVersion; a missing feature, config or "videoOpt"
     * element gives false.
     */
    private boolean loadVideoOptEnabled() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(2, 17725, this, new Object[0], boolean.class);
            if (patch.intercepted && !patch.callOriginal) {
                return (Boolean) patch.returnValue;
            }
        }
        SwitchApi api = ServiceManager.getService(SwitchApi.class);
        FeaturesItemModel feature = api.getFeature("feed_tpl");
        if(feature == null){
            return false;
        }
        JsonObject config = feature.getConfig();
        if (config == null) {
            return false;
        }

        JsonElement enable = config.get("videoOpt");
        if (enable == null){
            return false;
        }

        // getAsInt accepts a number or a numeric string, so 1 and "1" both give true; 2 gives
        // false, and a non-numeric value throws and is caught as false.
        try {
            return enable.getAsInt() == 1;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Template id to the factory that builds its view; SparseArray avoids boxing the int keys.
     * Appended to only in the constructor and read by createItemView and resolveTemplateId.
     */
    private SparseArray<ItemFactory<NewsItemModel>> templateFactories = new SparseArray<>();

    /**
     * Private so instances come only from SingletonHolder. Keys are not appended in ascending
     * order (101011 comes before 101009), which SparseArray.append tolerates by falling back to a
     * sorted insert, so lookups still find every id.
     */
    private FeedTemplateManager() {
        templateFactories.append(101000, new DividerViewHolderFactory());
        templateFactories.append(101001, new NewsRightPicItemFactory());
        templateFactories.append(101002, new MorePicItemFactory());
        templateFactories.append(101003, new BigPicNewsItemHolderFactory());
        templateFactories.append(101004, new NoPicNewsItemFactory());
        // Several ids share a factory class, e.g. 101001 and 101005 both get
        // NewsRightPicItemFactory; each id still has its own instance, and createItem receives the
        // id so a factory can vary by it.
        templateFactories.append(101005, new NewsRightPicItemFactory());
        templateFactories.append(101006, new BigPicNewsItemHolderFactory());
        templateFactories.append(101007, new BigPicNewsItemHolderFactory());
        templateFactories.append(101008, new MorePicItemFactory());

        templateFactories.append(101011, new ImageNewsItemFactory());
        templateFactories.append(101012, new VideoNewsItemFactory());

        templateFactories.append(101009, new BigCardHolderFactory());
        templateFactories.append(101015, new DefaultNewsItemFactory());
        templateFactories.append(101010, new ShortVideoItemFactory());
        templateFactories.append(101014, new PlainNewsItemFactory());

        templateFactories.append(101101, new LeftPicFeedItemFactory());
        templateFactories.append(101102, new ExpandableTextNewsItemFactory());
        templateFactories.append(101103, new ConfiguredNewsItemFactory());
        templateFactories.append(101104, new CompactTextNewsItemFactory());
        templateFactories.append(101017, new BottomBarNewsItemFactory());
        templateFactories.append(101018, new PlayableNewsItemFactory());
        templateFactories.append(101013, new NewsBigPicItemFactory());

        templateFactories.append(101201, new AttentionAuthorHolderFactory());
        templateFactories.append(101202, new AttentionLiveHolderFactory());

        templateFactories.append(101019, new InterestCardHolderFactory());
        templateFactories.append(101203, new GroupNewsItemFactory());
        templateFactories.append(101204, new LiveCardHolderFactory());
        templateFactories.append(101205, new CircleCardItemFactory());
        templateFactories.append(101301, new VideoItemViewFactory());
        templateFactories.append(101303, new NewsItemViewFactory());

        // Three ids map to MultiTypeNewsItemFactory, each with a separate instance.
        templateFactories.append(101311, new MultiTypeNewsItemFactory());
        templateFactories.append(101310, new MultiTypeNewsItemFactory());
        templateFactories.append(101312, new MultiTypeNewsItemFactory());

        templateFactories.append(101313, new FeedOptionItemFactory());

        templateFactories.append(101314, new VideoTypeNewsItemFactory());
        templateFactories.append(101315, new VideoTypeNewsItemFactory());

        // Both settings are read after the table is filled and only here, so they reflect the
        // feature switch as it stood when getInstance first created the instance.
        tplVersion = loadTplVersion();
        videoOptEnabled = loadVideoOptEnabled();
    }

    private static class SingletonHolder {
        public static MethodTrampoline sMethodTrampoline;
        /**
         * Built on the first access to this holder class, which getInstance triggers.
         */
        private static FeedTemplateManager INSTANCE = new FeedTemplateManager();
    }

    /**
     * Returns the lazily created single instance, or the trampoline's value when it intercepts
     * without calling the original.
     */
    public static FeedTemplateManager getInstance() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(9, 17726, null, new Object[0], FeedTemplateManager.class);
            if (patch.intercepted && !patch.callOriginal) {
                return (FeedTemplateManager) patch.returnValue;
            }
        }
        return SingletonHolder.INSTANCE;
    }

    /**
     * Builds a LayoutInflater from the parent's context, so parent must not be null, then
     * delegates to the three-argument version.
     */
    public BaseFeedItem createItemView(int type, ViewGroup parent) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 17727, this, new Object[]{new Integer(type), parent},
                    BaseFeedItem.class);
            if (patch.intercepted && !patch.callOriginal) {
                return (BaseFeedItem) patch.returnValue;
            }
        }
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return createItemView(type, parent, inflater);
    }

    public BaseFeedItem createItemView(int type, ViewGroup parent, LayoutInflater inflater) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 17728, this,
                    new Object[]{new Integer(type), parent, inflater}, BaseFeedItem.class);
            if (patch.intercepted && !patch.callOriginal) {
                return (BaseFeedItem) patch.returnValue;
            }
        }
        // An id with no registered factory, including 0, returns null rather than a placeholder;
        // resolveTemplateId is what maps nonzero unknown ids to 101000.
        ItemFactory<NewsItemModel> factory = templateFactories.get(type);
        if (factory == null) {
            return null;
        }
        // Timing runs only when isDebug() is true; otherwise start stays 0 and is not read.
        long start = 0;
        if (isDebug()) {
            start = SystemClock.elapsedRealtime();
        }
        BaseFeedItem item = factory.createItem(inflater, parent, type);
        if (isDebug()) {
            // Logs the created item's template id and the elapsed milliseconds measured with
            // elapsedRealtime.
            Log.i("RvBaseFeedItem", item.getTplId() + "|getItem: use time:" + (SystemClock.elapsedRealtime() - start));
        }
        return item;
    }

    /**
     * Returns 0 when no template applies; any other id without a factory becomes 101000, the
     * divider factory's id. Example: an item with no own id, coverShowType "4", contentType 3 and
     * channel "15" classifies to 101020, which is unregistered, so 101000 is returned; 101016 for
     * channel "3" ends the same way.
     */
    public int resolveTemplateId(NewsItemModel newsItemModel, String channel) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 17729, this, new Object[]{newsItemModel, channel}, int.class);
            if (patch.intercepted && !patch.callOriginal) {
                return (Integer) patch.returnValue;
            }
        }
        int tplId = getTemplateId(newsItemModel, channel);
        if (tplId != 0) {
            if (templateFactories.get(tplId) == null) {
                tplId = 101000;
            }
            return tplId;
        } else {
            return 0;
        }
    }

    /**
     * A null item gives 0; a positive id already on the item wins over classification, so an item
     * carrying tplId 101301 is returned as is.
     */
    private int getTemplateId(NewsItemModel news, String channel) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(2, 17730, this, new Object[]{news, channel}, int.class);
            if (patch.intercepted && !patch.callOriginal) {
                return (Integer) patch.returnValue;
            }
        }
        if (news == null) {
            return 0;
        }

        if (news.getTplId() > 0) {
            return news.getTplId();
        }

        return classifyTemplateId(news, channel);
    }

    /**
     * Public entry that ignores the item's own id; news must not be null. Ads are handled before
     * coverShowType is checked, then the cover layout string picks a branch, refined by content
     * type and channel.
     */
    public int classifyTemplateId(NewsItemModel news, String channel) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 17731, this, new Object[]{news, channel}, int.class);
            if (patch.intercepted && !patch.callOriginal) {
                return (Integer) patch.returnValue;
            }
        }
        int tplId;
        // Every ad gets 101015 whatever its cover layout, and an ad with an empty title style is
        // changed in place to a default style and fr of 1, so the caller's model is mutated.
        if (TextUtils.equals(news.getType(), "ad")) {
            if (TextUtils.isEmpty(news.getAdTitleStyle())) {
                //adTitleStyle没返回时，走默认值ad_title_style。fr同理
                news.setAdTitleStyle("ad_title_style");
                news.setAdFr(1);
            }

            tplId = 101015;
            return tplId;
        }
        // Without a cover layout the result is 0 even for type "short_video", since the
        // short_video check lives only in the switch default.
        if (news.getCoverShowType() == null) {
            return 0;
        }
        switch (news.getCoverShowType()) {
            // Content types 2 and 12 give 101008, anything else 101002; both ids are registered to
            // MorePicItemFactory.
            case "3":
                if (news.getContentType() == 2
                        || news.getContentType() == 12) {
                    tplId = 101008;
                } else {
                    tplId = 101002;
                }
                break;
            // Layouts "1" and "2" share a branch: content type 3 gives 101005, others 101001, both
            // handled by NewsRightPicItemFactory.
            case "2":
            case "1":
                if (news.getContentType() == 3) {
                    tplId = 101005;
                } else {
                    tplId = 101001;
                }
                break;
            case "4":
                // Types 2 and 12 give 101007, types other than 3 give 101003; type 3 is split by
                // channel below.
                switch (news.getContentType()) {
                    case 12:
                    case 2:
                        tplId = 101007;
                        break;
                    case 3:
                        // Channel "15" gives 101020, channel "3" gives 101016, any other channel
                        // including null gives 101006; TextUtils.equals treats null versus text as
                        // unequal.
                        if (TextUtils.equals(channel, "15")) {
                            tplId = 101020;
                        } else if(!TextUtils.equals(channel, "3")){
                            tplId = 101006;
                        } else {
                            tplId = 101016;
                        }
                        break;
                    default:
                        tplId = 101003;
                }
                break;
            case "6":
                tplId = 101004;
                break;
            // Layout "13" gives 101013 in channel "3" and 101010 in every other channel.
            case "13":
                if(!TextUtils.equals(channel, "3")){
                    tplId = 101010;
                }else {
                    tplId = 101013;
                }
                break;
            // Any other layout string, such as "5", yields 101014 only for short_video items and 0
            // otherwise.
            default:
                if ("short_video".equals(news.getType())) {
                    tplId = 101014;
                } else {
                    tplId = 0;
                }
        }

        return tplId;
    }

    /**
     * Reports App.isDebug() unless the trampoline intercepts; createItemView checks it twice per
     * item, once before and once after creation.
     */
    public static boolean isDebug() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(9, 17733, null, new Object[0], boolean.class);
            if (patch.intercepted && !patch.callOriginal) {
                return (Boolean) patch.returnValue;
            }
        }
        return App.isDebug();
    }
}
