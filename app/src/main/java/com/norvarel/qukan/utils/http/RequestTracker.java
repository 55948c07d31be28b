/*
 * Tracks HttpTask objects so they can be cancelled together. addRequest appends non-null tasks and
 * removeRequest drops one. cancelAll cancels each task that is not already canceled and empties
 * the list as it goes. The list belongs to this instance, and each method first offers the call to
 * sMethodTrampoline when it is set.
 */
package com.norvarel.qukan.utils.http;

import com.norvarel.framework.http.napi.HttpTask;
import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 请求跟踪;
 */
public class RequestTracker implements RequestHolder {

    public static MethodTrampoline sMethodTrampoline;
    /**
     * Duplicates are allowed. Adding one task twice stores two entries, and removeRequest, through
     * ArrayList.remove(Object), drops only the first.
     */
    private List<HttpTask> requests = new ArrayList<>();

    public void addRequest(HttpTask request) {
        if (null != sMethodTrampoline) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 25786, this, new Object[]{request}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        // Null is ignored, so this method never stores null.
        if (request == null)
            return;
        requests.add(request);
    }

    public void removeRequest(HttpTask request) {
        if (null != sMethodTrampoline) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 25787, this, new Object[]{request}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        if (request == null)
            return;
        if (requests.isEmpty())
            return;
        requests.remove(request);
    }

    public void cancelAll() {
        if (null != sMethodTrampoline) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 25788, this, new Object[0], Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        if (requests.isEmpty())
            return;
        try {
            // Removing through the iterator, not the list, avoids ConcurrentModificationException
            // while the walk is in progress.
            Iterator<HttpTask> iterator = requests.iterator();
            while (iterator.hasNext()) {
                HttpTask request = iterator.next();
                // A task that is already canceled is not canceled again, but the next line still
                // removes it.
                if (request != null && !request.isCanceled()) {
                    request.cancel();
                }
                iterator.remove();
            }
        } catch (Throwable t) {
            Logger.error(t);
        }
    }

}
