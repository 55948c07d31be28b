/*
 * Supplies the route strings for the feed detail pages. Each getter returns a fixed literal unless
 * the static hook intercepts it, which lets a route be replaced at run time without changing
 * callers. ContentUtils.getUrlByContentType chooses among these by content type, falling back to
 * the news route.
 */
package com.norvarel.qukan.content.utils;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class FeedDetailUrls {
    /**
     * One hook serves all five getters, each of which passes its own call identifier, and while
     * the hook is null every getter returns its literal.
     */
    public static MethodTrampoline sMethodTrampoline;

    public static String getDetailVideoUrl() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 21003, null, new Object[0], String.class);
            if (result.intercepted && !result.fallback) {
                return (String) result.value;
            }
        }
        return "feed://app/detail_video";
    }

    public static String getSoundDetailUrl() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 21005, null, new Object[0], String.class);
            if (result.intercepted && !result.fallback) {
                return (String) result.value;
            }
        }
        return "feed://app/sound_detail";
    }

    /**
     * getUrlByContentType also uses this as the default for any content type it does not list.
     */
    public static String getNewsDetailUrl() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 21006, null, new Object[0], String.class);
            if (result.intercepted && !result.fallback) {
                return (String) result.value;
            }
        }
        return "feed://app/detail_news_new";
    }

    public static String getImageDetailUrl() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 21007, null, new Object[0], String.class);
            if (result.intercepted && !result.fallback) {
                return (String) result.value;
            }
        }
        return "feed://app/detail_img_new";
    }

    public static String getTopicDetailUrl() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 21008, null, new Object[0], String.class);
            if (result.intercepted && !result.fallback) {
                return (String) result.value;
            }
        }
        return "feed://app/detail_topic";
    }
}
