/*
 * Default URL rewrite hook bound to a BaseWebViewManager. shouldOverrideUrlLoading returns
 * LoadingStatus.Nothing for every URL unless the static trampoline intercepts the call and
 * supplies its own status.
 */
package com.norvarel.framework.web.base;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class WebUrlReWriter implements IUrlReWriter {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Kept for subclasses; the base method here never reads it.
     */
    protected BaseWebViewManager manager;

    public WebUrlReWriter(BaseWebViewManager manager) {
        this.manager = manager;
    }

    @Override
    public LoadingStatus shouldOverrideUrlLoading(String url) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 5661, this, new Object[]{url}, LoadingStatus.class);
            if (result.intercepted && !result.proceedOriginal) {
                return (LoadingStatus) result.result;
            }
        }
        return LoadingStatus.Nothing;
    }
}
