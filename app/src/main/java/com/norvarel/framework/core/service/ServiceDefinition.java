package com.norvarel.framework.core.service;

/** An implementation class, whether it is a singleton, and its single instance once made. */
public class ServiceDefinition {
    public final Class serviceClass;
    public final boolean isSingleton;
    public volatile Object instance;

    public ServiceDefinition(Class serviceClass, boolean isSingleton) {
        this.serviceClass = serviceClass;
        this.isSingleton = isSingleton;
    }
}
