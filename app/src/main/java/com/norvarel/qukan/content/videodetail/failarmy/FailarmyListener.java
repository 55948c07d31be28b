/*
 * Callbacks for the host of the collection list: the list was closed (identified by a non-null
 * tag), an entry was tapped, or the next video should play. Both item arguments may be null.
 */
package com.norvarel.qukan.content.videodetail.failarmy;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.norvarel.qukan.content.model.NewsItemModel;

public interface FailarmyListener {
    /**
     * 关闭合辑列表
     */
    void onFailarmyDismiss(@NonNull String failaramyTag);

    /**
     * 点击合辑中的某个条目
     */
    void onFailarmyClick(@Nullable NewsItemModel currentNewsItem);

    /**
     * 播放合辑中的下一视频
     */
    void onFailarmyNextVideo(@Nullable NewsItemModel currentNewsItem);
}
