/*
 * Resolves host names through a DnsManager built from a stored or passed DnsConfig. It exposes
 * that manager both as a HostResolver that returns a single IP string and as an OkHttp Dns that
 * falls back to the system resolver. initResolver must run first: until it builds the static
 * qiniuResolver, lookup returns null and the Dns adapter uses Dns.SYSTEM. The resolver is static,
 * so every DnsResolver instance shares whatever the last initResolver call built or cleared.
 */
package com.norvarel.framework.http.dns;

import android.content.Context;
import android.text.TextUtils;

import com.norvarel.framework.core.log.AppLog;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.framework.http.napi.HostResolver;
import com.qiniu.android.dns.DnsManager;
import com.qiniu.android.dns.IResolver;
import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.android.dns.local.AndroidDnsServer;
import com.qiniu.android.dns.local.Resolver;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

public class DnsResolver implements HostResolver {
    private static DnsResolver instance;
    /**
     * Null means no custom resolver. initResolver sets it to null when the config turns DNS off,
     * and leaves it unchanged when building a new one throws.
     */
    private static DnsManager qiniuResolver;
    public static com.norvarel.qukan.patch.MethodTrampoline sMethodTrampoline;

    /**
     * Each instance has its own adapter object, but every adapter reads the shared static
     * qiniuResolver when a lookup happens.
     */
    private Dns dnsAdapter = new Dns() {

        @Override public List<InetAddress> lookup(String hostname) throws UnknownHostException {
            com.norvarel.qukan.patch.MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = trampoline.invoke(1, 4445,
                        this, new Object[] { hostname }, List.class);
                if (localTrampolineResult.intercepted && !localTrampolineResult.callOriginal) {
                    return ((List) localTrampolineResult.result);
                }
            }
            try {
                if (TextUtils.isEmpty(hostname)) {
                    AppLog.error("lookup failed: host is empty.");
                    // SYSTEM here is the Dns.SYSTEM constant inherited by the anonymous class, the
                    // same resolver used in the later fallbacks.
                    return SYSTEM.lookup(hostname);
                }

                if (qiniuResolver == null) {
                    return SYSTEM.lookup(hostname);
                }

                // query can throw IOException; the catch below then falls through to the system
                // lookup.
                final String[] ips = qiniuResolver.query(hostname);

                if (ips == null || ips.length == 0) {
                    AppLog.error("buildIpHostRequest: query ip failed." + hostname);
                    return SYSTEM.lookup(hostname);
                }

                if (!TextUtils.isEmpty(ips[0])) {
                    // Only the first returned address is used. For an IP literal, getAllByName
                    // parses it without another DNS query and gives a one-element list.
                    List<InetAddress> inetAddresses = Arrays.asList(InetAddress.getAllByName(ips[0]));
                    AppLog.debug("inetAddresses:" + inetAddresses);
                    return inetAddresses;
                } else {
                    return Dns.SYSTEM.lookup(hostname);
                }
            } catch (Exception e) {
                // Exceptions from the system lookups inside the try are caught as well, so the
                // final line tries Dns.SYSTEM once more and its UnknownHostException reaches the
                // caller.
                e.printStackTrace();
            }

            // 异常后，返回系统默认DNS解析
            return Dns.SYSTEM.lookup(hostname);
        }
    };

    private static final Dns systemDns = Dns.SYSTEM;

    /**
     * Does nothing; the resolver is configured only through initResolver.
     */
    protected DnsResolver(Context context) {
    }

    /**
     * The leading hook check follows the same rule as elsewhere. When it does not intercept, the
     * body below is a copy of the unhooked path.
     */
    protected void initResolver(Context cxt, DnsConfig dnsConfigModel) {
        com.norvarel.qukan.patch.MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = trampoline.invoke(4, 4441,
                    this, new Object[] { cxt, dnsConfigModel }, void.class);
            if (!localTrampolineResult.intercepted || localTrampolineResult.callOriginal) {
                try {
                    if (dnsConfigModel == null) {
                        String dnsConfigs = (String) PreferenceUtil.getParam(cxt, "key_dns_configs", (Object) "");
                        if (!TextUtils.isEmpty(dnsConfigs)) {
                            dnsConfigModel = JSONUtils.fromJson(dnsConfigs, DnsConfig.class);
                        }
                        if (dnsConfigModel == null) {
                            dnsConfigModel = new DnsConfig(false, null, null);
                        }
                    }

                    if (!dnsConfigModel.useDns) {
                        qiniuResolver = null;
                        return;
                    }

                    IResolver[] resolvers;

                    // 中转IP
                    if (dnsConfigModel.dnsServers != null && dnsConfigModel.dnsServers.length > 0) {
                        String[] trustServers = dnsConfigModel.dnsServers;
                        int l = trustServers.length;
                        resolvers = new IResolver[l + 1];// 额外内置 本地 DNS 地址
                        for (int i = 0; i < l; i++) {
                            resolvers[i] = new Resolver(InetAddress.getByName(trustServers[i]));
                        }
                        resolvers[l] = AndroidDnsServer.defaultResolver();
                    } else {// 默认使用 dnspod 的服务
                        resolvers = new IResolver[] {
                                new Resolver(InetAddress.getByName("119.29.29.29")),
                                AndroidDnsServer.defaultResolver()
                        };
                    }

                    qiniuResolver = new DnsManager(NetworkInfo.normal, resolvers);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            return;
        }
        try {
            // A null config falls back to JSON stored under key_dns_configs. An empty value or a
            // null parse result ends in DnsConfig(false, null, null), which disables the resolver.
            if (dnsConfigModel == null) {
                String dnsConfigs = (String) PreferenceUtil.getParam(cxt, "key_dns_configs", (Object) "");
                if (!TextUtils.isEmpty(dnsConfigs)) {
                    dnsConfigModel = JSONUtils.fromJson(dnsConfigs, DnsConfig.class);
                }
                if (dnsConfigModel == null) {
                    dnsConfigModel = new DnsConfig(false, null, null);
                }
            }

            // Turning DNS off clears the shared resolver, so lookup returns null and the adapter
            // uses the system resolver.
            if (!dnsConfigModel.useDns) {
                qiniuResolver = null;
                return;
            }

            IResolver[] resolvers;

            // 中转IP
            if (dnsConfigModel.dnsServers != null && dnsConfigModel.dnsServers.length > 0) {
                String[] trustServers = dnsConfigModel.dnsServers;
                int l = trustServers.length;
                resolvers = new IResolver[l + 1];// 额外内置 本地 DNS 地址
                for (int i = 0; i < l; i++) {
                    // getByName throws on an entry it cannot resolve. The catch then skips the
                    // assignment below, so qiniuResolver keeps its previous value.
                    resolvers[i] = new Resolver(InetAddress.getByName(trustServers[i]));
                }
                resolvers[l] = AndroidDnsServer.defaultResolver();
            } else {// 默认使用 dnspod 的服务
                // Without configured servers, a fixed IP literal resolver is used, again followed
                // by the Android default resolver.
                resolvers = new IResolver[] {
                        new Resolver(InetAddress.getByName("119.29.29.29")),
                        AndroidDnsServer.defaultResolver()
                };
            }

            qiniuResolver = new DnsManager(NetworkInfo.normal, resolvers);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String[] lookup(String hostName) {
        com.norvarel.qukan.patch.MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = trampoline.invoke(1, 4443,
                    this, new Object[] { hostName }, String[].class);
            if (localTrampolineResult.intercepted && !localTrampolineResult.callOriginal) {
                return ((String[]) localTrampolineResult.result);
            }
        }
        // Unlike the Dns adapter, this path never falls back to the system resolver: every failure
        // returns null.
        if (TextUtils.isEmpty(hostName)) {
            AppLog.error("lookup failed: host is empty.");
            return null;
        }

        if (qiniuResolver == null) {
            return null;
        }

        String[] ips;
        try {
            ips = qiniuResolver.query(hostName);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        if (ips == null || ips.length == 0) {
            AppLog.error("buildIpHostRequest: query ip failed." + hostName);
            return null;
        }

        // Only the first IP is returned, wrapped as a one-element array. An empty first entry
        // gives null even if later entries exist.
        if (!TextUtils.isEmpty(ips[0])) {
            return new String[] { ips[0] };
        } else {
            return null;
        }
    }

    public Dns getDns() {
        com.norvarel.qukan.patch.MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = trampoline.invoke(1, 4444,
                    this, new Object[0], Dns.class);
            if (localTrampolineResult.intercepted && !localTrampolineResult.callOriginal) {
                return ((Dns) localTrampolineResult.result);
            }
        }
        // Returns the same adapter object on every call for this instance.
        return dnsAdapter;
    }
}
