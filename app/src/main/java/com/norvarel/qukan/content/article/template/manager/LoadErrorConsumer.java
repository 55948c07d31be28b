/*
 * Error handler for one template preload: it keeps the URL its request was started for and passes
 * the failure on, so the loader drops the pending entry and answers any waiting callback with
 * null.
 */
package com.norvarel.qukan.content.article.template.manager;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import io.reactivex.functions.Consumer;

public final class LoadErrorConsumer implements Consumer {
    public static MethodTrampoline sMethodTrampoline;

    private final TemplateLoader loader;
    private final String url;

    LoadErrorConsumer(TemplateLoader loader, String url) {
        this.loader = loader;
        this.url = url;
    }

    @Override
    public void accept(Object value) throws Exception {
        // When the static hook is set and claims the call, the body is skipped.
        if (sMethodTrampoline != null) {
            TrampolineResult args = sMethodTrampoline.invoke(1, 16873, this, new Object[]{value}, Void.TYPE);
            if (args.isSupported && !args.isPassThrough) {
                return;
            }
        }
        loader.onLoadError(url, (Throwable) value);
    }
}
