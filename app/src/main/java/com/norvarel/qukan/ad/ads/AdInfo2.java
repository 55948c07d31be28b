/*
 * Holds one ad parsed from a JSON object and carries out what the ad does when it is shown or
 * clicked: firing tracking pings, opening a deep link or web page, or downloading, checking and
 * installing an APK. fromJson fills the fields, and reportShow and handleClick are the entry
 * points; handleClick tries the deep link first and otherwise builds the click link in
 * handleAction, which either routes to a web page or starts a download. A download goes through
 * resumeDownload as a byte-range request handled by BreakPointDownloadHandler, which can fall back
 * to a plain downloadFile request. Either path reports to the DownloadResponseHandler built in
 * download, whose notifyResult copies, checks and installs the file and informs the
 * DownloadCallback. Pings run as PingTask jobs on ThreadHelper workers, and most methods first
 * offer the call to the static sMethodTrampoline, which may answer in their place.
 */
package com.norvarel.qukan.ad.ads;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.norvarel.framework.core.log.AppLog;
import com.norvarel.framework.core.security.Md5Util;
import com.norvarel.framework.core.utils.AppUtils;
import com.norvarel.framework.core.utils.ConvertUtils;
import com.norvarel.framework.core.utils.FileUtil;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.framework.core.utils.ThreadHelper;
import com.norvarel.framework.http.napi.AbstractHttpClient;
import com.norvarel.framework.http.napi.Configure;
import com.norvarel.framework.http.napi.HttpRequest;
import com.norvarel.framework.http.napi.HttpRequestHandler;
import com.norvarel.framework.http.napi.HttpResponse;
import com.norvarel.framework.http.napi.Method;
import com.norvarel.framework.http.napi.handler.FileDownloadHandler;
import com.norvarel.framework.http.napi.util.IoUtils2;
import com.norvarel.framework.http.support.BreakPointFile;
import com.norvarel.framework.router.Router;
import com.norvarel.qukan.ad.AdTypeEnum;
import com.norvarel.qukan.ad.BrowserUtils;
import com.norvarel.qukan.ad.report.AdsReportModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Mutable ad model plus click and download logic; the fields are filled by fromJson through the
 * setters and then read by the click, ping and download code of the same instance.
 */
public class AdInfo2 {
    /**
     * Shared by every instance; when non-null, each guarded method hands it its arguments and may
     * return its result instead of running its own body.
     */
    public static MethodTrampoline sMethodTrampoline;
    
    private String title;
    private String desc;
    private String icon;
    private String image;
    private String cUrl;
    private String dpUrl;
    private String dpCurl;
    private String downloadUrl;
    private String packageName;
    private String adType;
    private String lAdType;
    private String adId;
    private String slotId;

    /**
     * File name taken from ext_app_name; handleAction keeps only its last path segment and appends
     * ".apk", falling back to the MD5 of cUrl when it is empty.
     */
    private String apkName;
    /**
     * Hex digest from ext_app_md5; when non-empty, the downloaded APK must match it, compared
     * case-insensitively, or it is deleted before installing.
     */
    private String expectedMd5;

    /**
     * Non-null while a download started by download is running or was interrupted; while set, an
     * existing APK file is not taken as complete and handleAction downloads again.
     */
    private String downloadingUrl = null;
    /**
     * Last percentage passed to onProgress, so repeated values from the progress callback are sent
     * only once; -1 makes the first value, even 0, always differ.
     */
    private int lastProgress = -1;
    
    private String[] viewShowLogUrls;
    private String[] viewClickLogUrls;
    
    /**
     * Set by reportShow before its pings are sent, so the show URLs of one instance are pinged at
     * most once, even if the view is shown again.
     */
    private boolean clicked;
    /**
     * True only when ext_need_trace is exactly "1"; passed on to the web page as field_need_trace.
     */
    private boolean needTrace;
    private String[] extUrls;

    /**
     * Raw value from JSON; getExtAdType narrows it to the range 2 to 6.
     */
    private int extAdType;
    /**
     * Image URL first, then each non-empty entry of ext_urls, in JSON order.
     */
    private List<String> trackingUrls;

    private String[] videoDownStartUrls;
    private String[] videoInstUrls;
    private String[] videoDownUrls;
    /**
     * Read by handleAction: 0, which is also the optInt default when the key is missing, starts an
     * APK download; any other value opens the link in the web page.
     */
    private int videoAction;
    private String videoType;
    private AdsReportModel reportModel;
    
    /**
     * Receives download progress and outcome; every use below checks it for null first, so with no
     * callback the download and install still run silently.
     */
    private DownloadCallback callback;
    
