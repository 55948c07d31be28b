package com.norvarel.framework.router.support;

/** A module's lifecycle ({@code @Component("name")}); the router calls init() once. */
public abstract class AbsLifecycle {
    public abstract void init();
}
