package com.norvarel.framework.http.napi;

/** Resolves a host name to IP addresses (as text); null or empty to use the system DNS. */
public interface HostResolver {
    String[] lookup(String hostName);
}
