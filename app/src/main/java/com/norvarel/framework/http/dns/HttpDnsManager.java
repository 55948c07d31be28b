package com.norvarel.framework.http.dns;

import android.content.Context;
import android.text.TextUtils;

import java.net.Inet6Address;
import java.net.UnknownHostException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Dns;

/**
 * Resolves hosts with IPv6 preferred for the listed hosts, while the device has a global IPv6
 * address and the host has not failed to connect over IPv6 in the last ten minutes.
 */
public class HttpDnsManager {
    private static final long FAIL_WINDOW_MS = 10 * 60 * 1000L;
    private static volatile HttpDnsManager instance;

    /** Hosts for which IPv6 is preferred. */
    public volatile List<String> ipv6HostList;
    /** Whether the device has a global IPv6 address; null until checked. */
    public volatile Boolean deviceIpv6Supported;
    private final Map<String, Long> failedHosts = new ConcurrentHashMap<>();
    private volatile boolean enabled = true;

    public HttpDnsManager(Context context) {
        synchronized (HttpDnsManager.class) {
            if (instance == null) instance = this;
        }
    }

    public static HttpDnsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (HttpDnsManager.class) {
                if (instance == null) new HttpDnsManager(context);
            }
        }
        return instance;
    }

    public void setIpv6HostList(List<String> hosts) {
        ipv6HostList = hosts == null ? null : Collections.unmodifiableList(new ArrayList<>(hosts));
    }

    public void initManager(Context context, DnsConfig config) {
        enabled = config == null || config.useDns;
        deviceIpv6Supported = hasGlobalIpv6();
    }

    /** The host failed to connect over IPv6: IPv4 comes first for it for a while. */
    public void recordConnectionFail(String host) {
        if (!TextUtils.isEmpty(host)) failedHosts.put(host, System.currentTimeMillis());
    }

    /** The host's addresses (IPv6 first when preferred); null to leave it to the system. */
    public String[] lookup(String host) {
        if (!enabled || TextUtils.isEmpty(host)) return null;
        try {
            InetAddress[] all = InetAddress.getAllByName(host);
            List<String> v6 = new ArrayList<>();
            List<String> v4 = new ArrayList<>();
            for (InetAddress a : all) {
                (a instanceof Inet6Address ? v6 : v4).add(a.getHostAddress());
            }
            List<String> out = new ArrayList<>();
            if (preferIpv6(host)) {
                out.addAll(v6);
                out.addAll(v4);
            } else {
                out.addAll(v4);
                out.addAll(v6);
            }
            return out.toArray(new String[0]);
        } catch (Exception e) {
            return null;
        }
    }

    private boolean preferIpv6(String host) {
        List<String> hosts = ipv6HostList;
        if (hosts == null || !hosts.contains(host)) return false;
        if (!Boolean.TRUE.equals(deviceIpv6Supported)) return false;
        Long failed = failedHosts.get(host);
        return failed == null || System.currentTimeMillis() - failed > FAIL_WINDOW_MS;
    }

    /** This resolver as OkHttp's Dns (the system's when it has no answer). */
    public Dns getDnsResolver() {
        return new Dns() {
            @Override
            public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                String[] ips = HttpDnsManager.this.lookup(hostname);
                if (ips == null || ips.length == 0) return Dns.SYSTEM.lookup(hostname);
                List<InetAddress> out = new ArrayList<>();
                for (String ip : ips) {
                    out.add(InetAddress.getByName(ip));
                }
                return out;
            }
        };
    }

    private static boolean hasGlobalIpv6() {
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            while (nis != null && nis.hasMoreElements()) {
                NetworkInterface ni = nis.nextElement();
                if (!ni.isUp() || ni.isLoopback()) continue;
                Enumeration<InetAddress> addrs = ni.getInetAddresses();
                while (addrs.hasMoreElements()) {
                    InetAddress a = addrs.nextElement();
                    if (a instanceof Inet6Address && !a.isLinkLocalAddress() && !a.isLoopbackAddress()
                            && !a.isSiteLocalAddress()) {
                        return true;
                    }
                }
            }
        } catch (Exception ignored) {
            // treated as unsupported
        }
        return false;
    }
}
