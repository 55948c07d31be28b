/*
 * Web view client that supplies the basic URL rewriter and the page parameters. Each method first
 * tries the static trampoline and returns its result when that result is handled and not
 * pass-through. Each getUrlReWriter call goes through newUrlReWriter and builds a new
 * BasicUrlRewriter around the manager inherited from the base client.
 */
package com.norvarel.qukan.web.basic;

import com.norvarel.framework.web.base.BaseWebViewClient;
import com.norvarel.framework.web.base.BaseWebViewManager;
import com.norvarel.framework.web.base.IUrlReWriter;
import com.norvarel.framework.web.base.WebUrlReWriter;
import com.norvarel.framework.web.base.WebViewParams;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.web.model.DefaultWebModel;

public class BasicWebViewConfig extends BaseWebViewClient {

    public static MethodTrampoline sMethodTrampoline;

    public BasicWebViewConfig(BaseWebViewManager baseWebViewManager) {
        super(baseWebViewManager);
    }

    protected WebUrlReWriter newUrlReWriter() {
        MethodTrampoline sMethodTrampoline = BasicWebViewConfig.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(4, 26793, this, new Object[0],
                    WebUrlReWriter.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (WebUrlReWriter) patchResult.result;
            }
        }
        return new BasicUrlRewriter(webViewManager);
    }

    @Override
    protected IUrlReWriter getUrlReWriter() {
        // No rewriter is cached, so two calls give two separate instances, each with its own
        // loading status and URI fields.
        return newUrlReWriter();
    }

    @Override
    public WebViewParams createPageHandler(String pageId) {
        MethodTrampoline sMethodTrampoline = BasicWebViewConfig.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 26791, this, new Object[]{pageId},
                    WebViewParams.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (WebViewParams) patchResult.result;
            }
        }
        // The page id is not consulted, and every id gets a fresh DefaultWebModel.
        return new DefaultWebModel();
    }
}
