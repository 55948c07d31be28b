/*
 * Routes taps on feed items to their destination screens and sends exposure and click reports for
 * those items. A tap goes through navigationTo: it checks the network, lets the item's page
 * provider take the click, and hands "youqu" links to the plugin loader. Otherwise it packs the
 * model into a Bundle, resolves a route with parseSchemeUrl or ContentUtils, and opens it through
 * navigateTo. Exposure reports pass through reportDataShow, which moves work off the main thread
 * with ShowReportTask. Report paths let the page provider handle the event first and drop it once
 * the hosting activity is gone.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.framework.core.utils.ThreadHelper;
import com.norvarel.framework.router.IRouter;
import com.norvarel.framework.router.Router;
import com.norvarel.platform.datatracker.DataTracker;
import com.norvarel.qkui.toast.QkToast;
import com.norvarel.qukan.basic.AppConfig2;
import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.utils.FeedUrlUtils;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.utils.ContentUtils;
import com.norvarel.qukan.objectreader.object.QkJsonWriter;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.report.ReportHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述： 信息流条目的跳转与上报辅助方法
 */
public class FeedItemHelper {

    /**
     * Static hook checked at the start of every method here except safeReportShow. When it is set
     * and its result is supported and not pass-through, the method returns the hook's result (or
     * just returns, for void methods) and skips its own body.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Uses the model's landing link as the target URL and passes no view. The extra Bundle is
     * added to the router after the standard fields.
     */
    public static void navigationTo(BaseFeedItem item, NewsItemModel itemModel, Bundle extra) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 18059, null, new Object[]{item, itemModel, extra}, Void.TYPE);
            if (trampolineResult.isSupported && !trampolineResult.passThrough) {
                return;
            }
        }
        navigationTo(item, itemModel.getLandLink(), itemModel, null, extra);
    }

    /**
     * Same as the overload above, with no extra Bundle.
     */
    public static void navigationTo(BaseFeedItem item, NewsItemModel itemModel) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 18060, null, new Object[]{item, itemModel}, Void.TYPE);
            if (trampolineResult.isSupported && !trampolineResult.passThrough) {
                return;
            }
        }
        navigationTo(item, itemModel.getLandLink(), itemModel, null, null);
    }

    /**
     * 处理路由跳转
     */
    public static void navigationTo(BaseFeedItem item, String url, NewsItemModel itemModel, View view, Bundle data) {
        // The checks run in a fixed order: network, page provider, "youqu" scheme, then routing.
        // Each of the first three can end the call early.
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 18063, null, new Object[]{item, url, itemModel, view, data}, Void.TYPE);
            if (trampolineResult.isSupported && !trampolineResult.passThrough) {
                return;
            }
        }
        // The network check comes first, so an offline tap shows only a toast. It never reaches
        // the page provider or the click report.
        if (!NetworkUtil.isNetworkConnected(App.get())) {
            QkToast.show(App.get(), "当前网络不给力，请检查网络");
            return;
        }
        // When the page provider reports that it handled the click, the click is still reported,
        // but no route is built.
        if (item.getPageProvider().onItemClick(item, itemModel)) {
            reportItemClick(item, itemModel);
            return;
        }

        // A "youqu" link is handed off in full and skips the read flag, the Bundle and the click
        // report.
        if (handleYouquScheme(item.getContext(), url)) {
            return;
        }

        // The model is flagged read before any route is built. This happens even if navigateTo
        // later drops the navigation because the activity is gone.
        itemModel.setRead(true);
        Bundle bundle = new Bundle();
        bundle.putParcelable("field_news_item_element", QkJsonWriter.toQkJsonObject(itemModel));
        bundle.putString("field_content_id", itemModel.getId());
        // This field_url comes from the model. For an http landing link, resolveTargetUrl runs
        // later and overwrites it with the link itself.
        if (!TextUtils.isEmpty(itemModel.url)) {
            bundle.putString("field_url", itemModel.getUrl());
        }
        bundle.putString("channel_id", itemModel.getTrueCid());
        // resolveTargetUrl writes extra keys into the same bundle before with(bundle) attaches it.
        // So typed query parameters travel with the standard fields. The route is opened with
        // request code 100.
        IRouter iRouter = Router.build(resolveTargetUrl(url, itemModel, bundle)).with(bundle).requestCode(100);
        if (data != null) {
            iRouter.with(data);
        }
        // Navigation runs before the click report. Both check the activity, so a finishing
        // activity gets neither.
        navigateTo(item, iRouter);
        reportItemClick(item, itemModel);
    }

    /**
     * Returns true only for a non-empty URL starting with "youqu", after passing it to
     * FeedUrlUtils.reloadPlugin. Null or empty input returns false, and callers then continue
     * normal routing.
     */
    public static boolean handleYouquScheme(Context context, String url) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 18064, null, new Object[]{context, url}, Boolean.TYPE);
            if (trampolineResult.isSupported && !trampolineResult.passThrough) {
                return (Boolean) trampolineResult.result;
            }
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.startsWith("youqu")) {
            FeedUrlUtils.reloadPlugin(context, url);
            return true;
        }
        return false;
    }

    /**
     * 解析目标地址
     */
    private static String resolveTargetUrl(String url, NewsItemModel itemModel, Bundle bundle) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(10, 18066, null, new Object[]{url, itemModel, bundle}, String.class);
            if (trampolineResult.isSupported && !trampolineResult.passThrough) {
                return (String) trampolineResult.result;
            }
        }
        // A recognised scheme URL takes precedence. Null from parseSchemeUrl means an unrecognised
        // or null URL, and the route is then derived from the model by ContentUtils.
        String schemeTgtUrl = parseSchemeUrl(url, bundle);
        if (schemeTgtUrl != null) {
            return schemeTgtUrl;
        }

        return ContentUtils.getUrlByModel(itemModel);
    }

    /**
     * 解析 http 及 qkan://app 开头的地址，参数写入 bundle
     */
    private static String parseSchemeUrl(String url, Bundle bundle) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(10, 18067, null, new Object[]{url, bundle}, String.class);
            if (trampolineResult.isSupported && !trampolineResult.passThrough) {
                return (String) trampolineResult.result;
            }
        }
        if (url != null && url.startsWith("http")) {
            bundle.putString("field_url", url);
            return "qkan://app/web";
        }

        // The http check runs first, so this branch only sees URLs that do not start with "http".
        if (url != null && url.startsWith("qkan://app")) {
            int cid = 0;
            int ctype = 0;
            if (url.startsWith("qkan://app/main")) {
                try {
                    Uri uri = Uri.parse(url);
                    String cidStr = uri.getQueryParameter("field_target_cid");
                    if (!TextUtils.isEmpty(cidStr)) {
                        String ctypeStr = uri.getQueryParameter("field_target_c_type");
                        cid = Integer.parseInt(cidStr);
                        ctype = Integer.parseInt(ctypeStr);
                    }
                } catch (Exception ignore) {
                }
                // A cid of 0 means no usable target, so nothing is written and the bundle keeps
                // any existing values for these keys.
                if (cid != 0) {
                    bundle.putInt("field_target_cid", cid);
                    bundle.putInt("field_target_c_type", ctype);
                }
            } else {
                try {
                    Uri uri = Uri.parse(url);
                    for (String p : uri.getQueryParameterNames()) {
                        String v = uri.getQueryParameter(p);
                        if (TextUtils.isEmpty(v)) {
                            continue;
                        }
                        try {
                            putTypedParam(bundle, p, v);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (url.contains("?")) {
                return url.substring(0, url.indexOf("?"));
            }
            return url;
        }

        // Null tells resolveTargetUrl to fall back to the model-derived URL.
        return null;
    }

    /**
     * The value's prefix chooses the Bundle type, and the rest of the string is parsed. For
     * example, "long_type_12" gives putLong(key, 12L). A value with no known prefix is stored
     * unchanged as a String. Parse failures throw to the caller, which logs them.
     */
    private static void putTypedParam(Bundle bundle, String key, String v) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(10, 18068, null, new Object[]{bundle, key, v}, Void.TYPE);
            if (trampolineResult.isSupported && !trampolineResult.passThrough) {
                return;
            }
        }
        // The prefixes are tested in this order, and the first match wins. "str_type_" lets a
        // value that starts with another prefix stay a String: "str_type_int_type_1" stores the
        // String "int_type_1".
        if (v.startsWith("byte_type_")) {
            bundle.putByte(key, Byte.valueOf(v.substring("byte_type_".length())));
        } else if (v.startsWith("short_type_")) {
            bundle.putShort(key, Short.valueOf(v.substring("short_type_".length())));
        } else if (v.startsWith("int_type_")) {
            bundle.putInt(key, Integer.parseInt(v.substring("int_type_".length())));
        } else if (v.startsWith("long_type_")) {
            bundle.putLong(key, Long.parseLong(v.substring("long_type_".length())));
        } else if (v.startsWith("float_type_")) {
            bundle.putFloat(key, Float.valueOf(v.substring("float_type_".length())));
        } else if (v.startsWith("double_type_")) {
            bundle.putDouble(key, Double.valueOf(v.substring("double_type_".length())));
        } else if (v.startsWith("boolean_type_")) {
            bundle.putBoolean(key, Boolean.valueOf(v.substring("boolean_type_".length())));
        } else if (v.startsWith("char_type_")) {
            // Stores only the first character after the prefix. "char_type_xy" stores 'x', and an
            // empty suffix throws StringIndexOutOfBoundsException.
            bundle.putChar(key, v.charAt("char_type_".length()));
        } else if (v.startsWith("str_type_")) {
            bundle.putString(key, v.substring("str_type_".length()));
        } else {
            bundle.putString(key, v);
        }
    }

    /**
     * Forwards to the four-argument overload with report type 603.
     */
    public static void reportDataShow(BaseFeedItem item, NewsItemModel itemModel, int position) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 18069, null, new Object[]{item, itemModel, position}, Void.TYPE);
            if (trampolineResult.isSupported && !trampolineResult.passThrough) {
                return;
            }
        }
        reportDataShow(item, itemModel, position, 603);
    }

    public static void reportDataShow(BaseFeedItem item, NewsItemModel itemModel, int position, int reportType) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 18070, null, new Object[]{item, itemModel, position, reportType}, Void.TYPE);
            if (trampolineResult.isSupported && !trampolineResult.passThrough) {
                return;
            }
        }
        // A null item is ignored before the page provider is consulted. A null model is only
        // checked later, after the thread hop.
        if (item == null) {
            return;
        }

        // 允许 showCallback 自行处理曝光上报
        if (item.getPageProvider().reportDataShow(item, itemModel, position, reportType)) {
            return;
        }

        // On the main thread the report is re-run on the ThreadHelper executor through
        // ShowReportTask. The page provider is therefore asked a second time on the worker thread
        // before the report is built.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // 主线程中转到后台线程执行上报
            ThreadHelper.getInstance().getExecutor().execute(new ShowReportTask(item, itemModel, position, reportType));
            return;
        }

        // Reached only off the main thread.
        if (itemModel == null) {
            return;
        }

        if (isActivityGone(item)) {
            // 已经销毁了的 Activity 直接放弃调用
            return;
        }

        // Sends the page's report command, the report type, the item's label cid as a string, the
        // content id and the JSON built from the model and position.
        ReportHelper.reportClickEventWithExtra(getReportCmd(item), reportType, String.valueOf(item.getLabelCid()),
                itemModel.getId(),
                buildReportJson(item, itemModel, position)
        );
    }

    /**
     * Used by ShowReportTask so that an exception thrown on the worker thread is swallowed. It is
     * logged only when AppConfig2 allows logging.
     */
    static final void safeReportShow(BaseFeedItem item, NewsItemModel itemModel, int position, int reportType) {
        try {
            reportDataShow(item, itemModel, position, reportType);
        } catch (Exception e) {
            if (AppConfig2.isLoggable()) {
                Log.e("RvBaseFeedItem", "reportDataShow: ", e);
            }
        }
    }

    /**
     * Builds the exposure extension JSON. Any exception, including a null item or model, is
     * printed and the JSON built so far is returned, possibly "{}".
     */
    public static String buildReportJson(BaseFeedItem item, NewsItemModel itemModel, int position) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 18071, null, new Object[]{item, itemModel, position}, String.class);
            if (trampolineResult.isSupported && !trampolineResult.passThrough) {
                return (String) trampolineResult.result;
            }
        }
        JSONObject extJson = new JSONObject();
        try {
            // putOpt leaves a key out when its value is null, so missing model fields are simply
            // absent from the JSON.
            extJson.putOpt("pv_id", itemModel.fromPvId);
            extJson.putOpt("al_id", itemModel.getAlgorithmId());
            extJson.putOpt("op", itemModel.refreshOp);
            extJson.putOpt("refresh_num", itemModel.refreshTimes);
            extJson.putOpt("refresh_position", position);
            extJson.putOpt("show_type", itemModel.getCoverShowType());
            extJson.putOpt("content_type", itemModel.getContentType());
            extJson.putOpt("c_type", item.getLabelType());
            extJson.putOpt("tf_from", itemModel.getTfFrom());
            // Recommended items are tagged "relation_recommend", and all others
            // "normal_recommend".
            extJson.putOpt("expose_source", itemModel.isRecommend ? "relation_recommend" : "normal_recommend");
            extJson.putOpt("tpl_id", itemModel.getTplId());
            extJson.putOpt("content_id", itemModel.getId());
            extJson.putOpt("topic_id", itemModel.getTopic_id());
            // trackId is added only when non-empty, album_id only for a positive collection id,
            // and play_form is always 2.
            if (!TextUtils.isEmpty(itemModel.trackId)) {
                extJson.put("trackId", itemModel.trackId);
            }
            if (itemModel.getCollectionId() > 0) {
                extJson.put("album_id", itemModel.getCollectionId());
            }
            extJson.put("play_form", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extJson.toString();
    }

    /**
     * Asks the item's page provider for its report command, so the item must be non-null.
     */
    public static int getReportCmd(BaseFeedItem item) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 18072, null, new Object[]{item}, Integer.TYPE);
            if (trampolineResult.isSupported && !trampolineResult.passThrough) {
                return (Integer) trampolineResult.result;
            }
        }
        return item.getPageProvider().getReportCmd();
    }

    public static String getReportChannelName(BaseFeedItem item) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 18073, null, new Object[]{item}, String.class);
            if (trampolineResult.isSupported && !trampolineResult.passThrough) {
                return (String) trampolineResult.result;
            }
        }
        // Four specific report commands map to fixed channel names. Any other command falls back
        // to the item's label name.
        int i = getReportCmd(item);
        if (i == 1001) {
            return "news";
        }

        if (i == 2001) {
            return "video";
        }

        if (i == 16681058) {
            return "recommend";
        }

        if (i == 16681087) {
            return "lock_from";
        }

        return item.getLabelName();
    }

    /**
     * Gone means there is no activity or the activity is finishing. The item itself must be
     * non-null.
     */
    public static boolean isActivityGone(BaseFeedItem item) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 18074, null, new Object[]{item}, Boolean.TYPE);
            if (trampolineResult.isSupported && !trampolineResult.passThrough) {
                return (Boolean) trampolineResult.result;
            }
        }
        Activity activity = item.getActivity();
        return activity == null || activity.isFinishing();
    }

    /**
     * 视图点击上报
     */
    public static void reportItemClick(BaseFeedItem item, NewsItemModel itemModel) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 18075, null, new Object[]{item, itemModel}, Void.TYPE);
            if (trampolineResult.isSupported && !trampolineResult.passThrough) {
                return;
            }
        }
        // Null input is ignored. The page provider can handle the click itself and receives the
        // item's bound position.
        if (item == null || itemModel == null) return;

        // 允许 showCallback 自行处理内容项点击上报
        if (item.getPageProvider().reportItemClick(item, itemModel, item.getBoundPosition())) {
            return;
        }

        // Nothing is tracked once the activity is null or finishing.
        if (isActivityGone(item)) {
            // 已经销毁了的 Activity 直接放弃调用
            return;
        }

        // The map mixes String values with the Integer play_form 2, passed to the tracker as-is.
        Map extendMap = new HashMap<>();
        extendMap.put("content_type", String.valueOf(itemModel.getContentType()));
        extendMap.put("c_type", item.getLabelType());
        extendMap.put("tf_from", itemModel.getTfFrom());
        extendMap.put("tpl_id", itemModel.getTplId());
        extendMap.put("from_type", "item_click");
        extendMap.put("play_form", 2);
        extendMap.put("content_id", itemModel.getId());
        extendMap.put("topic_id", itemModel.getTopic_id());
        // Every item click is tracked with these same page, module, action and topic values. Only
        // extendMap varies.
        DataTracker.newInnoEvent()
                .event("click")
                .platform("android")
                .page("news_feed")
                .module("news_feed")
                .action("feed_item_click")
                .topic("log_newsfeedsdk_qtt_client")
                .extendInfo(extendMap)
                .track();
    }

    /**
     * 子视图点击上报
     */
    public static void reportChildViewClick(BaseFeedItem item, NewsItemModel itemModel, int triggerItemPosition, int clickTrigger, boolean needFollowExt) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 18076, null, new Object[]{item, itemModel, triggerItemPosition, clickTrigger, needFollowExt}, Void.TYPE);
            if (trampolineResult.isSupported && !trampolineResult.passThrough) {
                return;
            }
        }
        // Unlike reportItemClick, this path does not consult the page provider.
        if (itemModel == null || item == null) {
            return;
        }

        if (isActivityGone(item)) {
            // 已经销毁了的 Activity 直接放弃调用
            return;
        }

        // Puts author, member, content and channel ids. putOpt leaves out null values, and a JSON
        // failure keeps the fields added so far.
        JSONObject extention = new JSONObject();
        try {
            extention.putOpt("author_id", itemModel.getAuthorId());
            extention.putOpt("member_id", itemModel.getMemberId());
            extention.putOpt("content_id", itemModel.getId());
            extention.putOpt("channel", itemModel.channelId);

            //是否需要是否关注字段
            if (needFollowExt) {
                // Adds is_follow as 1 or 0 only when the caller asks for it.
                extention.putOpt("is_follow", itemModel.isFollow() ? 1 : 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Passes the caller's trigger position and click trigger as the event types and the
        // extension as a JSON string.
        ReportHelper.reportEventWithTypes(getReportCmd(item), triggerItemPosition, clickTrigger, null, null, extention.toString());
    }

    /**
     * Opens the built route from the item's host and does nothing once the activity is gone.
     */
    public static void navigateTo(BaseFeedItem item, IRouter iRouter) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 18078, null, new Object[]{item, iRouter}, Void.TYPE);
            if (trampolineResult.isSupported && !trampolineResult.passThrough) {
                return;
            }
        }
        if (isActivityGone(item)) {
            // 已经销毁了的 Activity 直接放弃调用
            return;
        }

        Activity activity = item.getActivity();
        Fragment fragment = item.getFragment();
        // An attached fragment is preferred over the activity. A fragment that is null or not
        // added falls back to the activity.
        if (fragment != null && fragment.isAdded()) {
            iRouter.go(fragment);
        } else {
            iRouter.go(activity);
        }
    }

    /**
     * Public entry to parseSchemeUrl: it fills the bundle and returns the route, or null for an
     * unrecognised or null URL.
     */
    public static String parseRouteUrl(String url, Bundle bundle) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 18080, null, new Object[]{url, bundle}, String.class);
            if (trampolineResult.isSupported && !trampolineResult.passThrough) {
                return (String) trampolineResult.result;
            }
        }
        return parseSchemeUrl(url, bundle);
    }

    public static boolean isLandscape(BaseFeedItem item) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 18081, null, new Object[]{item}, Boolean.TYPE);
            if (trampolineResult.isSupported && !trampolineResult.passThrough) {
                return (Boolean) trampolineResult.result;
            }
        }
        // A null item, a missing activity or a finishing activity counts as not landscape.
        Activity activity = item == null ? null : item.getActivity();
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        // Only the two fixed landscape constants from the requested orientation count. Any other
        // requested value, such as a sensor-driven one, returns false.
        int orientation = activity.getRequestedOrientation();
        return orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
    }

    public static int getScreenWidth(BaseFeedItem item) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 18082, null, new Object[]{item}, Integer.TYPE);
            if (trampolineResult.isSupported && !trampolineResult.passThrough) {
                return (Integer) trampolineResult.result;
            }
        }
        // When the activity requests landscape, ScreenUtil's height value is returned instead of
        // its width.
        if (isLandscape(item)) {
            return ScreenUtil.getScreenHeight(item.getContext());
        }
        return ScreenUtil.getScreenWidth(item.getContext());
    }

    public static boolean markItemRead(BaseFeedItem item) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 18083, null, new Object[]{item}, Boolean.TYPE);
            if (trampolineResult.isSupported && !trampolineResult.passThrough) {
                return (Boolean) trampolineResult.result;
            }
        }
        // Also checks isDestroyed, which isActivityGone does not. Returns false without touching
        // the model when the activity is unusable.
        Activity activity = item.getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }

        NewsItemModel model = item.getItemData();
        Bundle data = new Bundle();
        // Flags the bound model as read and sets fp to 1, then reports true.
        model.setRead(true);
        model.fp = 1;
        data.putInt("field_news_from", 1);
        data.putParcelable("field_news_item_element", QkJsonWriter.toQkJsonObject(model));
        data.putString("channel_id", model.getTrueCid());
        data.putInt("field_label_container_cid", item.getContainerCid());
        return true;
    }

}
