/*
 * Implements both loads by wrapping the given ContentWebView in a new WebTplManager on each call
 * and handing it the data unchanged. loadArt calls loadTemplate and loadVideo calls
 * loadTemplateLite. Either call can be taken over by an installed trampoline whose result is
 * handled and not bypassed.
 */
package com.norvarel.qukan.content.newsdetail.service;

import com.norvarel.qukan.content.article.template.manager.WebTplManager;
import com.norvarel.qukan.content.web.view.ContentWebView;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class TemplateLoadServiceImpl implements ITemplateLoadService {

    public static MethodTrampoline sMethodTrampoline;

    @Override
    public void loadArt(ContentWebView contentWebView, String data) {

        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20552, this, new Object[]{contentWebView, data}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.bypass) {
                return;
            }
        }
        // A fresh manager is made per call, so this class keeps no state between loads.
        new WebTplManager(contentWebView).loadTemplate(data);
    }

    @Override
    public void loadVideo(ContentWebView contentWebView, String data) {

        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20553, this, new Object[]{contentWebView, data}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.bypass) {
                return;
            }
        }
        // Differs from loadArt only in calling loadTemplateLite instead of loadTemplate.
        new WebTplManager(contentWebView).loadTemplateLite(data);
    }
}
