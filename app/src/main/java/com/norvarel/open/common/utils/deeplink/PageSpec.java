/*
 * Holds one deep-link target that never changes after construction: the page route URL, an
 * optional tab, a login flag and the interceptor that handles links for it. DeepLinkRouter builds
 * one per host through the static create factories and reads the values back through the getters
 * while routing. Every factory and getter first offers the call to the static trampoline and, when
 * it intercepts without fall-through, returns its result instead of the stored value or new
 * instance.
 */
package com.norvarel.open.common.utils.deeplink;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class PageSpec {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Passed to Router by HomeStrategy and WebUrlStrategy, and used by PathStrategy as the prefix
     * before its path.
     */
    private final String url;
    /**
     * Null when built without a tab; HomeStrategy writes the target tab extra only for a non-null
     * value.
     */
    private final String tab;
    /**
     * HomeStrategy's default login flag, overridden to true by need_login=1; PathStrategy never
     * reads it.
     */
    private final boolean needLogin;
    private final DeepLinkInterceptor interceptor;

    PageSpec(String url,
             boolean needLogin,
             DeepLinkInterceptor interceptor) {
        // Delegates with a null tab.
        this(url, null, needLogin, interceptor);
    }

    PageSpec(String url,
             String tab,
             boolean needLogin,
             DeepLinkInterceptor interceptor) {
        this.url = url;
        this.tab = tab;
        this.needLogin = needLogin;
        this.interceptor = interceptor;
    }


    public static PageSpec create(String route,
                                  boolean needLogin,
                                  DeepLinkInterceptor interceptor) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(9, 9839, null, new Object[]{route, new Boolean(needLogin), interceptor}, PageSpec.class);
            if (invoke.intercepted && !invoke.fallThrough) {
                return (PageSpec) invoke.result;
            }
        }
        // Builds a fresh instance on each call; nothing here caches or deduplicates specs.
        return new PageSpec(route, needLogin, interceptor);
    }

    public static PageSpec create(String route,
                                  String tab,
                                  boolean needLogin,
                                  DeepLinkInterceptor interceptor) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(9, 9840, null, new Object[]{route, tab, new Boolean(needLogin), interceptor}, PageSpec.class);
            if (invoke.intercepted && !invoke.fallThrough) {
                return (PageSpec) invoke.result;
            }
        }
        return new PageSpec(route, tab, needLogin, interceptor);
    }

    public String getUrl() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 9841, this, new Object[0], String.class);
            if (invoke.intercepted && !invoke.fallThrough) {
                return (String) invoke.result;
            }
        }
        return url;
    }

    public String getTab() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 9842, this, new Object[0], String.class);
            if (invoke.intercepted && !invoke.fallThrough) {
                return (String) invoke.result;
            }
        }
        return tab;
    }

    public boolean isNeedLogin() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 9843, this, new Object[0], Boolean.TYPE);
            if (invoke.intercepted && !invoke.fallThrough) {
                return (boolean) invoke.result;
            }
        }
        return needLogin;
    }

    public DeepLinkInterceptor getInterceptor() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 9844, this, new Object[0], DeepLinkInterceptor.class);
            if (invoke.intercepted && !invoke.fallThrough) {
                return (DeepLinkInterceptor) invoke.result;
            }
        }
        // DeepLinkRouter.route treats a null interceptor as unhandled and only logs it.
        return interceptor;
    }

}
