/*
 * Adapts a NewsItemModel to the ArticleInfo interface so a fetched model can be read as an
 * article; PreloadDataManager wraps each model it receives this way. Each getter first offers the
 * call to the shared static sMethodTrampoline when one is set, and returns the result's value as
 * is when the result is intercepted and not marked pass-through. Otherwise the getter reads from
 * the wrapped model. When that model is null, every String getter returns an empty string and
 * getPreloadImageList returns null, so callers never dereference a missing model.
 */
package com.norvarel.qukan.content.article.template.interceptor.json;

import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.List;

public class NewsItemWrapper implements ArticleInfo {

    /**
     * Static and shared by all instances; while it is null, every getter skips interception and
     * reads the model directly.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * May be null; the getters then fall back to empty strings or null instead of throwing.
     */
    private NewsItemModel newsItem;
    /**
     * Returned by isPreload; fetchAndPreload reads it from the originally requested articles,
     * matched by id, while it walks the fetched items.
     */
    private boolean preloadFlag;

    /**
     * Stays -1 when one of the shorter constructors is used.
     */
    private final int position;

    /**
     * Chains to the three-argument constructor with preloadFlag false and position -1, which is
     * how fetchAndPreload wraps every model it receives.
     */
    public NewsItemWrapper(NewsItemModel newsItem) {
        this(newsItem, false);
    }

    public NewsItemWrapper(NewsItemModel newsItem, boolean preloadFlag) {
        this(newsItem, preloadFlag, -1);
    }

    /**
     * Stores the model without validating it, and null is accepted.
     */
    public NewsItemWrapper(NewsItemModel newsItem, boolean preloadFlag, int position) {
        this.newsItem = newsItem;
        this.preloadFlag = preloadFlag;
        this.position = position;
    }

    @Override
    public boolean isPreload() {

        if (sMethodTrampoline != null) {
            // result.value must be a Boolean here, because a null value would throw a
            // NullPointerException when it is unboxed on return.
            TrampolineResult result = sMethodTrampoline.invoke(1, 16788, this, new Object[]{}, boolean.class);
            if (result.intercepted && !result.passThrough) {
                return (boolean) result.value;
            }
        }

        // Without interception this is the flag given at construction, which is false for the one-
        // and two-argument paths unless passed explicitly.
        return preloadFlag;
    }

