package com.norvarel.qukan.httpdns;

import java.util.List;

/** Resolves host names over HTTP DNS, with its settings. */
public interface IHttpDnsApi {
    void setLogEnabled(boolean enabled);

    /** Hosts resolved ahead, so their first lookup is quick. */
    void setPreResolveHosts(List<String> hosts);

    String[] lookupIps(String host);

    String lookupIp(String host);

    void setExpiredIPEnabled(boolean enable);

    void setCachedIPEnabled(boolean enable);

    void setPreResolveAfterNetworkChanged(boolean enable);

    void setTimeoutInterval(int timeoutInterval);

    void setHTTPSRequestEnabled(boolean enable);

    void enableIPv6(boolean enable);

    String getIPv6ByHostAsync(String host);
}
