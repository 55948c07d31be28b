package com.norvarel.qukan.content.article.template.interceptor.json;

import java.util.List;

/**
 * The fields of an article that fill the article template: read from a feed item
 * (NewsItemWrapper) or from the article JSON (JsonArticleInfo).
 */
public interface ArticleInfo {

    String getUrl();

    String getId();

    String getTitle();

    String getPublishInfo();

    String getDetail();

    String getType();

    String getIsOrigin();

    String getSiteWww();

    String getSiteName();

    String getSourceUrl2();

    String getAuthorId();

    String getNickname();

    String getAvatar();

    String getWxPublicInfo();

    String getWxPublicNickname();

    String getNeedStatement();

    /** True when the article was taken in by the preloader; a fetched article is not. */
    default boolean isPreload() {
        return false;
    }

    /** True for an original article ("1" in getIsOrigin). */
    default boolean isOrigin() {
        return "1".equals(getIsOrigin());
    }

    /** The images to fetch ahead; an implementation gives this or getLargeImages. */
    default List<String> getPreloadImageList() {
        return getLargeImages();
    }

    /** The article's large images; an implementation gives this or getPreloadImageList. */
    default List<String> getLargeImages() {
        return getPreloadImageList();
    }
}
