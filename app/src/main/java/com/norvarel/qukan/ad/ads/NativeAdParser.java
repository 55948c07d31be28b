/*
 * Requests one native ad for a slot and turns the server's JSON reply into a flat JSONObject
 * handed to an AdCallback. The constructor starts loading at once: loadAd builds a URL, ADSLoader
 * fetches it on a worker thread, and the response handler copies the "ext" and "rtb" fields into
 * adData. It then sends the reply to parseBaiduAd or parseCommonAd according to "union". The
 * chosen parser adds its own keys to the same adData and ends with exactly one onSuccess or
 * onFailure call. When sMethodTrampoline is set, each method first passes its arguments to
 * invoke() and returns early if the result is intercepted and callOriginal is false.
 */
package com.norvarel.qukan.ad.ads;

import android.content.Context;
import android.text.TextUtils;

import com.norvarel.framework.core.log.AppLog;
import com.norvarel.qukan.ad.ADExtraParamsModel;
import com.norvarel.qukan.ad.AdTypeEnum;
import com.norvarel.qukan.ad.ads.net.ADSLoader;
import com.norvarel.qukan.ad.ads.utils.AdRequestHelper;
import com.norvarel.qukan.ad.report.AdsReportModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import org.json.JSONArray;
import org.json.JSONObject;

public class NativeAdParser {

    /**
     * Shared by every instance; when null, every method runs its own body directly.
     */
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Used only for the log line written when loadAd gets a null slot id.
     */
    private final String logTag = "adeaz-nativeview";

    /**
     * 回调，广告请求成功或失败
     */
    private AdCallback callback;

    /**
     * 广告渠道
     */
    private String adType = "2";

    /**
     * 广告数据，json对象
     */
    private JSONObject adData;

    /**
     * rtb扩展内容
     */
    private String needTrace;
    /**
     * Taken from the nested "rtb" JSON string together with needTrace and appMd5.
     */
    private String appName;
    private String appMd5;

    /**
     * 广告内容
     */
    private JSONObject content = null;

    /**
     * 广告展示上报地址
     */
    private JSONArray viewShowLogUrls = null;

    /**
     * 广告点击上报地址
     */
    private JSONArray viewClickLogUrls = null;

    /**
     * 图片值
     */
    private String imageUrl = null;

    /**
     * icon地址
     */
    private String iconUrl = null;

    /**
     * 标题
     */
    private String title;

    /**
     * 描述
     */
    private String desc;

    /**
     * 点击地址
     */
    private String clickUrl = null;

    /**
     * This field and the ones below it are filled only by parseCommonAd; deeplinkCurl comes from
     * "dp_curl".
     */
    private String deeplinkUrl = null;

    private String deeplinkCurl = null;

    private String packageName = null;

    /**
     * May stay null when the reply has no "app" object; packageName and downloadUrl are then never
     * set.
     */
    private JSONObject appInfo = null;

    private String downloadUrl = null;

    /**
     * 其他上报的地址
     */
    private JSONArray extUrls;


    /**
     * 初始化数据
     *
     * @param context  上下文，用于拼接请求参数
     * @param position 广告位id
     * @param callback 广告回调
     * @param model 广告额外参数
     */
    public NativeAdParser(Context context, String position, AdCallback callback, ADExtraParamsModel model) {
        // Assigned before loadAd runs, because the response can arrive on another thread as soon
        // as the request is queued.
        this.callback = callback;
        // One object per parser collects the ext keys and the parser keys, and the finished object
        // is what the callback receives.
        adData = new JSONObject();
        loadAd(context, position, model);
    }


