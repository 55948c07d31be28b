/*
 * Success handler for one template preload, bound to its loader and URL; the emitted value is cast
 * to TemplateResult and passed on so the loader can cache it when OK and answer a waiting
 * callback.
 */
package com.norvarel.qukan.content.article.template.manager;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import io.reactivex.functions.Consumer;

public final class LoadSuccessConsumer implements Consumer {
    public static MethodTrampoline sMethodTrampoline;

    private final TemplateLoader loader;
    private final String url;

    LoadSuccessConsumer(TemplateLoader loader, String url) {
        this.loader = loader;
        this.url = url;
    }

    @Override
    public void accept(Object value) throws Exception {
        // A set hook that claims the call skips the body.
        if (sMethodTrampoline != null) {
            TrampolineResult args = sMethodTrampoline.invoke(1, 16872, this, new Object[]{value}, Void.TYPE);
            if (args.isSupported && !args.isPassThrough) {
                return;
            }
        }
        loader.onLoadSuccess(url, (TemplateResult) value);
    }
}
