/*
 * Contract for an HTTP DNS resolver: an init step, setters for timeout, cached and expired IPs,
 * pre-resolving, logging and HTTPS, and hostname lookups that may return null. @Keep stops
 * shrinking from removing it.
 */
package com.norvarel.qukan.utils.http;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import java.util.List;

@Keep
public interface IHttpdnsService {
    void init();

    void setTimeoutInterval(int timeoutInterval);

    void setCachedIPEnabled(boolean enabled);

    void setPreResolveAfterNetworkChanged(boolean enabled);

    void setPreResolveHosts(List<String> hosts);

    void setExpiredIPEnabled(boolean enabled);

    void setLogEnabled(boolean enabled);

    void setHTTPSRequestEnabled(boolean enabled);

    @Nullable
    String lookupIp(String hostname);

    @Nullable
    String[] lookupIpv4Ips(String hostname);

    @Nullable
    String[] lookupIps(String hostname);
}