    public static AdInfo2 fromJson(JSONObject dataObject) {
        if (sMethodTrampoline != null) {
            // When a trampoline is set and reports the call handled without proceeding, its result
            // is returned and the rest of the method is skipped; the same guard opens most methods
            // in this file.
            TrampolineResult __result = sMethodTrampoline.invoke(9, 15480, null, new Object[] { dataObject }, AdInfo2.class);
            if (__result.handled && !__result.proceed) {
                return (AdInfo2) __result.result;
            }
        }
        
        AdInfo2 obj = new AdInfo2();
        // A null JSON object yields null rather than an empty ad, so callers must check the
        // result.
        if (dataObject == null) {
            return null;
        }
        obj.setTitle(dataObject.optString("title"));
        obj.setDesc(dataObject.optString("desc"));
        obj.setIcon(dataObject.optString("icon"));
        obj.setImage(dataObject.optString("image"));

        obj.setCUrl(dataObject.optString("c_url"));
        obj.setDpUrl(dataObject.optString("dp_url"));
        obj.setDpCurl(dataObject.optString("dp_curl"));
        obj.setDownloadUrl(dataObject.optString("download_url"));
        obj.setPackageName(dataObject.optString("package_name"));
        obj.setAdType(dataObject.optString("ad_type"));
        obj.setLAdType(dataObject.optString("l_ad_type"));
        obj.setAdId(dataObject.optString("adid"));
        obj.setSlotId(dataObject.optString("slotid"));
        // The report model is parsed only when the key is present; otherwise getReportModel
        // returns null.
        if (dataObject.has("report_model")) {
            obj.reportModel = AdsReportModel.parse(dataObject.optJSONObject("report_model"));
        }

        // Built here rather than read from JSON: the image URL plus the non-empty ext_urls
        // entries, so an ad with image "a.jpg" and ext_urls ["", "b"] ends with ["a.jpg", "b"].
        List<String> trackingUrls = new ArrayList<>();
        String imageUrl = obj.getImage();
        if (!TextUtils.isEmpty(imageUrl)) {
            trackingUrls.add(imageUrl);
        }

        // Each URL array is copied entry by entry into a String array of the same length; a
        // missing or empty JSON array leaves the field null, which reportShow and reportClick
        // treat as nothing to send.
        JSONArray showLogUrlArray = dataObject.optJSONArray("viewShowLogUrl");
        if (showLogUrlArray != null && showLogUrlArray.length() > 0) {
            String[] viewShowLogUrls = new String[showLogUrlArray.length()];
            for (int j = 0; j < viewShowLogUrls.length; j++) {
                String viewShowLog = showLogUrlArray.optString(j);
                viewShowLogUrls[j] = viewShowLog;
            }
            obj.setViewShowLogUrls(viewShowLogUrls);
        }

        JSONArray clickLogUrlAcitve = dataObject.optJSONArray("viewClickLogUrl");
        if (clickLogUrlAcitve != null && clickLogUrlAcitve.length() > 0) {
            String[] viewClickLogUrls = new String[clickLogUrlAcitve.length()];
            for (int j = 0; j < viewClickLogUrls.length; j++) {
                String viewClickLog = clickLogUrlAcitve.optString(j);
                viewClickLogUrls[j] = viewClickLog;
            }
            obj.setViewClickLogUrls(viewClickLogUrls);
        }

        // A missing or empty ext_ad_type becomes 2, the same value getExtAdType uses for anything
        // outside 2 to 6.
        String extAdType = dataObject.optString("ext_ad_type");
        if (TextUtils.isEmpty(extAdType)) {
            obj.setExtAdType(2);
        } else {
            obj.setExtAdType(ConvertUtils.parseInt(extAdType));
        }
        obj.setNeedTrace(dataObject.optString("ext_need_trace"));
        obj.setApkName(dataObject.optString("ext_app_name"));
        obj.setExpectedMd5(dataObject.optString("ext_app_md5"));
        // Unlike the tracking list, extUrls keeps empty entries, so its length always equals the
        // JSON array length.
        JSONArray extUrlsAcitve = dataObject.optJSONArray("ext_urls");
        if (extUrlsAcitve != null && extUrlsAcitve.length() > 0) {
            String[] extUrls = new String[extUrlsAcitve.length()];
            for (int j = 0; j < extUrls.length; j++) {
                String extUrl = extUrlsAcitve.optString(j);
                extUrls[j] = extUrl;
                if (!TextUtils.isEmpty(extUrl)) {
                    trackingUrls.add(extUrl);
                }
            }
            obj.setExtUrls(extUrls);
        }
        obj.setTrackingUrls(trackingUrls);

        //视频部分
        JSONArray videoDownUrlsAcitve = dataObject.optJSONArray("video_down_urls");
        if(videoDownUrlsAcitve!=null&&videoDownUrlsAcitve.length()>0){
            String[] videoDownUrls = new String[videoDownUrlsAcitve.length()];
            for (int j = 0; j < videoDownUrls.length; j++) {
                String videoDownUrl = videoDownUrlsAcitve.optString(j);
                videoDownUrls[j] = videoDownUrl;
            }
            obj.setVideoDownUrls(videoDownUrls);
        }
        JSONArray videoDownStartUrlsAcitve = dataObject.optJSONArray("video_down_start_urls");
        if(videoDownStartUrlsAcitve!=null&&videoDownStartUrlsAcitve.length()>0){
            String[] videoDownStartUrls = new String[videoDownStartUrlsAcitve.length()];
            for (int j = 0; j < videoDownStartUrls.length; j++) {
                String videoDownStartUrl = videoDownStartUrlsAcitve.optString(j);
                videoDownStartUrls[j] = videoDownStartUrl;
            }
            obj.setVideoDownStartUrls(videoDownStartUrls);
        }
        JSONArray videoInstUrlsAcitve = dataObject.optJSONArray("video_inst_urls");
        if(videoInstUrlsAcitve!=null&&videoInstUrlsAcitve.length()>0){
            String[] videoInstUrls = new String[videoInstUrlsAcitve.length()];
            for (int j = 0; j < videoInstUrls.length; j++) {
                String videoInstUrl = videoInstUrlsAcitve.optString(j);
                videoInstUrls[j] = videoInstUrl;
            }
            obj.setVideoInstUrls(videoInstUrls);
        }
        // optInt returns 0 for a missing key, so ads without video_action take the APK download
        // branch in handleAction.
        obj.setVideoAction(dataObject.optInt("video_action"));
        obj.setVideoType(dataObject.optString("video_type"));
        return obj;
    }

