/*
 * Carries the arguments of one WebTplManager template request across the asynchronous
 * TemplateLoader lookup. When the loader reports back, it hands them, together with the
 * TemplateResult, to the manager's handleResult. That method renders a usable template or falls
 * back to running the interceptor chain.
 */
package com.norvarel.qukan.content.article.template.manager;

import com.norvarel.qukan.content.article.template.InterceptorChain;
import com.norvarel.qukan.content.article.template.PerfTracker;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class TemplateLoadCallback implements TemplateLoader.LoadCallback {

    private final WebTplManager manager;
    private final String url;
    /**
     * Receives the data cache key from requestFromLoader, which is null for loads started by
     * loadWithChain. It is only passed on to startLoad on a miss.
     */
    private final String contentRule;
    private final PerfTracker reporter;
    private final InterceptorChain chain;

    public static MethodTrampoline sMethodTrampoline;
    TemplateLoadCallback(WebTplManager manager,
                         String url,
                         String contentRule,
                         PerfTracker reporter,
                         InterceptorChain chain) {
        this.manager = manager;
        this.url = url;
        this.contentRule = contentRule;
        this.reporter = reporter;
        this.chain = chain;
    }

    @Override
    public void onResult(TemplateResult template) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 16917, this, new Object[]{template}, Void.TYPE);
            if (trampolineResult.isSupported && !trampolineResult.callOriginal) {
                return;
            }
        }
        // The template may be null; handleResult treats null and not-ok alike as a miss.
        manager.handleResult(url, contentRule, reporter, chain, template);
    }
}
