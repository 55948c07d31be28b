/*
 * A Runnable that, when run, tells its NewsAdapter through onItemVisible that the captured news
 * item at the captured position has become visible.
 */
package com.norvarel.qukan.content;

import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class UpdateItemRunnable implements Runnable {

    public static MethodTrampoline sMethodTrampoline;

    private final NewsAdapter host;
    /**
     * The item and position are captured together, so the adapter receives the pair seen when the
     * runnable was built, even if the list has changed before it runs.
     */
    private final NewsItemModel newsItem;
    private final int position;

    UpdateItemRunnable(NewsAdapter host, NewsItemModel newsItem, int position) {
        this.host = host;
        this.newsItem = newsItem;
        this.position = position;
    }

    @Override
    public void run() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 16390, this, new Object[0], Void.TYPE);
            if (result.isPatched && !result.callOriginal) {
                return;
            }
        }
        host.onItemVisible(newsItem, position);
    }
}
