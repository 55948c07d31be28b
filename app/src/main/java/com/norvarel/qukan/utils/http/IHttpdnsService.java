package com.norvarel.qukan.utils.http;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import java.util.List;

@Keep
public interface IHttpdnsService {
    void init();

    void setTimeoutInterval(int i);

    void setCachedIPEnabled(boolean z);

    void setPreResolveAfterNetworkChanged(boolean z);

    void setPreResolveHosts(List<String> list);

    void setExpiredIPEnabled(boolean z);

    void setLogEnabled(boolean z);

    void setHTTPSRequestEnabled(boolean z);

    /**
     * Null means no address is known, so callers must check before use.
     */
    @Nullable
    String lookupIp(String str);

    @Nullable
    String[] lookupIpv4Ips(String str);

    @Nullable
    String[] lookupIps(String str);
}