    private void loadAd(Context context, String slotId, ADExtraParamsModel model) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 15582, this, new Object[]{context, slotId, model}, void.class);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }
        // With a null slot id the method only logs, and neither callback method is ever called.
        if (slotId != null) {
            // 请求广告
            String url = AdRequestHelper.buildAdUrl(slotId, context, model);
            // The load is asynchronous, so onSuccess and onError below run on an ADSLoader pool
            // thread, not on the caller's thread.
            ADSLoader.getInstance().load(url, new ADSLoader.ResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    if (sMethodTrampoline != null) {
                        // Here "this" is the anonymous ResponseCallback, not the parser.
                        TrampolineResult result1 = sMethodTrampoline.invoke(1, 15585, this, new Object[]{result}, void.class);
                        if (result1.intercepted && !result1.callOriginal) {
                            return;
                        }
                    }
                    try {
                        // A body that is not JSON, such as the "http code:404" text HttpUtils
                        // returns for non-200 replies, throws here and ends in onFailure at the
                        // outer catch.
                        JSONObject jsonResult = new JSONObject(result);
                        String union = jsonResult.optString("union");

                        JSONObject extInfo = jsonResult.optJSONObject("ext");
                        if (extInfo != null) {
                            adType = extInfo.optString("ad_type");
                            String rtb = extInfo.optString("rtb");
                            // "rtb" holds JSON encoded as a string, so it needs a second parse; an
                            // empty string skips this and leaves the three fields null.
                            if (!TextUtils.isEmpty(rtb)) {
                                try {
                                    JSONObject rtbInfo = new JSONObject(rtb);
                                    needTrace = rtbInfo.optString("needTrace");
                                    appName = rtbInfo.optString("appname");
                                    appMd5 = rtbInfo.optString("appmd5");
                                } catch (Exception e) {

                                    // A malformed rtb string still yields definite values, so the
                                    // parse failure does not reach the outer catch.
                                    needTrace = "0";
                                    appName = "";
                                    appMd5 = "";
                                }
                            }
                        }

                        // Android's JSONObject.put removes the key for a null value, so when ext
                        // or rtb is absent these keys are missing rather than null.
                        adData.put("ext_ad_type", adType);
                        adData.put("ext_need_trace", needTrace);
                        adData.put("ext_app_name", appName);
                        adData.put("ext_app_md5", appMd5);


                        // Only the BaiDu union value gets the reduced tracking-only parse; every
                        // other value falls to the generic creative parse.
                        AdTypeEnum type = AdTypeEnum.parseByType(union);
                        switch (type) {
                            case BaiDu:
                                parseBaiduAd(jsonResult);
                                break;
                            default:
                                parseCommonAd(jsonResult);
                                break;
                        }
                    } catch (Exception e) {
                        callback.onFailure("");
                    }
                }

                @Override
                public void onError(Exception error) {
                    if (sMethodTrampoline != null) {
                        TrampolineResult result = sMethodTrampoline.invoke(1, 15586, this, new Object[]{error}, void.class);
                        if (result.intercepted && !result.callOriginal) {
                            return;
                        }
                    }
                    callback.onFailure("");
                }
            });
        } else {
            AppLog.d(logTag, "need slotid but find null");
        }
    }


    //解析百度广告
    private void parseBaiduAd(JSONObject jsonDataResult) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 15583, this, new Object[]{jsonDataResult}, void.class);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }
        try {
            content = jsonDataResult.optJSONObject("content");
            if (content == null) {
                callback.onFailure("");
                return;
            }
            // An empty content object is rejected in the same way as a missing one.
            if (content.length() <= 0) {
                callback.onFailure("");
                return;
            }
            // This id comes from content.appId, while the report model below takes "adid" from the
            // top level of the reply.
            String adId = content.optString("appId");
            String slotId = content.optString("slotid");

            String union = jsonDataResult.optString("union");
            String lAdType = jsonDataResult.optString("l");
            adData.put("ad_type", union);
            adData.put("adid", adId);
            adData.put("slotid", slotId);
            adData.put("l_ad_type", lAdType);

            JSONArray impJsonArray = content.optJSONArray("imp");
            String[] impUrls = null;
            // impUrls stays null when "imp" is missing or empty; for ["u1","u2"] it becomes a
            // two-element array in the same order.
            if (impJsonArray != null && impJsonArray.length() > 0) {
                int len = impJsonArray.length();
                impUrls = new String[len];
                for (int i = 0; i < len; i++) {
                    impUrls[i] = impJsonArray.optString(i);
                }
            }

            String slotid = jsonDataResult.optString("slotid");
            String adid = jsonDataResult.optString("adid");
            String pvid = jsonDataResult.optString("pvid");
            String ad_type = jsonDataResult.optString("union");
            // Built only from top-level reply fields plus the impression URLs.
            AdsReportModel model = new AdsReportModel(slotid, adid, pvid, ad_type, impUrls);
            adData.put("report_model", model.toJSON());
            callback.onSuccess(adData);
        } catch (Exception e) {
            callback.onFailure("");
        }
    }


    /**
     * Copies the creative (text, images, click and deeplink URLs, app download info, tracking URL
     * arrays) into fields and into adData, then reports success.
     */
    private void parseCommonAd(JSONObject jsonDataResult) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 15584, this, new Object[]{jsonDataResult}, void.class);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }
        try {
            content = jsonDataResult.optJSONObject("content");
            if (content == null) {
                callback.onFailure("");
                return;
            }

            if (content.length() <= 0) {
                callback.onFailure("");
                return;
            }

            String union = jsonDataResult.optString("union");
            String lAdType = jsonDataResult.optString("l");
            this.imageUrl = content.optString("url");
            this.iconUrl = content.optString("icon_url");
            this.title = content.optString("title");
            this.desc = content.optString("desc");
            this.viewShowLogUrls = content.optJSONArray("imp");
            this.viewClickLogUrls = content.optJSONArray("clk");
            this.clickUrl = content.optString("c_url");
            this.deeplinkUrl = content.optString("dp_url");
            this.deeplinkCurl = content.optString("dp_curl");
            this.appInfo = content.optJSONObject("app");
            if (appInfo != null) {
                this.packageName = appInfo.optString("package_name");
                this.downloadUrl = appInfo.optString("download_url");
            }

            // optString gives "" for a missing key, so an absent "icon_url" falls back to the main
            // image URL; for example url "a.jpg" with no icon_url yields icon "a.jpg".
            if (TextUtils.isEmpty(iconUrl)) {
                iconUrl = imageUrl;
            }

            // Arrays fetched with optJSONArray are null when absent, and the matching adData keys
            // are then dropped by put.
            extUrls = content.optJSONArray("ext_urls");

            JSONArray videoStartUrls = content.optJSONArray("down_urls");
            JSONArray videoEndUrls = content.optJSONArray("inst_urls");
            JSONArray videoDownStartUrls = content.optJSONArray("down_start_urls");
            // A missing "action" defaults to 1.
            int videoAction = content.optInt("action", 1);
            String videoType = content.optString("type");

            // 保存上报等需要的一些标志
            adData.put("title", this.title);
            adData.put("desc", this.desc);
            adData.put("image", this.imageUrl);
            adData.put("icon", this.iconUrl);
            adData.put("viewShowLogUrl", this.viewShowLogUrls);
            adData.put("viewClickLogUrl", this.viewClickLogUrls);
            adData.put("c_url", this.clickUrl);
            adData.put("dp_url", this.deeplinkUrl);
            adData.put("dp_curl", this.deeplinkCurl);
            adData.put("package_name", this.packageName);
            adData.put("download_url", this.downloadUrl);

            adData.put("ad_type", union);
            adData.put("l_ad_type", lAdType);

            //其他上报地址扩充
            adData.put("ext_urls", this.extUrls);

            //视频上报
            adData.put("video_action", videoAction);
            adData.put("video_type", videoType);
            adData.put("video_down_start_urls", videoDownStartUrls);
            // The keys are renamed on copy: "down_urls" is stored as video_down_urls and
            // "inst_urls" as video_inst_urls.
            adData.put("video_down_urls", videoStartUrls);
            adData.put("video_inst_urls", videoEndUrls);
            callback.onSuccess(adData);
        } catch (Exception e) {
            // Any JSONException from put ends in failure, so the callback never receives a partly
            // filled success.
            callback.onFailure("");
        }
    }

}
