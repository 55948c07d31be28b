/*
 * Classifies a URL as opening a new page, loading in the current page, or neither. Unless the
 * static sMethodTrampoline hook is set and takes the call, every URL, null included, is classified
 * as Nothing.
 */
package com.norvarel.framework.x5.base;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class AbsUrlRewriter {

    public static MethodTrampoline sMethodTrampoline;

    protected BaseWebViewManager webManager;

    public AbsUrlRewriter(BaseWebViewManager webManager) {
        this.webManager = webManager;
    }

    public LoadingStatus resolveLoadingStatus(String url) {

        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6284, this, new Object[]{url}, LoadingStatus.class);
            // The hook's result is used only when it is handled and not passThrough; otherwise the
            // default Nothing is returned.
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return (LoadingStatus) trampolineResult.result;
            }
        }

        return LoadingStatus.Nothing;
    }

    public enum LoadingStatus{
        //打开新页面
        Open,
        //当前页面加载
        Self,

        //未知
        Nothing;

        public static MethodTrampoline sMethodTrampoline;
    }
}
