// Stand-in for the "sdk.plus" wake-up SDK (com.sdk.plus), which is not on the class path.
package com.sdk.plus;

import android.app.Service;

/** EnhService's binder: it carries no calls, binding is itself the wake-up. */
public class ServiceBinderImpl extends ServiceBinder {
    private final Service service;

    public ServiceBinderImpl(Service service) {
        this.service = service;
    }
}
