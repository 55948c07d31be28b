package com.norvarel.qukan.plugin.framework;

import android.app.Service;
import android.content.ComponentName;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** The running services of plugins (started through ServiceProxy), with their start ids. */
public class PluginLoader {
    private final Map<ComponentName, Service> services = new ConcurrentHashMap<>();
    private final Map<Service, AtomicInteger> startIds = new ConcurrentHashMap<>();

    public boolean hasService(ComponentName component) {
        return component != null && services.containsKey(component);
    }

    public Service getService(ComponentName component) {
        return component == null ? null : services.get(component);
    }

    public Service findService(ComponentName component) {
        return getService(component);
    }

    public void putService(ComponentName component, Service service) {
        services.put(component, service);
    }

    public void removeService(ComponentName component) {
        services.remove(component);
    }

    /** The counter a service's start ids come from (starting at 1). */
    public AtomicInteger getStartIdCounter(Service service) {
        AtomicInteger counter = startIds.get(service);
        if (counter == null) {
            counter = new AtomicInteger(1);
            startIds.put(service, counter);
        }
        return counter;
    }
}
