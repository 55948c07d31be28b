package com.norvarel.framework.router;

import android.util.Log;

import com.norvarel.framework.router.support.AbsLifecycle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Opens screens by URI: {@code Router.build("rz_browser://...").with(bundle).go(context)} starts the
 * activity that carries that {@code @Route}, {@code getFragment(context)} creates the fragment.
 * The URI-to-class table is {@link RouteTable}.
 */
public final class Router {
    private static final String TAG = "Router";
    private static final Map<String, String> ROUTES = new HashMap<>();
    private static volatile Configuration configuration;
    private static boolean componentsStarted;

    static {
        for (String[] route : RouteTable.ROUTES) {
            ROUTES.put(route[0], route[1]);
        }
    }

    private Router() {
    }

    /** Takes the configuration and starts each module lifecycle (once per process). */
    public static void initialize(Configuration config) {
        configuration = config;
        synchronized (Router.class) {
            if (componentsStarted) return;
            componentsStarted = true;
        }
        for (String[] component : RouteTable.COMPONENTS) {
            Class<?> cls = load(component[1]);
            if (cls == null || !AbsLifecycle.class.isAssignableFrom(cls)) continue;
            try {
                ((AbsLifecycle) cls.newInstance()).init();
            } catch (Exception e) {
                Log.w(TAG, "component " + component[0] + " failed to start", e);
            }
        }
    }

    public static IRouter build(String uri) {
        return new RouteRequest(uri);
    }

    /** The activity or fragment class of a URI (query ignored), or null. */
    public static Class<?> findTarget(String uri) {
        if (uri == null) return null;
        int q = uri.indexOf('?');
        String name = ROUTES.get(q >= 0 ? uri.substring(0, q) : uri);
        return name == null ? null : load(name);
    }

    static boolean intercepted(Object target, RouteRequest request) {
        Configuration config = configuration;
        if (config == null) return false;
        List<RouteInterceptor> interceptors = config.getInterceptors();
        for (RouteInterceptor interceptor : interceptors) {
            if (interceptor.intercept(target, request)) return true;
        }
        return false;
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException | LinkageError e) {
            Log.w(TAG, "route class not in this build: " + name);
            return null;
        }
    }
}
