package com.norvarel.framework.http.dns;

/** DNS settings (from the server's config): whether to resolve ourselves, and with which servers. */
public class DnsConfig {
    public boolean useDns;
    public String[] dnsServers;
    /** Hosts to resolve ahead of use. */
    public String[] preResolveHosts;

    public DnsConfig() {
    }

    public DnsConfig(boolean useDns, String[] dnsServers, String[] preResolveHosts) {
        this.useDns = useDns;
        this.dnsServers = dnsServers;
        this.preResolveHosts = preResolveHosts;
    }
}
