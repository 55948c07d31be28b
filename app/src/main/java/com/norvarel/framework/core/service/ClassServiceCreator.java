package com.norvarel.framework.core.service;

/**
 * Creates a service from its implementation's class name: a singleton is made once, on first
 * request, and then handed out again; any other service is made anew on each request.
 */
public class ClassServiceCreator<T> implements ServiceCreator<T> {
    private final String className;
    private final boolean isSingleton;
    private volatile ServiceDefinition definition;

    public ClassServiceCreator(String className, boolean isSingleton) {
        this.className = className;
        this.isSingleton = isSingleton;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T create(Object... params) {
        ServiceDefinition def = definition();
        if (def.isSingleton && def.instance == null) {
            synchronized (def) {
                if (def.instance == null) {
                    try {
                        def.instance = def.serviceClass.newInstance();
                    } catch (Exception e) {
                        throw new IllegalArgumentException("Can't initialize class " + className, e);
                    }
                }
            }
        }
        return (T) ServiceManager.createInstance(def, params);
    }

    private ServiceDefinition definition() {
        ServiceDefinition def = definition;
        if (def == null) {
            synchronized (this) {
                def = definition;
                if (def == null) {
                    try {
                        def = new ServiceDefinition(Class.forName(className), isSingleton);
                    } catch (ClassNotFoundException e) {
                        throw new IllegalStateException("Service class not found: " + className, e);
                    }
                    definition = def;
                }
            }
        }
        return def;
    }
}
