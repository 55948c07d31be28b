package com.norvarel.qukan.content.feed.recommend.callback;

import com.norvarel.qukan.content.model.NewsListModel;

/**
 * 内容列表拉取回调接口
 */
public interface NewsListCallback {

    /**
     * 成功加载新闻列表
     *
     * @param isRefresh 是否是刷新
     * @param page      当前模型页
     * @param newsModel 新闻模型
     */
    void onNewsListLoaded(boolean isRefresh, int page, NewsListModel newsModel);

}