    public AdsReportModel getReportModel() {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 15481, this, new Object[0], AdsReportModel.class);
            if (__result.handled && !__result.proceed) {
                return (AdsReportModel) __result.result;
            }
        }
        
        return reportModel;
    }

    public String getTitle() {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 15483, this, new Object[0], String.class);
            if (__result.handled && !__result.proceed) {
                return (String) __result.result;
            }
        }
        
        return title;
    }

    public void setTitle(String title) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 15484, this, new Object[] { title }, Void.TYPE);
            if (__result.handled && !__result.proceed) {
                return;
            }
        }
        
        this.title = title;
    }

    public void setDesc(String desc) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 15486, this, new Object[] { desc }, Void.TYPE);
            if (__result.handled && !__result.proceed) {
                return;
            }
        }
        
        this.desc = desc;
    }

    public void setIcon(String icon) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 15488, this, new Object[] { icon }, Void.TYPE);
            if (__result.handled && !__result.proceed) {
                return;
            }
        }
        
        this.icon = icon;
    }

    public String getImage() {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 15489, this, new Object[0], String.class);
            if (__result.handled && !__result.proceed) {
                return (String) __result.result;
            }
        }
        
        return image;
    }

    public void setImage(String image) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 15490, this, new Object[] { image }, Void.TYPE);
            if (__result.handled && !__result.proceed) {
                return;
            }
        }
        
        this.image = image;
    }

    public void setViewShowLogUrls(String[] viewShowLogUrls) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 15492, this, new Object[] { viewShowLogUrls }, Void.TYPE);
            if (__result.handled && !__result.proceed) {
                return;
            }
        }
        
        this.viewShowLogUrls = viewShowLogUrls;
    }

    public void setViewClickLogUrls(String[] viewClickLogUrls) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 15494, this, new Object[] { viewClickLogUrls }, Void.TYPE);
            if (__result.handled && !__result.proceed) {
                return;
            }
        }
        
        this.viewClickLogUrls = viewClickLogUrls;
    }

    public void setCUrl(String cUrl) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 15496, this, new Object[] { cUrl }, Void.TYPE);
            if (__result.handled && !__result.proceed) {
                return;
            }
        }
        
        this.cUrl = cUrl;
    }

    public void setDpUrl(String dpUrl) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 15498, this, new Object[] { dpUrl }, Void.TYPE);
            if (__result.handled && !__result.proceed) {
                return;
            }
        }
        
        this.dpUrl = dpUrl;
    }

    public void setDpCurl(String dpCurl) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 15500, this, new Object[] { dpCurl }, Void.TYPE);
            if (__result.handled && !__result.proceed) {
                return;
            }
        }
        
        this.dpCurl = dpCurl;
    }

    public void setDownloadUrl(String downloadUrl) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 15502, this, new Object[] { downloadUrl }, Void.TYPE);
            if (__result.handled && !__result.proceed) {
                return;
            }
        }
        
        this.downloadUrl = downloadUrl;
    }

    public void setPackageName(String packageName) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 15504, this, new Object[] { packageName }, Void.TYPE);
            if (__result.handled && !__result.proceed) {
                return;
            }
        }
        
        this.packageName = packageName;
    }

    public String getAdType() {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 15505, this, new Object[0], String.class);
            if (__result.handled && !__result.proceed) {
                return (String) __result.result;
            }
        }
        
        return adType;
    }

    /**
     * Maps the ad type through AdTypeEnum: only the one case named in the switch returns its own
     * platform tag, and every other type, including unknown ones that parseByType maps elsewhere,
     * returns "hz".
     */
    public String getPlatform() {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 15506, this, new Object[0], String.class);
            if (__result.handled && !__result.proceed) {
                return (String) __result.result;
            }
        }
        
        AdTypeEnum adTypeEnum = AdTypeEnum.parseByType(adType);

        switch (adTypeEnum) {
            case BaiDu :
                return "baidu";
            default :
                return "hz";
        }
    }

    public void setAdType(String adType) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 15507, this, new Object[] { adType }, Void.TYPE);
            if (__result.handled && !__result.proceed) {
                return;
            }
        }
        
        this.adType = adType;
    }

    public String getLAdType() {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 15508, this, new Object[0], String.class);
            if (__result.handled && !__result.proceed) {
                return (String) __result.result;
            }
        }
        
        return lAdType;
    }

    public void setLAdType(String lAdType) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 15509, this, new Object[] { lAdType }, Void.TYPE);
            if (__result.handled && !__result.proceed) {
                return;
            }
        }
        
        this.lAdType = lAdType;
    }

    public void setAdId(String adId) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 15511, this, new Object[] { adId }, Void.TYPE);
            if (__result.handled && !__result.proceed) {
                return;
            }
        }
        
        this.adId = adId;
    }

    public String getSlotId() {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 15512, this, new Object[0], String.class);
            if (__result.handled && !__result.proceed) {
                return (String) __result.result;
            }
        }
        
        return slotId;
    }

    public void setSlotId(String slotId) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 15513, this, new Object[] { slotId }, Void.TYPE);
            if (__result.handled && !__result.proceed) {
                return;
            }
        }
        
        this.slotId = slotId;
    }

    public void setExtUrls(String[] extUrls) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 15514, this, new Object[] { extUrls }, Void.TYPE);
            if (__result.handled && !__result.proceed) {
                return;
            }
        }
        
        this.extUrls = extUrls;
    }

    /**
     * Clamps the stored value to the five accepted kinds: 4 is returned as 4, while 0, 1 or 7 are
     * all returned as 2.
     */
    public int getExtAdType() {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 15515, this, new Object[0], Integer.TYPE);
            if (__result.handled && !__result.proceed) {
                return (Integer) __result.result;
            }
        }
        
        switch (extAdType) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                return extAdType;
            default:
                return 2;
        }
    }

    public void setExtAdType(int extAdType) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 15517, this, new Object[] { extAdType }, Void.TYPE);
            if (__result.handled && !__result.proceed) {
                return;
            }
        }
        
        this.extAdType = extAdType;
    }

    public void setTrackingUrls(List<String> trackingUrls) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 15519, this, new Object[] { trackingUrls }, Void.TYPE);
            if (__result.handled && !__result.proceed) {
                return;
            }
        }
        
        this.trackingUrls = trackingUrls;
    }

    public void setVideoType(String videoType) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 15521, this, new Object[] { videoType }, Void.TYPE);
            if (__result.handled && !__result.proceed) {
                return;
            }
        }
        
        this.videoType = videoType;
    }

    public void setVideoAction(int videoAction) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 15523, this, new Object[] { videoAction }, Void.TYPE);
            if (__result.handled && !__result.proceed) {
                return;
            }
        }
        
        this.videoAction = videoAction;
    }

    public void setVideoDownStartUrls(String[] videoDownStartUrls) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 15525, this, new Object[] { videoDownStartUrls }, Void.TYPE);
            if (__result.handled && !__result.proceed) {
                return;
            }
        }
        
        this.videoDownStartUrls = videoDownStartUrls;
    }

    public void setVideoInstUrls(String[] videoInstUrls) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 15527, this, new Object[] { videoInstUrls }, Void.TYPE);
            if (__result.handled && !__result.proceed) {
                return;
            }
        }
        
        this.videoInstUrls = videoInstUrls;
    }

    public void setVideoDownUrls(String[] videoDownUrls) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 15529, this, new Object[] { videoDownUrls }, Void.TYPE);
            if (__result.handled && !__result.proceed) {
                return;
            }
        }
        
        this.videoDownUrls = videoDownUrls;
    }

    /**
     * Sends each show URL once per instance; a null view or an ad with no show URLs returns
     * without setting clicked, so a later call can still report.
     */
    public void reportShow(View v) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 15530, this, new Object[] { v }, Void.TYPE);
            if (__result.handled && !__result.proceed) {
                return;
            }
        }
        
        // The flag is checked first and set only after the other checks pass, which is what limits
        // the pings to a single round.
        if (clicked) return;
        if (v == null) return;
        if (viewShowLogUrls == null || viewShowLogUrls.length == 0) return;
        clicked = true;

        // On the main thread the user agent is fetched here, before the pings are queued; PingTask
        // fetches it again on its worker thread for the request header.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            BrowserUtils.getUserAgent(v.getContext());
        }
        // Every URL, empty ones included, is queued; PingTask drops empty URLs itself.
        for (String viewShowLogUrl : viewShowLogUrls) {
            pingUrl(v.getContext(), viewShowLogUrl);
        }
    }

    /**
     * 在后台线程请求上报地址
     */
    public static void pingUrl(Context v, String url) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(9, 15531, null, new Object[] { v, url }, Void.TYPE);
            if (__result.handled && !__result.proceed) {
                return;
            }
        }
        
        ThreadHelper.getInstance().execute(new PingTask(v, url));
    }

    /**
     * Entry point for a click: a non-empty deep link URL goes to handleDeepLinkClick, which itself
     * falls back to handleAction when the link cannot be opened; otherwise the action runs
     * directly with the view size as width and height.
     */
    public void handleClick(View v, boolean isSplash, float downX, float downY, float upX, float upY) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 15532, this, new Object[] { v, isSplash, downX, downY, upX, upY }, Void.TYPE);
            if (__result.handled && !__result.proceed) {
                return;
            }
        }
        
        if (v == null) return;
        Context context = v.getContext();
        if (!TextUtils.isEmpty(dpUrl)) {
            handleDeepLinkClick(v, isSplash, downX, downY, upX, upY);
        } else {
            handleAction(context, isSplash, downX, downY, upX, upY, v.getWidth(), v.getHeight());
        }
    }

    /**
     * Fills the click coordinates and view size into cUrl, then either downloads an APK or opens
     * the link in the web page, and finally reports the click unless an existing APK
     * short-circuits the method.
     */
    private void handleAction(Context context, boolean isSplash,
                              float downX, float downY, float upX, float upY, float width, float height) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(2, 15534, this, new Object[] { context, isSplash, downX, downY, upX, upY, width, height }, Void.TYPE);
            if (__result.handled && !__result.proceed) {
                return;
            }
        }
        
        // Each placeholder is replaced with String.valueOf of a float, so a tap at x 12.5 on a
        // 720-pixel-wide view puts "12.5" for __AZMX__ and "720.0" for __WIDTH__; the placeholders
        // hold only letters and underscores, so replaceAll treats them literally.
        String link = cUrl.replaceAll("__AZMX__", String.valueOf(downX))
                .replaceAll("__AZMY__", String.valueOf(downY))
                .replaceAll("__AZCX__", String.valueOf(upX))
                .replaceAll("__AZCY__", String.valueOf(upY))
                .replaceAll("__WIDTH__", String.valueOf(width))
                .replaceAll("__HEIGHT__", String.valueOf(height));

        if (videoAction == 0){
            // Only the last path segment of apkName is used, so "dir/app" becomes "app"; an empty
            // name falls back to the MD5 of the raw cUrl, placeholders included, so the same ad
            // always maps to the same file.
            String fileName = apkName;
            if (!TextUtils.isEmpty(fileName)) {
                fileName = new File(fileName).getName();
            }
            if (TextUtils.isEmpty(fileName)){
                fileName = Md5Util.md5(cUrl);
            }
            AppLog.e("TAG", "广告下载apk name:" + fileName);
            // The APK is placed in the public Downloads directory as name plus ".apk", and the
            // same path decides whether a copy already exists.
            File fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File apkFile = new File(fileDir, fileName + ".apk");
            // An existing file counts as complete only when no download of this instance is
            // pending; in that case the callback gets the file and the method returns without
            // reporting the click.
            if (apkFile.exists() && TextUtils.isEmpty(downloadingUrl)){
                if (callback != null ) callback.onFileExists(packageName, apkFile);
                return;
            }

            // 1 为WiFi网络
            if (NetworkUtil.getNetworkGeneration(context) != 1) {
                new AlertDialog.Builder(context).setTitle("温馨提示").setMessage("当前不在WiFi网络环境").setPositiveButton("继续下载",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (sMethodTrampoline != null) {
                                    TrampolineResult __result = sMethodTrampoline.invoke(1, 15553, this, new Object[] { dialog, id }, Void.TYPE);
                                    if (__result.handled && !__result.proceed) {
                                        return;
                                    }
                                }
                                
                                try {
                                    dialog.cancel();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Confirming starts the same download the WiFi branch starts
                                // directly; cancelling only closes the dialog.
                                download(context, link, apkFile, "");
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (sMethodTrampoline != null) {
                            TrampolineResult __result = sMethodTrampoline.invoke(1, 15552, this, new Object[] { dialog, id }, Void.TYPE);
                            if (__result.handled && !__result.proceed) {
                                return;
                            }
                        }
                        
                        try {
                            dialog.cancel();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).show();
            } else {
                download(context, link, apkFile, "");
            }
        }else {
            // Bundle for the web page: the close control is shown only outside the splash screen,
            // and the splash case adds a back label and the splash source marker.
            Bundle bundle = new Bundle();
            bundle.putBoolean("field_visible_close", !isSplash);
            if (isSplash) {
                bundle.putString("back_qk", "返回星河资讯");
                bundle.putString("web_form", "splash");
            }
            bundle.putBoolean("field_need_trace", needTrace);

            bundle.putString("field_url", link);
            // The context is cast to Activity for routing, so this branch expects an activity
            // context from the clicked view.
            Router.build("qkan://app/web").with(bundle).go(((Activity) context));
        }
        // Reached after both branches, so a download that was started, a dialog that was shown or
        // a web page that was opened all count as a click.
        reportClick(context);
    }

    /**
     * Records the link as downloading and starts a resumable request that writes to apkFile; the
     * anonymous handler below finishes the work when the result arrives.
     */
    public void download(Context context, String link, File apkFile, String fileName) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 15537, this, new Object[] { context, link, apkFile, fileName }, Void.TYPE);
            if (__result.handled && !__result.proceed) {
                return;
            }
        }
        
        downloadingUrl = link;
        resumeDownload(link, new DownloadResponseHandler(context, link) {
            @Override
            public void notifyResult(boolean success, int responseCode, String url, File file) {
                if (sMethodTrampoline != null) {
                    TrampolineResult __result = sMethodTrampoline.invoke(1, 15554, this, new Object[] { success, responseCode, url, file }, Void.TYPE);
                    if (__result.handled && !__result.proceed) {
                        return;
                    }
                }
                
                super.notifyResult(success, responseCode, url, file);
                // Code -100 comes from deliverResult after an interruption: the partial file is
                // handed to onDownloaded and downloadingUrl stays set, so the next click resumes
                // instead of trusting the file.
                if (success && responseCode == -100) {
                    if (callback != null ) callback.onDownloaded(file);
                    return;
                }
                // Any other result ends the download, so a later click may reuse an existing APK
                // again.
                downloadingUrl = null;
                boolean reqResult = success;
                if (reqResult) {
                    // When the handler delivered a file at another path, it is copied to apkFile;
                    // the finally block deletes the delivered file whether or not the copy
                    // succeeded.
                    if (!apkFile.getAbsolutePath().equals(file.getAbsolutePath())){
                        AppLog.e("TAG", "文件地址不同");
                        try {
                            FileUtil.copyFile(file, apkFile);
                        } catch (IOException e) {
                            e.printStackTrace();
                            AppLog.e("TAG", "复制失败，删除目标文件：" + apkFile.delete());
                            // A failed copy deletes the partial target and reports failure without
                            // reaching the MD5 check or the install.
                            if (callback != null ) callback.onDownloadFinished(false, packageName);
                            return;
                        } finally {
                            AppLog.e("TAG", "删除缓存路径的file：" + file.delete());
                        }
                    }

                    // The check runs only when an expected MD5 was given; a mismatch deletes the
                    // APK and reports onFileInvalid, and onDownloadFinished is not called in that
                    // case.
                    if (!TextUtils.isEmpty(expectedMd5)) {
                        if (!expectedMd5.equalsIgnoreCase(Md5Util.fileMd5(apkFile.getAbsolutePath()))) {
                            if (callback != null) {
                                callback.onFileInvalid(packageName);
                            }
                            AppLog.e("TAG", "md5验证失败，执行文件删除...删除成功："+apkFile.delete());
                            return;
                        }
                    }

                    // The install is started only after the copy and the optional MD5 check have
                    // passed.
                    AppUtils.installApk(context, apkFile);
                } else {
                    // On failure both the target APK and any delivered file are deleted, so the
                    // next click starts from an empty file.
                    AppLog.e("TAG", "file is null " + (file == null));
                    AppLog.e("TAG", "原文件删除成功："+apkFile.delete());
                    if (file!=null&&file.exists()) {
                        AppLog.e("TAG", "文件下载失败，执行文件删除... 删除成功："+file.delete());
                    }
                }

                // Reached after a successful install request or after a failure; the early returns
                // above skip it.
                if (callback != null ) callback.onDownloadFinished(reqResult, packageName);
            }

            @Override
            public void onDownloadProgress(@Nullable HttpRequest request, long downloadedSizeByte, long totalSizeLocalByte) {
                if (sMethodTrampoline != null) {
                    TrampolineResult __result = sMethodTrampoline.invoke(1, 15555, this, new Object[] { request, downloadedSizeByte, totalSizeLocalByte }, Void.TYPE);
                    if (__result.handled && !__result.proceed) {
                        return;
                    }
                }
                
                super.onDownloadProgress(request, downloadedSizeByte, totalSizeLocalByte);
                // Percentage from bytes written over the total: 512 of 2048 bytes gives 25; the
                // float division is truncated to an int.
                int progress = (int) ((((float) downloadedSizeByte) / totalSizeLocalByte) * 100);
                if (callback != null && progress != lastProgress) {
                    callback.onProgress(progress);
                }
                // Stored after every call, so only a change from the previous value triggers
                // onProgress.
                lastProgress = progress;
            }
        }, apkFile);
    }

    /**
     * Starts a GET that resumes from a cache file named by the MD5 of the URL in the target's
     * directory; its current length is the start offset.
     */
    private static void resumeDownload(String downloadUrl, DownloadResponseHandler callback, File file) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(10, 15538, null, new Object[] { downloadUrl, callback, file }, Void.TYPE);
            if (__result.handled && !__result.proceed) {
                return;
            }
        }
        
        // The offset comes from this cache file, not from the target file, so a file of 1048576
        // bytes sends "bytes=1048576-" and a missing file sends "bytes=0-".
        File cacheTempFile = new File(file.getParent(), Md5Util.md5(downloadUrl));
        long offset = 0;
        if (cacheTempFile.exists()) {
            offset = cacheTempFile.length();
        }

        Map<String, String> headers = new HashMap<>(8);
        headers.put("RANGE", "bytes=" + offset + "-");
        // The request is sent unsigned and without basic parameters, since the download URL is
        // used exactly as given.
        AbstractHttpClient.getInstance().enqueue(Method.Get, downloadUrl, headers, null, new Configure.CommonConfigure() {
            @Override
            public boolean needSign() {
                if (sMethodTrampoline != null) {
                    TrampolineResult __result = sMethodTrampoline.invoke(1, 15556, this, new Object[0], Boolean.TYPE);
                    if (__result.handled && !__result.proceed) {
                        return (Boolean) __result.result;
                    }
                }
                
                return false;
            }

            @Override
            public List<NameValueUtils.NameValuePair> basicParams() {
                if (sMethodTrampoline != null) {
                    TrampolineResult __result = sMethodTrampoline.invoke(1, 15557, this, new Object[0], List.class);
                    if (__result.handled && !__result.proceed) {
                        return (List) __result.result;
                    }
                }
                
                return null;
            }
        }, new BreakPointDownloadHandler(downloadUrl, callback, file, offset));
    }

    /**
     * Plain GET without a range header, reporting straight to the given handler;
     * BreakPointDownloadHandler calls it when the ranged request fails with a NullPointerException
     * and no call.
     */
    private static void downloadFile(String downloadUrl, FileDownloadHandler callback) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(10, 15539, null, new Object[] { downloadUrl, callback }, Void.TYPE);
            if (__result.handled && !__result.proceed) {
                return;
            }
        }
        
        AbstractHttpClient.getInstance().enqueue(Method.Get, downloadUrl, null, null, new Configure.CommonConfigure() {
            @Override
            public boolean needSign() {
                if (sMethodTrampoline != null) {
                    TrampolineResult __result = sMethodTrampoline.invoke(1, 15558, this, new Object[0], Boolean.TYPE);
                    if (__result.handled && !__result.proceed) {
                        return (Boolean) __result.result;
                    }
                }
                
                return false;
            }

            @Override
            public List<NameValueUtils.NameValuePair> basicParams() {
                if (sMethodTrampoline != null) {
                    TrampolineResult __result = sMethodTrampoline.invoke(1, 15559, this, new Object[0], List.class);
                    if (__result.handled && !__result.proceed) {
                        return (List) __result.result;
                    }
                }
                
                return null;
            }
        }, callback);
    }

    /**
     * Receives the ranged download, writes the body through BreakPointFile and turns the outcome
     * into notifyResult calls on the DownloadResponseHandler from download.
     */
    private static class BreakPointDownloadHandler extends BreakPointFile implements HttpRequestHandler {
        public static MethodTrampoline sMethodTrampoline;
        /**
         * Set when the request was cancelled, so the next delivered file is reported with code
         * -100 instead of 0.
         */
        private boolean interrupted = false;
        /**
         * Cleared when the ranged request falls back to a plain download; later results of this
         * handler are then dropped, because the fallback reports to the callback itself.
         */
        private boolean breakPointSupported = true;
        private DownloadResponseHandler callback;
        private String url;

        public BreakPointDownloadHandler(String url, DownloadResponseHandler callback, File file, long offset) {
            super(url, file.getParent(), file.getName(), offset);
            this.url = url;
            this.callback = callback;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            if (sMethodTrampoline != null) {
                TrampolineResult __result = sMethodTrampoline.invoke(1, 15560, this, new Object[] { call, e, id }, Void.TYPE);
                if (__result.handled && !__result.proceed) {
                    return;
                }
            }
            
            // A NullPointerException with no call is treated as a server without range support:
            // the same URL and callback are handed to downloadFile, and nothing is reported here.
            boolean isNotSupported = call == null && e instanceof NullPointerException;
            if (isNotSupported) {
                try {
                    breakPointSupported = false;
                    AdInfo2.downloadFile(url, callback);
                    AppLog.e("TAG", "不支持断点，执行普通下载");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                return;
            }
            // A null call with the message that onCancel uses only marks the handler interrupted;
            // no result is sent until a file is delivered.
            boolean isInterrupt = call == null && "下载中断".equals(e.getMessage());
            if (isInterrupt) {
                interrupted = true;
                return;
            }

            AppLog.e("TAG", "onError");
            // Every other error ends the download as failed, with code -1 and no file.
            callback.notifyResult(false, -1, url, null);
        }

        @Override
        public void onResponse(Object file, int id) {
            deliverResult((File) file, id);
        }

        /**
         * Common end for onResponse and handleSuccess; it reports success with code -100 after an
         * interruption, 0 otherwise, and then clears the flag for the next result.
         */
        public void deliverResult(File file, int id) {
            if (sMethodTrampoline != null) {
                TrampolineResult __result = sMethodTrampoline.invoke(1, 15561, this, new Object[] { file, id }, Void.TYPE);
                if (__result.handled && !__result.proceed) {
                    return;
                }
            }
            
            // After a fallback the file written by this handler is deleted, and the plain
            // download's handler reports the result instead.
            if (!breakPointSupported) {
                AppLog.e("TAG", "不支持断点，删除文件："+file.delete());
                return;
            }
            AppLog.e("TAG", "fileIsBreak : " + interrupted);
            callback.notifyResult(true, interrupted ? -100 : 0, url, file);
            interrupted = false;
        }

        @Override
        public Object dispatchResponse(@Nullable HttpRequest request, HttpResponse response) throws Throwable {
            return resolveFile(request, response);
        }

        /**
         * Writes the response stream through BreakPointFile.writeStream, passing the content
         * length and status code, and returns the resulting file.
         */
        public File resolveFile(@Nullable HttpRequest request, HttpResponse response) throws Throwable {
            if (sMethodTrampoline != null) {
                TrampolineResult __result = sMethodTrampoline.invoke(1, 15562, this, new Object[] { request, response }, File.class);
                if (__result.handled && !__result.proceed) {
                    return (File) __result.result;
                }
            }
            
            InputStream stream = response.body().stream();
            File file = writeStream(stream, response.contentLength(), response.code());
            return file;
        }

        @Override
        public void onSuccess(@Nullable HttpRequest request, int id, Object file) {
            handleSuccess(request, id, (File) file);
        }

        /**
         * Success always reports id 0, whatever id the client passed.
         */
        public void handleSuccess(@Nullable HttpRequest request, int id, File file) {
            if (sMethodTrampoline != null) {
                TrampolineResult __result = sMethodTrampoline.invoke(1, 15563, this, new Object[] { request, id, file }, Void.TYPE);
                if (__result.handled && !__result.proceed) {
                    return;
                }
            }
            
            deliverResult(file, 0);
        }

        @Override
        public void onFailed(@Nullable HttpRequest request, String errorMsg, Throwable throwable) {
            if (sMethodTrampoline != null) {
                TrampolineResult __result = sMethodTrampoline.invoke(1, 15564, this, new Object[] { request, errorMsg, throwable }, Void.TYPE);
                if (__result.handled && !__result.proceed) {
                    return;
                }
            }
            
            onError(null, new RuntimeException(throwable), 0);
        }

        @Override
        public void onCancel(@Nullable HttpRequest request) {
            if (sMethodTrampoline != null) {
                TrampolineResult __result = sMethodTrampoline.invoke(1, 15565, this, new Object[] { request }, Void.TYPE);
                if (__result.handled && !__result.proceed) {
                    return;
                }
            }
            
            onError(null, new RuntimeException("下载中断"), 0);
        }

        @Override
        public void onUploadProgress(@Nullable HttpRequest request, long progress, long total) {
            if (sMethodTrampoline != null) {
                TrampolineResult __result = sMethodTrampoline.invoke(1, 15566, this, new Object[] { request, progress, total }, Void.TYPE);
                if (__result.handled && !__result.proceed) {
                    return;
                }
            }
            
        }
    }

    /**
     * Receives plain downloads into the app cache directory and turns them into notifyResult
     * calls, which download overrides.
     */
    private static class DownloadResponseHandler extends FileDownloadHandler {
        public static MethodTrampoline sMethodTrampoline;
        private String url;
        /**
         * Status of the last response, stored in dispatchResponse; it stays 0 when the request
         * failed before any response.
         */
        private int responseCode;

        private DownloadResponseHandler(Context context, String url) {
            // The cache file name ends in the current time in whole seconds, for example
            // 1700000000123 milliseconds gives "_download_1700000000".
            super(context.getCacheDir().getAbsolutePath(), "_download_" + System.currentTimeMillis() / 1000);
            this.url = url;
        }

        @Override
        public File dispatchResponse(@Nullable HttpRequest request, HttpResponse response) throws Throwable {
            if (sMethodTrampoline != null) {
                TrampolineResult __result = sMethodTrampoline.invoke(1, 15568, this, new Object[] { request, response }, File.class);
                if (__result.handled && !__result.proceed) {
                    return (File) __result.result;
                }
            }
            
            responseCode = response.code();
            return super.dispatchResponse(request, response);
        }

        @Override
        public void onSuccess(@Nullable HttpRequest request, int id, File response) {
            if (sMethodTrampoline != null) {
                TrampolineResult __result = sMethodTrampoline.invoke(1, 15569, this, new Object[] { request, id, response }, Void.TYPE);
                if (__result.handled && !__result.proceed) {
                    return;
                }
            }
            
            notifyResult(true, responseCode, url, response);
        }

        @Override
        public void onFailed(@Nullable HttpRequest request, String errorMsg, Throwable throwable) {
            if (sMethodTrampoline != null) {
                TrampolineResult __result = sMethodTrampoline.invoke(1, 15570, this, new Object[] { request, errorMsg, throwable }, Void.TYPE);
                if (__result.handled && !__result.proceed) {
                    return;
                }
            }
            
            // Only an exact SocketTimeoutException, not a subclass, gets code -10086; otherwise a
            // missing status of 0 is reported as -1, while a received status is passed on.
            if (SocketTimeoutException.class.equals(throwable.getClass())) {
                responseCode = -10086;
            }
            notifyResult(false, responseCode == 0 ? -1 : responseCode, url, null);
        }

        /**
         * Empty in this class; download overrides it, and every result of this handler and of
         * BreakPointDownloadHandler ends up here.
         */
        public void notifyResult(boolean success, int responseCode, String url, File response) {
            if (sMethodTrampoline != null) {
                TrampolineResult __result = sMethodTrampoline.invoke(1, 15571, this, new Object[] { success, responseCode, url, response }, Void.TYPE);
                if (__result.handled && !__result.proceed) {
                    return;
                }
            }
            
        }
    }

    /**
     * Sends one GET ping on a worker thread; the soft reference lets the context be collected
     * while the task waits, in which case the ping is skipped.
     */
    private static class PingTask implements Runnable {
        public static MethodTrampoline sMethodTrampoline;
        SoftReference<Context> contextRef;
        String url;
        PingTask(Context context, String url) {
            contextRef = new SoftReference<>(context);
            this.url = url;
        }

        @Override
        public void run() {
            if (sMethodTrampoline != null) {
                TrampolineResult __result = sMethodTrampoline.invoke(1, 15572, this, new Object[0], Void.TYPE);
                if (__result.handled && !__result.proceed) {
                    return;
                }
            }
            
            Context context = contextRef.get();
            if (context == null) {
                return;
            }

            // Empty URLs, which the URL arrays may contain, end the task without a request.
            if (TextUtils.isEmpty(url)) {
                return;
            }

            HttpResponse response = null;
            try {
                Map<String, String> headers = new HashMap<>(4);
                // The ping carries the user agent from BrowserUtils for this context, sent
                // unsigned and without basic parameters.
                headers.put("User-Agent", BrowserUtils.getUserAgent(context));
                response = AbstractHttpClient.getInstance().execute(Method.Get, url, headers,
                        null, new Configure.CommonConfigure() {
                    @Override
                    public boolean needSign() {
                        if (sMethodTrampoline != null) {
                            TrampolineResult __result = sMethodTrampoline.invoke(1, 15573, this, new Object[0], Boolean.TYPE);
                            if (__result.handled && !__result.proceed) {
                                return (Boolean) __result.result;
                            }
                        }
                        
                        return false;
                    }

                    @Override
                    public List<NameValueUtils.NameValuePair> basicParams() {
                        if (sMethodTrampoline != null) {
                            TrampolineResult __result = sMethodTrampoline.invoke(1, 15574, this, new Object[0], List.class);
                            if (__result.handled && !__result.proceed) {
                                return (List) __result.result;
                            }
                        }
                        
                        return null;
                    }
                });
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                IoUtils2.closeQuietly(response);
            }
        }
    }

    /**
     * Opens dpUrl in an external app; on success it reports the click and pings dpCurl, otherwise
     * it runs the same action as a normal click, which reports the click there.
     */
    private void handleDeepLinkClick(View view, boolean isSplash,
                                     float downX, float downY, float upX, float upY) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(2, 15542, this, new Object[] { view, isSplash, downX, downY, upX, upY }, Void.TYPE);
            if (__result.handled && !__result.proceed) {
                return;
            }
        }
        
        if (view == null) return;
        Context context = view.getContext();
        if (!TextUtils.isEmpty(dpUrl) && BrowserUtils.openExternalUrl(context, dpUrl)) {
            reportClick(context);
            pingUrl(context, dpCurl);
        } else {
            handleAction(view.getContext(), isSplash, downX, downY, upX, upY,
                    view.getWidth(), view.getHeight());
        }
    }

    /**
     * Pings each click URL in order, each on its own worker task; no URLs means nothing is sent.
     */
    public void reportClick(Context v) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 15543, this, new Object[] { v }, Void.TYPE);
            if (__result.handled && !__result.proceed) {
                return;
            }
        }
        
        if (viewClickLogUrls == null || viewClickLogUrls.length == 0) return;
        for (String viewClickLogUrl : viewClickLogUrls) {
            pingUrl(v, viewClickLogUrl);
        }
    }

    /**
     * Any value other than the exact string "1", including empty or "true", leaves tracing off.
     */
    private void setNeedTrace(String trace) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(2, 15545, this, new Object[] { trace }, Void.TYPE);
            if (__result.handled && !__result.proceed) {
                return;
            }
        }
        
        needTrace = "1".equals(trace);
    }

    private void setApkName(String val) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(2, 15546, this, new Object[] { val }, Void.TYPE);
            if (__result.handled && !__result.proceed) {
                return;
            }
        }
        
        this.apkName = val;
    }

    public void setExpectedMd5(String expectedMd5) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 15548, this, new Object[] { expectedMd5 }, Void.TYPE);
            if (__result.handled && !__result.proceed) {
                return;
            }
        }
        
        this.expectedMd5 = expectedMd5;
    }

    /**
     * Events of one download: onProgress during transfer, onDownloaded after an interruption,
     * onFileInvalid on an MD5 mismatch, onFileExists when a finished APK is reused, and
     * onDownloadFinished after the install request or a failure.
     */
    public interface DownloadCallback{
        void onProgress(int progress);
        void onDownloaded(File file);
        void onFileInvalid(String pkgName);
        void onFileExists(String pkgName, File file);
        void onDownloadFinished(boolean success, String pkgName);
    }
}
