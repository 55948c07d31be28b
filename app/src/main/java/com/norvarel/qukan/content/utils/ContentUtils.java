/*
 * Static helpers for feed content. They map a content type code to a detail page route, split a
 * URL query into name/value pairs (returned as a list, a map, or just the pv_id value), write the
 * current font size into detail JSON, and parse an int leniently. getPvId and parseQueryMap both
 * build on parseQuery, and most routes come from FeedDetailUrls. transDetailData reads the stored
 * font preference and maps it through getFontSize. Each method first asks the static hook and
 * returns the hook's value when it intercepts without fallback.
 */
package com.norvarel.qukan.content.utils;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentUtils {
    public static MethodTrampoline sMethodTrampoline;

    @NonNull
    public static String getUrlByModel(NewsItemModel model) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 21009, null, new Object[]{model}, String.class);
            if (result.intercepted && !result.fallback) {
                return (String) result.value;
            }
        }
        // A null model is treated as content type 0, which falls to the default news route.
        return getUrlByContentType(model != null ? model.getContentType() : 0);
    }

    public static String getUrlByContentType(int contentType) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 21010, null, new Object[]{Integer.valueOf(contentType)}, String.class);
            if (result.intercepted && !result.fallback) {
                return (String) result.value;
            }
        }
        // Any code not listed in the switch keeps this default, so 0 or 5 both return the news
        // detail route.
        String url = FeedDetailUrls.getNewsDetailUrl();

        switch (contentType) {
            case 3: {//视频视图
                url = FeedDetailUrls.getDetailVideoUrl();
                break;
            }

            case 12: {//图片视图
                url = FeedDetailUrls.getImageDetailUrl();
                break;
            }
            case 13: {//小视频
                // This route is a literal rather than coming from FeedDetailUrls, so the
                // FeedDetailUrls hook cannot change it.
                url = "qkan://app/small_video_detail";
                break;
            }
            case 14: {//音频
                url = FeedDetailUrls.getSoundDetailUrl();
                break;
            }

            case 16: {//专题详情
                url = FeedDetailUrls.getTopicDetailUrl();
                break;
            }


        }

        return url;
    }

    public static List<NameValueUtils.NameValuePair> parseQuery(String urlString) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 21011, null, new Object[]{urlString}, List.class);
            if (result.intercepted && !result.fallback) {
                return (List) result.value;
            }
        }
        // No percent-decoding is done in this method, so names and values are added exactly as
        // they appear in the URL.
        NameValueUtils nameValueUtils = NameValueUtils.getInstance();
        int start = -1;

        // urlString must be non-null. Everything after the first "?" counts as the query,
        // including any "#" fragment, and "a?" alone adds nothing.
        if ((start = urlString.indexOf("?"))>=0 && urlString.length()>(start+1)){
            String part = urlString.substring(start+1);
            if (part.contains("&")){
                // With more than one pair, entries without "=" and entries such as "k=" (whose
                // split has one element) are skipped. In "x=1&y&z=2=3" that gives x=1 and z=2.
                String[] parts = part.split("&");
                for (String part2 : parts) {
                    if (!part2.contains("=")){
                        continue;
                    }
                    String[] kv = part2.split("=");
                    if (kv.length>=2){
                        nameValueUtils.add(kv[0], kv[1]);
                    }
                }
            }else if (part.contains("=")){
                String[] kv = part.split("=");
                // With a single pair, a missing value becomes "": "a?k=" splits to ["k"] and adds
                // k with "".
                nameValueUtils.add(kv[0], kv.length<2 ? "" : kv[1]);
            }
        }

        return nameValueUtils.getPairs();
    }

    /**
     * 向详情数据的 data 中写入当前字体大小
     */
    @Keep
    public static String transDetailData(String detailJson) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 21013, null, new Object[]{detailJson}, String.class);
            if (result.intercepted && !result.fallback) {
                return (String) result.value;
            }
        }
        // Null or empty input returns "" rather than "{}".
        if (TextUtils.isEmpty(detailJson)) {
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject(detailJson);
            // "data" is expected to be JSON text stored as a string. It is parsed, given a
            // fontSize, and written back as a string, so the outer shape is kept. Without "data",
            // the input is returned re-serialized and otherwise unchanged.
            if (null != jsonObject.opt("data")) {
                String data = (String) jsonObject.opt("data");
                JSONObject dataObject = new JSONObject(data);
                if (null != dataObject) {
                    // The stored preference defaults to 1, which getFontSize maps to 17.
                    dataObject.put("fontSize", ContentUtils.getFontSize((Integer) PreferenceUtil.getValue(App.get(), "field_home_page_font_size", 1)));
                    jsonObject.put("data", dataObject.toString());
                }
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }

    public static int parseIntOrDefault(String digit, int defaultInt) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 21014, null, new Object[]{digit, Integer.valueOf(defaultInt)}, Integer.TYPE);
            if (result.intercepted && !result.fallback) {
                return ((Integer) result.value).intValue();
            }
        }
        try {
            // null, "", " 12", "12a" and out-of-range text such as "3000000000" all throw and fall
            // back to defaultInt.
            return Integer.parseInt(digit);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultInt;
    }


    public static String getPvId(String url) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 21015, null, new Object[]{url}, String.class);
            if (result.intercepted && !result.fallback) {
                return (String) result.value;
            }
        }
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Matching on "pv_id" is exact and case-sensitive, and the first match wins. With no query
        // or no such pair, the method returns "".
        List<NameValueUtils.NameValuePair> pairs = parseQuery(url);
        for (NameValueUtils.NameValuePair pair : pairs) {
            if (pair.getName().equals("pv_id")) {
                return pair.getValue();
            }
        }

        return "";
    }

    public static Map<String,String> parseQueryMap(String url) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 21016, null, new Object[]{url}, Map.class);
            if (result.intercepted && !result.fallback) {
                return (Map) result.value;
            }
        }
        // url must be non-null here, unlike in getPvId. When a name repeats, the later pair
        // overwrites the earlier, so the map keeps the last value while getPvId returns the first.
        List<NameValueUtils.NameValuePair> pairs = parseQuery(url);

        Map<String, String> result = new HashMap<>();
        for (NameValueUtils.NameValuePair pair: pairs){
            result.put(pair.getName(), pair.getValue());
        }

        return result;
    }

    /**
     * 动态适配字体大小
     */
    public static float getFontSize(int prefFontSize) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 21012, null, new Object[]{Integer.valueOf(prefFontSize)}, Float.TYPE);
            if (result.intercepted && !result.fallback) {
                return ((Float) result.value).floatValue();
            }
        }
        // Preferences of 1 or less give 17, 3 or more give 23, and only exactly 2 keeps 20; for
        // example 0 gives 17 and 5 gives 23.
        float result = 20;


        if (prefFontSize <= 1) {
            result = 17;
        } else if (prefFontSize >= 3) {
            result = 23;
        }
        return result;
    }


}
