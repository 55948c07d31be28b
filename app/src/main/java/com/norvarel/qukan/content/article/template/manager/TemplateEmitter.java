/*
 * Source of the template Observable built in preload: on subscription, which happens on the
 * template thread pool, it hands its fixed request and the emitter to TemplateLoader.emit, which
 * emits one result and completes.
 */
package com.norvarel.qukan.content.article.template.manager;

import com.norvarel.qukan.content.article.template.RequestTarget;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class TemplateEmitter implements ObservableOnSubscribe {
    public static MethodTrampoline sMethodTrampoline;

    private final RequestTarget request;

    TemplateEmitter(RequestTarget request) {
        this.request = request;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) throws Exception {
        // The body runs only if the static hook is unset or lets the call through.
        if (sMethodTrampoline != null) {
            TrampolineResult args = sMethodTrampoline.invoke(1, 16871, this, new Object[]{emitter}, Void.TYPE);
            if (args.isSupported && !args.isPassThrough) {
                return;
            }
        }
        TemplateLoader.emit(request, emitter);
    }
}
