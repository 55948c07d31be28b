package com.norvarel.framework.http.napi.util;

import com.norvarel.framework.http.napi.HostResolver;

import java.io.Closeable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

/** Closing quietly, and the HostResolver as OkHttp's Dns. */
public final class IoUtils {
    private IoUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Exception ignored) {
            // nothing to do
        }
    }

    /** Asks the resolver first and falls back to the system DNS when it has no address. */
    public static Dns toOkHttpDns(final HostResolver resolver) {
        return new Dns() {
            @Override
            public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                String[] ips = resolver == null ? null : resolver.lookup(hostname);
                if (ips != null && ips.length > 0) {
                    List<InetAddress> out = new ArrayList<>();
                    for (String ip : ips) {
                        try {
                            out.add(InetAddress.getByName(ip));
                        } catch (UnknownHostException ignored) {
                            // skip a bad entry
                        }
                    }
                    if (!out.isEmpty()) return out;
                }
                return Dns.SYSTEM.lookup(hostname);
            }
        };
    }
}
