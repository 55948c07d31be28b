/*
 * Wraps one process-wide HTTPDNS service object from the Alibaba SDK behind IHttpDnsApi.
 * getInstance creates the manager once, from the application context, using double-checked
 * locking. Each public method first asks the static trampoline, then reads the service through
 * getService and forwards its argument; when the service is null, setters do nothing and lookups
 * return null. The lookups call the SDK's asynchronous getters, which answer at once from what the
 * SDK already holds, so a result may be null until resolution finishes.
 */
package com.norvarel.qukan.httpdns;

import android.content.Context;

import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.ArrayList;
import java.util.List;

public class HttpDnsManager implements IHttpDnsApi {
    /**
     * Consulted at the start of every method, including getInstance and getService; null means
     * each runs its own body.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Set once in the constructor; all forwarding methods read it only through getService.
     */
    private final HttpDnsService service;

    /**
     * Written only under lock, but also read without the lock on the fast path of getInstance.
     */
    private static HttpDnsManager instance;
    private static final Object lock = new Object();

    private HttpDnsManager(Context context) {
        service = HttpDns.getService(context, "YOUR_ACCOUNT_ID", "YOUR_SECRET_KEY");
    }

    /**
     * The one place forwarding methods obtain the service, so a trampoline result here changes the
     * target of every call below.
     */
    private HttpDnsService getService() {
        // Hot-patch hook: a patched implementation may take over this call
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 21952, this, new Object[0], HttpDnsService.class);
            if (result.handled && !result.passThrough) {
                return (HttpDnsService) result.result;
            }
        }
        return service;
    }

    public static HttpDnsManager getInstance(Context context) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(9, 21940, null, new Object[]{context}, HttpDnsManager.class);
            if (result.handled && !result.passThrough) {
                return (HttpDnsManager) result.result;
            }
        }
        // Fast path: once created, callers skip the lock.
        if (instance != null) {
            return instance;
        }

        synchronized (lock) {
            // Rechecked under the lock because another thread may have created the instance
            // between the first check and acquiring the lock.
            if (instance != null) {
                return instance;
            }

            // The application context is used so the singleton does not keep a shorter-lived
            // context, such as an Activity, alive.
            instance = new HttpDnsManager(context.getApplicationContext());
            return instance;
        }
    }

    @Override
    public void setLogEnabled(boolean enabled) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            // The flag is boxed because the trampoline takes arguments as an Object array;
            // setExpiredIPEnabled and the other boolean setters box the same way.
            TrampolineResult result = trampoline.invoke(1, 21941, this, new Object[]{new Boolean(enabled)}, void.class);
            if (result.handled && !result.passThrough) {
                return;
            }
        }
        HttpDnsService service = getService();
        if (service == null) {
            return;
        }
        service.setLogEnabled(enabled);
    }

    @Override
    public void setPreResolveHosts(List<String> hosts) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21942, this, new Object[]{hosts}, void.class);
            if (result.handled && !result.passThrough) {
                return;
            }
        }
        HttpDnsService service = getService();
        // A null list is ignored; an empty list is forwarded as is.
        if (service == null || hosts == null) {
            return;
        }

        // The SDK method takes an ArrayList: an ArrayList argument is passed as the same object,
        // any other List is first copied into a new ArrayList.
        if (hosts instanceof ArrayList) {
            service.setPreResolveHosts((ArrayList<String>) hosts);
        } else {
            service.setPreResolveHosts(new ArrayList<>(hosts));
        }
    }

    @Override
    public String[] lookupIps(String host) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21944, this, new Object[]{host}, String[].class);
            if (result.handled && !result.passThrough) {
                return (String[]) result.result;
            }
        }
        HttpDnsService service = getService();
        if (service == null) {
            return null;
        }

        // Returns the SDK's array for the host, or null when the service is absent.
        return service.getIpsByHostAsync(host);
    }

    @Override
    public String lookupIp(String host) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21943, this, new Object[]{host}, String.class);
            if (result.handled && !result.passThrough) {
                return (String) result.result;
            }
        }
        HttpDnsService service = getService();
        if (service == null) {
            return null;
        }

        // Single-address form of lookupIps, with the same null rule when the service is absent.
        return service.getIpByHostAsync(host);
    }

    @Override
    public void setExpiredIPEnabled(boolean enable) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21945, this, new Object[]{new Boolean(enable)}, void.class);
            if (result.handled && !result.passThrough) {
                return;
            }
        }
        HttpDnsService service = getService();
        if (service != null) {
            // Forwarded only when a service exists; otherwise the setting is silently dropped, as
            // in the setters that follow.
            service.setExpiredIPEnabled(enable);
        }
    }

    @Override
    public void setCachedIPEnabled(boolean enable) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21946, this, new Object[]{new Boolean(enable)}, void.class);
            if (result.handled && !result.passThrough) {
                return;
            }
        }
        HttpDnsService service = getService();
        if (service != null) {
            service.setCachedIPEnabled(enable);
        }
    }

    @Override
    public void setPreResolveAfterNetworkChanged(boolean enable) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21947, this, new Object[]{new Boolean(enable)}, void.class);
            if (result.handled && !result.passThrough) {
                return;
            }
        }
        HttpDnsService service = getService();
        if (service != null) {
            service.setPreResolveAfterNetworkChanged(enable);
        }
    }

    @Override
    public void setTimeoutInterval(int timeoutInterval) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21948, this, new Object[]{new Integer(timeoutInterval)}, void.class);
            if (result.handled && !result.passThrough) {
                return;
            }
        }
        HttpDnsService service = getService();
        if (service != null) {
            // The interval is forwarded unchanged, with no range check here.
            service.setTimeoutInterval(timeoutInterval);
        }
    }

    @Override
    public void setHTTPSRequestEnabled(boolean enable) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21949, this, new Object[]{new Boolean(enable)}, void.class);
            if (result.handled && !result.passThrough) {
                return;
            }
        }
        HttpDnsService service = getService();
        if (service != null) {
            service.setHTTPSRequestEnabled(enable);
        }
    }

    @Override
    public void enableIPv6(boolean enable) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21950, this, new Object[]{new Boolean(enable)}, void.class);
            if (result.handled && !result.passThrough) {
                return;
            }
        }
        HttpDnsService service = getService();
        if(service != null){
            // Turns IPv6 handling on or off in the SDK; getIPv6ByHostAsync below queries IPv6
            // addresses.
            service.enableIPv6(enable);
        }
    }

    @Override
    public String getIPv6ByHostAsync(String host) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21951, this, new Object[]{host}, String.class);
            if (result.handled && !result.passThrough) {
                return (String) result.result;
            }
        }
        HttpDnsService service = getService();
        if(service == null){
            return null;
        }
        // Returns null when the service is absent; otherwise returns whatever the SDK gives at
        // once for the host.
        return service.getIPv6ByHostAsync(host);
    }
}