    /**
     * 文章的url链接
     */
    @Override
    public String getUrl() {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 16790, this, new Object[]{}, String.class);
            if (result.intercepted && !result.passThrough) {
                // A non-null value of another type throws ClassCastException. A null value is
                // returned as null, bypassing the empty-string fallback below.
                return (String) result.value;
            }
        }

        // fetchAndPreload skips any item whose URL is empty, so a wrapper around a null model is
        // never processed there.
        return newsItem == null ? "" : newsItem.getUrl();
    }

    @Override
    public String getId() {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 16792, this, new Object[]{}, String.class);
            if (result.intercepted && !result.passThrough) {
                return (String) result.value;
            }
        }

        // PreloadDataManager joins these ids into its request and later matches fetched items back
        // to requested ones by them; an empty id is left out of the request.
        return newsItem == null ? "" : newsItem.getId();
    }

    /**
     * 标题
     */
    @Override
    public String getTitle() {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 16793, this, new Object[]{}, String.class);
            if (result.intercepted && !result.passThrough) {
                return (String) result.value;
            }
        }

        // Together with getDetail, a non-empty title is required before PreloadDataManager.cache
        // stores the article, so a wrapper around a null model is never cached.
        return newsItem == null ? "" : newsItem.getTitle();
    }

    /**
     * 文章的发布信息
     */
    @Override
    public String getPublishInfo() {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 16794, this, new Object[]{}, String.class);
            if (result.intercepted && !result.passThrough) {
                return (String) result.value;
            }
        }

        return newsItem == null ? "" : newsItem.getPublishInfo();
    }

    /**
     * 文章的详情
     */
    @Override
    public String getDetail() {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 16795, this, new Object[]{}, String.class);
            if (result.intercepted && !result.passThrough) {
                return (String) result.value;
            }
        }

        return newsItem == null ? "" : newsItem.getDetail();
    }

    /**
     * 类型
     */
    @Override
    public String getType() {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 16796, this, new Object[]{}, String.class);
            if (result.intercepted && !result.passThrough) {
                return (String) result.value;
            }
        }

        return newsItem == null ? "" : newsItem.getType();
    }

    /**
     * 是否是原创
     */
    @Override
    public String getIsOrigin() {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 16797, this, new Object[]{}, String.class);
            if (result.intercepted && !result.passThrough) {
                return (String) result.value;
            }
        }

        return newsItem == null ? "" : newsItem.getIsOrigin();
    }

    /**
     * 来源站点
     */
    @Override
    public String getSiteWww() {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 16798, this, new Object[]{}, String.class);
            if (result.intercepted && !result.passThrough) {
                return (String) result.value;
            }
        }

        return newsItem == null ? "" : newsItem.getSiteWww();
    }

    /**
     * 网站名称
     */
    @Override
    public String getSiteName() {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 16799, this, new Object[]{}, String.class);
            if (result.intercepted && !result.passThrough) {
                return (String) result.value;
            }
        }

        return newsItem == null ? "" : newsItem.getSiteName();
    }

    @Override
    public String getSourceUrl2() {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 16800, this, new Object[]{}, String.class);
            if (result.intercepted && !result.passThrough) {
                return (String) result.value;
            }
        }

        return newsItem == null ? "" : newsItem.getSourceUrl2();
    }

    @Override
    public String getAuthorId() {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 16801, this, new Object[]{}, String.class);
            if (result.intercepted && !result.passThrough) {
                return (String) result.value;
            }
        }

        // String.valueOf turns the model's author id into text whatever its type; if it is an
        // object reference that is null, the result is the text "null" rather than an empty
        // string.
        return newsItem == null ? "" : String.valueOf(newsItem.getAuthorId());
    }

    @Override
    public String getNickname() {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 16802, this, new Object[]{}, String.class);
            if (result.intercepted && !result.passThrough) {
                return (String) result.value;
            }
        }

        return newsItem == null ? "" : newsItem.getNickname();
    }

    @Override
    public String getAvatar() {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 16803, this, new Object[]{}, String.class);
            if (result.intercepted && !result.passThrough) {
                return (String) result.value;
            }
        }

        return newsItem == null ? "" : newsItem.getAvatar();
    }

    @Override
    public String getWxPublicInfo() {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 16804, this, new Object[]{}, String.class);
            if (result.intercepted && !result.passThrough) {
                return (String) result.value;
            }
        }

        return newsItem == null ? "" : newsItem.getWxPublicInfo();
    }

    @Override
    public String getWxPublicNickname() {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 16805, this, new Object[]{}, String.class);
            if (result.intercepted && !result.passThrough) {
                return (String) result.value;
            }
        }

        return newsItem == null ? "" : newsItem.getWxPublicNickname();
    }

    @Override
    public String getNeedStatement() {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 16806, this, new Object[]{}, String.class);
            if (result.intercepted && !result.passThrough) {
                return (String) result.value;
            }
        }

        return newsItem == null ? "" : newsItem.getNeedStatement();
    }

    @Override
    public List<String> getPreloadImageList() {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 16807, this, new Object[]{}, List.class);
            if (result.intercepted && !result.passThrough) {
                // The cast is unchecked, so the element types are not verified here and a wrong
                // element type only fails when an element is read.
                return (List<String>) result.value;
            }
        }

        // Unlike the String getters, a null model gives null rather than an empty list.
        // fetchAndPreload therefore tests for both null and empty before indexing images.
        return newsItem == null ? null : newsItem.getPreloadImageList();
    }
}
