/*
 * Forwards a pull-to-refresh event from a SmartRefresh layout to the web view it was built for.
 * The layout is passed along so the web view can act on it.
 */
package com.norvarel.qukan.content.web;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public final class SwipeRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    public static MethodTrampoline sMethodTrampoline;

    private final SwipeRefreshWebView webView;

    /**
     * Package-private, so only code in this package creates the listener. The target web view is
     * fixed for the listener's lifetime.
     */
    SwipeRefreshListener(final SwipeRefreshWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onRefresh(final RefreshLayout refreshLayout) {
        /**================================自动生成AOP代码块================================**/
        MethodTrampoline methodTrampoline28 = sMethodTrampoline;
        if (methodTrampoline28 != null) {
            TrampolineResult trampolineResult28 = methodTrampoline28.invoke(1,0x540f,this, new Object[]{refreshLayout},void.class);
            if(trampolineResult28.handled&&!trampolineResult28.callOriginal){
                return ;
            }
        }
        /**================================自动生成AOP代码块================================**/
        webView.onSwipeRefresh(refreshLayout);
    }
}
