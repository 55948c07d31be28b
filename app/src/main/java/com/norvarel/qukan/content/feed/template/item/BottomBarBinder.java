/*
 * Fills a news card's bottom bar with a type tag, play count, source, relative time and delete
 * button. The constructor takes a per-page color model from a static weak cache and reads the UI
 * switch once. bind records compact mode, runs the five apply steps on the bar's config object and
 * writes the config back with time and source shown or hidden. Every method except the constructor
 * first offers its call to the static sMethodTrampoline and skips its own body when the result is
 * intercepted without fallThrough. applyTruncatedSource reads the compact flag from the last bind,
 * so its result depends on that call.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.norvarel.feed.news.R;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.qukan.bizswitch.SwitchApi;
import com.norvarel.qukan.bizswitch.model.FeaturesItemModel;
import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.widgets.TplNewsBottomBar;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.model.base.ContentTypeColorModel;
import com.norvarel.qukan.content.supportap.ContentSwitch;
import com.norvarel.qukan.content.utils.RelativeTimeUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 新闻卡片底栏（{@link TplNewsBottomBar}）的绑定逻辑。
 *
 * <p>负责所有字符串/样式决策：阅读数、来源、时间tips、类型标签、删除按钮。
 *
 * <p>{@link #modelCache} 以所在 Fragment（无则为 Activity）为键缓存 {@link ContentTypeColorModel}，
 * 同一页面内的实例共用一份。底栏配置通过 {@link TplNewsBottomBar#getConfig()} 取得，
 * 修改后再写回。
 */
public class BottomBarBinder {
    /**
     * When set, each method passes its arguments here first. An intercepted result without
     * fallThrough replaces the method's own work, and resolveColorModel and getDialectTips return
     * its returnValue instead.
     */
    public static MethodTrampoline sMethodTrampoline;
    private final ContentTypeColorModel colorModel;
    private final boolean showDivider;
    /**
     * Read once in the constructor, so a later change of the feed-card UI switch affects only
     * binders created afterwards.
     */
    private final boolean apEnabled;
    private TplNewsBottomBar bottomBar;
    /**
     * Set by every bind call. It is true only for a non-null item whose feed_show_type is 1, and
     * in that mode time and source text are blanked.
     */
    private boolean isCompactMode;
    /**
     * Keys are held weakly, so a page's entry disappears once its Fragment or Activity is no
     * longer reachable. All binders of one page share the cached model.
     */
    private static Map<Object, ContentTypeColorModel> modelCache = new WeakHashMap();

    public BottomBarBinder(BaseFeedItem baseFeedItem, TplNewsBottomBar bar, boolean showDivider) {
        this.bottomBar = bar;
        // Resolved once per binder. A later change to the preference reaches a page only after its
        // cache entry is gone, because the cache is checked first.
        this.colorModel = resolveColorModel(baseFeedItem);
        this.showDivider = showDivider;
        this.apEnabled = ContentSwitch.getInstance().isFeedCardUiOptEnabled();
    }

