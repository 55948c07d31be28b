/*
 * Runnable that passes a captured list to FirstPageCache.saveFirstPage on whichever thread runs
 * it, unless the trampoline handles the call. The list is held by reference, so any changes made
 * to it before run() are what get saved.
 */
package com.norvarel.qukan.content.feed.news;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.List;

public final class FirstPageSaveTask implements Runnable {

    public static MethodTrampoline sMethodTrampoline;
    private final List items;

    FirstPageSaveTask(List data) {
        items = data;
    }

    @Override
    public void run() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 17479, this, new Object[0], void.class);
            if (invoke.handled && !invoke.fallback) {
                return;
            }
        }
        FirstPageCache.saveFirstPage(items);
    }
}
