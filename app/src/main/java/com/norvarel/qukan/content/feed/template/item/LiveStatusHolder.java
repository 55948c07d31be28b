/*
 * Creates the live status bar from a ViewStub on the first bind and reuses it afterwards.
 * bindLiveStatus inflates, fills and shows the bar. release stops its animation and marks the
 * holder as released, and rebindIfReleased binds again only after such a release. The released
 * flag links these three calls.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.view.View;
import android.view.ViewStub;

import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.view.ContentChildLiveStatusBar;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * 封装直播状态条（ContentChildLiveStatusBar）的惰性创建与数据绑定。
 *
 * <p>采用延迟inflate模式：首次绑定时才 inflate ViewStub。
 */
public class LiveStatusHolder {

    public static MethodTrampoline sMethodTrampoline;
    private ViewStub stub;
    private ContentChildLiveStatusBar liveStatusBar;
    private int viewId;
    /**
     * False until release runs. bindLiveStatus clears it again unless it returns early on null
     * arguments.
     */
    private boolean released;

    /**
     * 创建一个新的LiveStatusHolder。
     *
     * @param stub   直播状态条的 ViewStub（可为null）
     * @param viewId 条被惰性创建后，findViewById 使用的ID
     */
    public LiveStatusHolder(ViewStub stub, int viewId) {
        this.stub = stub;
        this.viewId = viewId;
    }

    /**
     * 绑定直播状态数据并显示状态条。
     *
     * @param feedItem 持有视图树的卡片（用于findViewById）
     * @param item     当前新闻项数据
     * @param position 项的绑定位置
     */
    public void bindLiveStatus(BaseFeedItem feedItem, NewsItemModel item, int position) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 18029, this, new Object[]{feedItem, item, new Integer(position)}, Void.TYPE);
            if (result.intercepted && !result.fallThrough) {
                return;
            }
        }
        if (feedItem == null || item == null) {
            return;
        }
        // Cleared before inflation, so a later rebindIfReleased does nothing until the next
        // release.
        released = false;

        // 惰性inflate直播状态条
        if (liveStatusBar == null && stub != null) {
            stub.inflate();
            liveStatusBar = ((ContentChildLiveStatusBar) feedItem.getItemView().findViewById(viewId));
        }

        if (liveStatusBar != null) {
            liveStatusBar.bindData(item, position);
            liveStatusBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 状态条可见时停止其直播动画。
     */
    public void release() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 18030, this, new Object[0], Void.TYPE);
            if (result.intercepted && !result.fallThrough) {
                return;
            }
        }
        released = true;
        // A bar that was never inflated or is not visible is left alone, though the holder still
        // counts as released.
        if (liveStatusBar != null && liveStatusBar.getVisibility() == View.VISIBLE) {
            liveStatusBar.stopLiveAnimation();
        }
    }

    /**
     * Binds the bar again when its card is shown after a release; otherwise nothing changes.
     */
    public void rebindIfReleased(BaseFeedItem feedItem, NewsItemModel item, int position) {
        // released starts false, so this does nothing before the first release.
        if (released) {
            bindLiveStatus(feedItem, item, position);
        }
    }
}
