/*
 * Builder collects interceptors in the order they are added, and build copies them into a fixed
 * array. proceed starts a fresh RealChain at index 0 for each request, so the built chain keeps no
 * per-request state. The first interceptor added runs first, and after the last one RealChain
 * falls through to its shared network interceptor.
 */
package com.norvarel.qukan.content.article.template;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class InterceptorChain {
    public static MethodTrampoline sMethodTrampoline;

    private final HtmlInterceptor[] interceptors;

    private InterceptorChain(Builder builder) {
        // With no interceptors added the array is empty, so proceed goes straight to the network
        // interceptor. Adding to the builder after build does not change this array.
        if (builder.interceptors == null || builder.interceptors.size() == 0) {
            interceptors = new HtmlInterceptor[]{};
        } else {
            interceptors = builder.interceptors.toArray(new HtmlInterceptor[0]);
        }
    }

    public HtmlResult proceed(RequestTarget request) throws IOException {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke =
                    sMethodTrampoline.invoke(1, 16614, this, new Object[]{request},
                            HtmlResult.class);
            if (invoke.handled && !invoke.skipped) {
                return (HtmlResult) invoke.result;
            }
        }
        return new RealChain(interceptors, 0, request).proceed(request);
    }

    public static class Builder {
        public static MethodTrampoline sMethodTrampoline;
        private List<HtmlInterceptor> interceptors;

        public Builder addInterceptor(HtmlInterceptor interceptor) {
            if (sMethodTrampoline != null) {
                TrampolineResult invoke = sMethodTrampoline.invoke(1, 16615, this,
                        new Object[]{interceptor}, Builder.class);
                if (invoke.handled && !invoke.skipped) {
                    return (Builder) invoke.result;
                }
            }
            // The list is created on the first add, which is why the constructor checks it for
            // null.
            if (interceptors == null) {
                interceptors = new ArrayList<>();
            }
            interceptors.add(interceptor);
            return this;
        }

        public InterceptorChain build() {
            if (sMethodTrampoline != null) {
                TrampolineResult invoke = sMethodTrampoline.invoke(1, 16616, this,
                        new Object[0], InterceptorChain.class);
                if (invoke.handled && !invoke.skipped) {
                    return (InterceptorChain) invoke.result;
                }
            }
            return new InterceptorChain(this);
        }
    }
}
