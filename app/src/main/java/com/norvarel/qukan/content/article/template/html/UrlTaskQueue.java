/*
 * Base for queues of URL-keyed tasks. UrlTask is a Runnable carrying a fixed list of URLs: it runs
 * its subclass's execute, always follows it with cleanup, and reports whether a given URL is one
 * of its own. The queue keeps tasks in a synchronized list that removeTask shrinks, and
 * normalizeUrl reduces http and https URLs to host plus path. Each method first offers the call to
 * a static hook.
 */
package com.norvarel.qukan.content.article.template.html;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * url任务队列基类
 *
 */
public abstract class UrlTaskQueue {
    public static MethodTrampoline sMethodTrampoline;
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<UrlTask> tasks = Collections.synchronizedList(new ArrayList<>());

    public final void removeTask(UrlTask urlTask) {
        MethodTrampoline sMethodTrampoline = UrlTaskQueue.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(20, 16688, this, new Object[]{urlTask}, void.class);
            if (result.handled && !result.passThrough) {
                return;
            }
        }
        tasks.remove(urlTask);
    }

    /**
     * 移除协议与参数，只保留host与path
     */
    protected static String normalizeUrl(String url) {
        MethodTrampoline sMethodTrampoline = UrlTaskQueue.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(12, 16690, null, new Object[]{url}, String.class);
            if (result.handled && !result.passThrough) {
                return (String) result.result;
            }
        }
        // Both null and the empty string yield null.
        if (TextUtils.isEmpty(url)) return null;
        if (URLUtil.isHttpsUrl(url) || URLUtil.isHttpUrl(url)) {
            Uri uri = Uri.parse(url);
            return uri.getHost() + uri.getPath();
        }
        // Other schemes, and strings without a scheme, come back unchanged.
        return url;
    }

    /**
     * URL任务
     */
    public static abstract class UrlTask implements Runnable {
        public static MethodTrampoline sMethodTrampoline;
        private String[] urls;

        public UrlTask(String... urls) {
            if (urls == null) return;
            // Copies the varargs array so later writes to the caller's array do not reach the
            // task. A call with no arguments gives an empty copy, and only an explicit null array
            // leaves urls null.
            this.urls = Arrays.copyOf(urls, urls.length);
        }

        @Override
        public final void run() {
            MethodTrampoline sMethodTrampoline1 = sMethodTrampoline;
            if (sMethodTrampoline1 != null) {
                TrampolineResult result = sMethodTrampoline1.invoke(17, 16691, this, new Object[0], void.class);
                if (result.handled && !result.passThrough) {
                    return;
                }
            }
            // Any Throwable from execute, Errors included, is printed and swallowed, and cleanup
            // runs in finally whether or not execute succeeded. A hook that handles run skips
            // both.
            try {
                execute();
            } catch (Throwable e) {
                ThrowableExtension.printStackTrace(e);
            } finally {
                cleanup();
            }
        }

        /**
         * url集合是否包含指定url
         */
        public boolean matches(String url) {
            MethodTrampoline sMethodTrampoline1 = sMethodTrampoline;
            if (sMethodTrampoline1 != null) {
                TrampolineResult result = sMethodTrampoline1.invoke(1, 16692, this, new Object[]{url}, boolean.class);
                if (result.handled && !result.passThrough) {
                    return (Boolean) result.result;
                }
            }
            // Compares exactly and case-sensitively; TextUtils.equals treats two nulls as equal,
            // so matches(null) is true when the list holds a null entry.
            if (urls == null || urls.length == 0) return false;
            for (String u : urls) {
                if (TextUtils.equals(url, u)) {
                    return true;
                }
            }
            return false;
        }

        protected abstract void execute() throws Exception;

        protected abstract void cleanup();
    }


}
