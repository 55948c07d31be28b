package com.norvarel.framework.core.service;

/** Short name some callers use for {@link ServiceManager#getService(Class)}. */
public final class d {
    private d() {
    }

    public static <T> T a(Class<T> serviceClass) {
        return ServiceManager.getService(serviceClass);
    }
}
