// Stand-in for Alibaba Cloud HTTPDNS (com.alibaba.sdk.android.httpdns), which is not on the class path.
// The real service asks Alibaba's DNS servers over HTTP. This app makes no network calls, so there is
// nothing to ask: the lookups give null (the caller then uses the system resolver).
package com.alibaba.sdk.android.httpdns;

import java.util.ArrayList;

public interface HttpDnsService {
    void setLogEnabled(boolean enabled);

    void setPreResolveHosts(ArrayList<String> hosts);

    /** The cached IPv4 addresses of host (a lookup is started if there are none); null if none. */
    String[] getIpsByHostAsync(String host);

    String getIpByHostAsync(String host);

    String getIPv6ByHostAsync(String host);

    void setExpiredIPEnabled(boolean enabled);

    void setCachedIPEnabled(boolean enabled);

    void setPreResolveAfterNetworkChanged(boolean enabled);

    void setTimeoutInterval(int timeoutInterval);

    void setHTTPSRequestEnabled(boolean enabled);

    void enableIPv6(boolean enabled);
}
