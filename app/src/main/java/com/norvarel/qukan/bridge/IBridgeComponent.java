package com.norvarel.qukan.bridge;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import java.util.Set;

/**
 * Routes "QttBridge://host/path?query" requests to the routers registered for their host (see
 * BridgeUtil for the app's component).
 */
public interface IBridgeComponent {

    /** Registers a router for a path in host form ("QttBridge://host"); false if it can't. */
    boolean register(String path, IRouter router);

    /** The router for the host of this path, or null. */
    IRouter getRouter(String path);

    /** Where a request comes from. */
    interface IView {
        Context getContext();

        View getView();
    }

    /** A request: its path and its named values. */
    interface IParams {
        int size();

        @NonNull
        String path();

        Set<String> names();

        <T> T value(String name, Class<T> clazz);
    }

    /** The answer to a request: a code (200 done, 301/302 redirect to the path in message, 404 ...). */
    interface ICallback {
        void callback(int code, String message);
    }

    /** Handles requests. */
    interface IRouter {
        void process(IView view, IParams params, ICallback callback);
    }
}