    /**
     * 取得所在页面的 ContentTypeColorModel，没有缓存时从偏好设置读取。
     */
    private static ContentTypeColorModel resolveColorModel(BaseFeedItem item) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(10, 18018, null, new Object[]{item}, ContentTypeColorModel.class);
            if (result.intercepted && !result.fallThrough) {
                return (ContentTypeColorModel) result.returnValue;
            }
        }
        ContentTypeColorModel model = null;
        // The Fragment is preferred as the key, so different fragments of one Activity keep
        // separate models. A card without a Fragment falls back to its Activity.
        Object key = item.getFragment();
        if (key == null) {
            key = item.getActivity();
        }
        model = modelCache.get(key);
        if (model == null) {
            // Parsed only on a cache miss. If parsing gives null, a default-constructed model is
            // cached instead, so the preference is not read again for that page.
            model = ContentTypeColorModel.fromJSON(
                    (String) PreferenceUtil.getParam((Context) App.get(), "key_content_type_color", (Object) ""));
            if (model == null) {
                model = new ContentTypeColorModel();
            }
            modelCache.put(key, model);
        }
        return model;
    }

    /**
     * 将数据绑定到底栏。
     *
     * @param item       当前新闻项数据
     * @param hideBottom 为 true 时隐藏时间和来源
     */
    public void bind(NewsItemModel item, boolean hideBottom) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 18019, this, new Object[]{item, new Boolean(hideBottom)}, Void.TYPE);
            if (result.intercepted && !result.fallThrough) {
                return;
            }
        }
        // Must be set before applyBottomBar runs, because applySource and applyTimeTips read it.
        isCompactMode = item != null && item.feed_show_type == 1;

        // 取得底栏当前配置，修改后再写回
        TplNewsBottomBar.BarConfig config = bottomBar.getConfig();

        // All text fields are filled even when hideBottom is true, since the flags below only
        // control visibility. setConfig is called in both branches so the edited config reaches
        // the bar.
        applyBottomBar(config, item, colorModel);

        if (hideBottom) {
            config.setTimeShown(false);
            config.setFromShown(false);
            bottomBar.setConfig(config);
            return;
        }

        config.setTimeShown(true);
        config.setFromShown(true);
        bottomBar.setConfig(config);
    }

    /**
     * 将所有底栏字段（类型标签、阅读数、来源、时间tips和删除按钮）写入配置。
     */
    private void applyBottomBar(TplNewsBottomBar.BarConfig config, NewsItemModel item, ContentTypeColorModel colorModel) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 18020, this, new Object[]{config, item, colorModel}, Void.TYPE);
            if (result.intercepted && !result.fallThrough) {
                return;
            }
        }
        // Each step writes its own fields of config (type, comment, from, time, delete), so no
        // step depends on another's output.
        applyTipsTag(config, item, colorModel);
        applyReadCount(config, item);
        applySource(config, item);
        applyTimeTips(config, item);
        applyUnlike(config, item);
    }

    /**
     * 根据 unlikeEnable 设置删除按钮是否显示。
     */
    private void applyUnlike(TplNewsBottomBar.BarConfig config, NewsItemModel item) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 18021, this, new Object[]{config, item}, Void.TYPE);
            if (result.intercepted && !result.fallThrough) {
                return;
            }
        }
        // Any value other than 1, including 0, hides the delete button.
        if (item.getUnlikeEnable() == 1) {
            config.setDeleteShown(true);
        } else {
            config.setDeleteShown(false);
        }
    }

    /**
     * 计算并应用时间tips。
     */
    private void applyTimeTips(TplNewsBottomBar.BarConfig config, NewsItemModel item) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 18022, this, new Object[]{config, item}, Void.TYPE);
            if (result.intercepted && !result.fallThrough) {
                return;
            }
        }
        int contentType = item.getContentType();
        // For content type 5 and for "active" items, the tips string goes into the time slot.
        // applyTipsTag clears the type text for both, so the tips appear only once.
        if (contentType == 5) {
            // 直接使用item的tips
            config.setTimeText(item.getTips());
            return;
        }
        if ("active".equals(item.getType())) {
            // 活动：直接使用item的tips
            config.setTimeText(item.getTips());
            return;
        }
        // Compact cards show no time at all, and the time color is left unchanged.
        if (isCompactMode) {
            config.setTimeText(null);
            return;
        }
        // 标准：使用相对时间
        Date nowDate = new Date();
        // showTime is in seconds and is scaled to milliseconds, so 90 becomes 90000. When
        // publishTime is non-empty, it is parsed as a millisecond count and takes precedence.
        Date showDate = new Date(item.getShowTime() * 1000L);
        Date publishDate = !TextUtils.isEmpty(item.publishTime)
                ? new Date(Long.valueOf(item.publishTime).longValue())
                : showDate;
        String timeTips = RelativeTimeUtils.formatRelativeTime(nowDate, publishDate);
        config.setTimeText(timeTips);
        // The color is overridden only here, on the relative-time path with the switch on. The
        // earlier returns keep whatever color the config already carries.
        if (apEnabled) {
            config.setTimeColor(0xFF969998);
        }
    }

    /**
     * 如果有值，则将来源/出处配置到底栏。
     */
    private void applySource(TplNewsBottomBar.BarConfig config, NewsItemModel item) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 18023, this, new Object[]{config, item}, Void.TYPE);
            if (result.intercepted && !result.fallThrough) {
                return;
            }
        }
        String from = item.getSource();
        // Null sources, whitespace-only sources and content type 14 get empty text rather than
        // being hidden, because visibility is decided in bind.
        if (isCompactMode || from == null || TextUtils.isEmpty(from.trim()) || item.getContentType() == 14) {
            config.setFromText("");
        } else {
            // 如有需要则截断来源
            if (from.length() > 10) {
                from = from.substring(0, 10) + "...";
            }
            config.setFromText(from);
        }
        // Applied after either branch, including the one that empties the text.
        if (apEnabled) {
            config.setFromColor(0xFF969998);
        }
    }

    /**
     * 如果有值，则将阅读数配置到底栏。
     */
    private void applyReadCount(TplNewsBottomBar.BarConfig config, NewsItemModel item) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 18024, this, new Object[]{config, item}, Void.TYPE);
            if (result.intercepted && !result.fallThrough) {
                return;
            }
        }
        if (apEnabled) {
            config.setCommentColor(0xFF969998);
        }
        // Only template 101010 shows a count, with a suffix appended, so a read count of "1.2万"
        // shows "1.2万播放". Every other template gets empty text.
        if (item.getTplId() == 101010 && !TextUtils.isEmpty(item.getReadCountShow())) {
            config.setCommentText(item.getReadCountShow() + "播放");
        } else {
            config.setCommentText("");
        }
    }

    /**
     * 计算类型标签，方言tips（isSwitchOn检查）优先于通用tips。
     */
    private void applyTipsTag(TplNewsBottomBar.BarConfig config, NewsItemModel item, ContentTypeColorModel colorModel) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 18025, this, new Object[]{config, item, colorModel}, Void.TYPE);
            if (result.intercepted && !result.fallThrough) {
                return;
            }
        }
        int contentType = item.getContentType();
        String tips = item.getTips();
        boolean dialectEnabled = ContentSwitch.isSwitchOn("config_feed_video_dialect_tips");
        // Reset first so that no early return below leaves an icon set by an earlier bind of the
        // same config.
        config.setTypeIconRes(0);

        // This must stay before the type 3/5/12 clear below; otherwise a dialect tip for type 3
        // could never be shown. This path shows no type icon.
        if (contentType == 3 && dialectEnabled) {
            List<String> dialectTips = getDialectTips();
            // The tips must equal one configured dialect string exactly. A null or empty list
            // falls through to the general rules, where type 3 then clears the text.
            if (dialectTips != null && dialectTips.size() > 0 && dialectTips.contains(tips)) {
                applyTipsColors(config, item, colorModel, contentType);
                config.setTypeText(tips);
                return;
            }
        }

        // 类型 3、5、12：清除类型文本
        if (contentType == 3 || contentType == 5 || contentType == 12) {
            config.setTypeText(null);
            return;
        }

        if (TextUtils.isEmpty(tips)) {
            config.setTypeText(null);
            return;
        }

        // 活动tips：设置 null
        if ("active".equals(item.getType())) {
            config.setTypeText(null);
            return;
        }

        // Reached only for content types other than 3, 5 and 12 whose tips are non-empty and whose
        // item type is not "active".
        applyTipsColors(config, item, colorModel, contentType);
        config.setTypeText(tips);

        // Only the exact tip "热门" with the switch on gets the hot icon. Setting 0 otherwise keeps
        // the icon cleared.
        if (apEnabled && TextUtils.equals(tips, "热门")) {
            config.setTypeIconRes(R.drawable.icon_feed_card_hot_tag);
        } else {
            config.setTypeIconRes(0);
        }
    }

    /**
     * 计算并设置tips的文本颜色和背景颜色。
     */
    private void applyTipsColors(TplNewsBottomBar.BarConfig config, NewsItemModel item,
                                 ContentTypeColorModel colorModel, int contentType) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 18026, this, new Object[]{config, item, colorModel, new Integer(contentType)}, Void.TYPE);
            if (result.intercepted && !result.fallThrough) {
                return;
            }
        }
        // The text and background colors both start from the same page color for this content
        // type, which is passed to the item's two getters.
        config.setTypeColor(item.getTipsColorInt(
                colorModel.getContentTypeColor(contentType)));
        config.setTypeBackgroundColor(item.getTipsBgColorInt(
                colorModel.getContentTypeColor(contentType)));
    }

    /**
     * 从功能配置中读取支持的方言tips列表；配置缺失或格式不符时返回 null。
     */
    public List<String> getDialectTips() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 18027, this, new Object[0], List.class);
            if (result.intercepted && !result.fallThrough) {
                return (List<String>) result.returnValue;
            }
        }
        // Any exception thrown while reading the feature yields null rather than propagating into
        // binding.
        try {
            FeaturesItemModel config = ServiceManager.getService(SwitchApi.class)
                    .getFeature("config_feed_video_dialect_tips");
            // Each missing level (no feature, no config object, no "tips" member) ends in null.
            JsonObject jsonObject = config == null ? null : config.getConfig();
            JsonElement tips = jsonObject == null ? null : jsonObject.get("tips");

            if (tips == null) {
                return null;
            }
            if (!tips.isJsonArray()) {
                return null;
            }
            JsonArray jsonArray = tips.getAsJsonArray();
            // Stays null for an empty array, so an empty list is never returned and callers see
            // null instead.
            List<String> dialectTips = null;
            for (JsonElement e : jsonArray) {
                // One invalid element discards the whole list. For example, ["a", 1] returns null
                // because 1 is not a string.
                if (!e.isJsonPrimitive()) {
                    return null;
                }
                JsonPrimitive primitive = e.getAsJsonPrimitive();
                if (!primitive.isString()) {
                    return null;
                }
                if (dialectTips == null) {
                    dialectTips = new ArrayList<>();
                }
                dialectTips.add(primitive.getAsString());
            }
            return dialectTips;
        } catch (Exception e) {
            // 忽略，容错
            return null;
        }
    }

    /**
     * 将来源截断为指定长度，写入配置并同步到底栏。
     */
    public void applyTruncatedSource(TplNewsBottomBar.BarConfig config, NewsItemModel item, int maxLength) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 18028, this, new Object[]{config, item, new Integer(maxLength)}, Void.TYPE);
            if (result.intercepted && !result.fallThrough) {
                return;
            }
        }
        // Unlike applySource, content type 14 is not blanked. The result goes straight to the bar
        // through setFrom as well as into config, and isCompactMode comes from the last bind.
        String from = item.getSource();
        if (isCompactMode || from == null || TextUtils.isEmpty(from.trim())) {
            config.setFromText("");
            bottomBar.setFrom("");
        } else {
            // maxLength is chosen by the caller, so 4 turns "ABCDEF" into "ABCD...".
            if (from.length() > maxLength) {
                from = from.substring(0, maxLength) + "...";
            }
            config.setFromText(from);
            bottomBar.setFrom(from);
        }
    }
}
