/*
 * Creates the topic status bar from a ViewStub on the first bind, then reuses it to fill and show
 * the bar for each item. Unlike the live holder, it has no release step, so binding is its only
 * call.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.view.View;
import android.view.ViewStub;

import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.view.ContentChildTopicStatusBar;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * 封装话题状态条（ContentChildTopicStatusBar）的惰性创建与数据绑定。
 *
 * <p>采用延迟inflate模式：首次绑定时才 inflate ViewStub。
 */
public class TopicStatusHolder {

    public static MethodTrampoline sMethodTrampoline;
    private ViewStub stub;
    private ContentChildTopicStatusBar topicStatusBar;
    private int viewId;

    /**
     * 创建一个新的TopicStatusHolder。
     *
     * @param stub   话题状态条的 ViewStub（可为null）
     * @param viewId 条被惰性创建后，findViewById 使用的ID
     */
    public TopicStatusHolder(ViewStub stub, int viewId) {
        this.stub = stub;
        this.viewId = viewId;
    }

    /**
     * 绑定话题状态数据并显示状态条。
     *
     * @param feedItem 持有视图树的卡片（用于findViewById）
     * @param item     当前新闻项数据
     * @param position 项的绑定位置
     */
    public void bindTopicStatus(BaseFeedItem feedItem, NewsItemModel item, int position) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 18031, this, new Object[]{feedItem, item, new Integer(position)}, Void.TYPE);
            if (result.intercepted && !result.fallThrough) {
                return;
            }
        }
        // A null card or item leaves the bar as it was, whether hidden or showing older data.
        if (feedItem == null || item == null) {
            return;
        }

        // 惰性inflate话题状态条
        if (topicStatusBar == null && stub != null) {
            stub.inflate();
            topicStatusBar = ((ContentChildTopicStatusBar) feedItem.getItemView().findViewById(viewId));
        }

        if (topicStatusBar != null) {
            topicStatusBar.bindData(item, position);
            // Visibility is set only to VISIBLE, and this holder never hides the bar.
            topicStatusBar.setVisibility(View.VISIBLE);
        }
    }
}
