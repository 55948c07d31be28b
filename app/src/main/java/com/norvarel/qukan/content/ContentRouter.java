/*
 * Routes a path string to a destination, after an optional trampoline gets a chance to take over
 * the call. navigate checks prefixes in a fixed order: the task and person prefixes first, then
 * the web schemes, then the qkan app scheme. Web links go on to openWebUrl, and app links go to
 * the Router.
 */
package com.norvarel.qukan.content;

import android.content.Context;

import com.norvarel.framework.router.Router;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class ContentRouter {
    /**
     * When this is non-null, every method here first hands its arguments to the trampoline. A
     * result that is patched and does not ask for the original body ends the method at once.
     */
    public static MethodTrampoline sMethodTrampoline;
    public static String taskPath = "/task";
    public static String personPath = "/person";
    public static int taskRequestCode = 1001;
    public static int personRequestCode = 3001;
    public static int newsRequestCode = 1001;

    public static void navigate(Context context, String path, int requestCode) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 16285, null, new Object[] {
                context,
                path,
                new Integer(requestCode)
            }, Void.TYPE);
            if (result.isPatched && !result.callOriginal) {
                return;
            }
        }
        // Task and person paths are not handled here.
        if (path.startsWith(taskPath)) {
        } else if (path.startsWith(personPath)) {
        } else if (path.startsWith("http://") || path.startsWith("https://")) {
            openWebUrl(context, path);
        } else if(path.startsWith("qkan://app")) {
            Router.build(path).go(context);
        }
    }

    public static void openWebUrl(Context context, String url) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 16286, null, new Object[] {
                context,
                url
            }, Void.TYPE);
            if (result.isPatched && !result.callOriginal) {
                return;
            }
        }
    }
}
