/*
 * Runnable that carries a watcher and a ViewPager, so the call to registerListener on the pager
 * can be deferred until the task runs.
 */
package com.norvarel.qukan.content.feed.template.base;

import android.support.v4.view.ViewPager;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class ViewPagerWatchTask implements Runnable {

    private final FragmentVisibleWatcher.WatchViewWatcher watcher;
    private final ViewPager viewPager;

    ViewPagerWatchTask(FragmentVisibleWatcher.WatchViewWatcher viewWatcher, ViewPager viewPager) {
        this.watcher = viewWatcher;
        this.viewPager = viewPager;
    }

    @Override
    public void run() {
        if (ViewPagerWatchTask.sMethodTrampoline != null) {
            TrampolineResult result = ViewPagerWatchTask.sMethodTrampoline.invoke(1, 17816, this, new Object[0], void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        // Repeats the registration each time the task runs; until then it holds strong references
        // to both objects.
        watcher.registerListener(viewPager);
    }

    public static MethodTrampoline sMethodTrampoline;
}
