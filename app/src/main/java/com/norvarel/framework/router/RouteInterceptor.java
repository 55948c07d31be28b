package com.norvarel.framework.router;

/** Sees each route before it opens; returning true stops it. */
public interface RouteInterceptor {
    boolean intercept(Object target, RouteRequest route);
}
