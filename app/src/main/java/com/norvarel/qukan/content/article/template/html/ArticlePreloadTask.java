/*
 * Queued task that preloads resources for an array of articles through a WebResManager when
 * executed, then removes itself from that manager on cleanup.
 */
package com.norvarel.qukan.content.article.template.html;

import com.norvarel.qukan.content.article.ArticleConfig;
import com.norvarel.qukan.content.article.template.interceptor.json.ArticleInfo;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class ArticlePreloadTask extends UrlTaskQueue.UrlTask {
    /**
     * When set, each method first consults it and returns early if the result is intercepted
     * without callOriginal.
     */
    public static MethodTrampoline sMethodTrampoline;

    WebResManager manager;
    ArticleInfo[] articles;

    @Override
    protected void execute() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(4, 16714, this, new Object[]{}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        // With the flag on, only images are preloaded; otherwise everything is preloaded for the
        // same articles.
        if (ArticleConfig.isDlOptEnabled()) {
            manager.preloadImages(articles);
        }else{
            manager.preloadAll(articles);
        }
    }

    @Override
    protected void cleanup() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(4, 16715, this, new Object[]{}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        manager.removeTask(this);
    }

    protected ArticlePreloadTask() {
        // Passes null to the base task; manager and articles must be assigned before execute,
        // which dereferences manager.
        super(null);
    }
}
