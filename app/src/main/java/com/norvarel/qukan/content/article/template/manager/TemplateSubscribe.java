/*
 * Subscribe action for WebTplManager's template Observable, run on the TemplateThreadPool
 * scheduler once the Observable is subscribed. It passes the emitter to the manager's
 * emitTemplate, which runs the interceptor chain for the stored request, emits one TemplateResult
 * and completes.
 */
package com.norvarel.qukan.content.article.template.manager;

import com.norvarel.qukan.content.article.template.RequestTarget;
import com.norvarel.qukan.content.article.template.InterceptorChain;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class TemplateSubscribe implements io.reactivex.ObservableOnSubscribe {

    private final WebTplManager manager;
    private final InterceptorChain chain;
    private final RequestTarget request;

    public static MethodTrampoline sMethodTrampoline;
    TemplateSubscribe(WebTplManager manager, InterceptorChain chain, RequestTarget request) {
        this.manager = manager;
        this.chain = chain;
        this.request = request;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter emitter) throws Exception {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 16918, this, new Object[]{emitter}, Void.TYPE);
            if (trampolineResult.isSupported && !trampolineResult.callOriginal) {
                return;
            }
        }
        // An exception thrown by the chain leaves subscribe, and RxJava's Observable.create turns
        // it into onError for the error consumer.
        manager.emitTemplate(chain, request, emitter);
    }


}
