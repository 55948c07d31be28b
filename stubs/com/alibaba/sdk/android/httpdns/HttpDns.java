// Stand-in for Alibaba Cloud HTTPDNS (com.alibaba.sdk.android.httpdns), which is not on the class path.
package com.alibaba.sdk.android.httpdns;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

public final class HttpDns {
    private static HttpDnsService service;

    private HttpDns() {
    }

    /** The service of the account (one per process). With no DNS server to ask, it resolves nothing. */
    public static synchronized HttpDnsService getService(Context context, String accountId, String secretKey) {
        if (service == null) {
            service = new NoServerService();
        }
        return service;
    }

    private static final class NoServerService implements HttpDnsService {
        private volatile boolean logEnabled;

        private void log(String message) {
            if (logEnabled) {
                Log.d("HttpDns", message);
            }
        }

        @Override
        public void setLogEnabled(boolean enabled) {
            logEnabled = enabled;
        }

        @Override
        public void setPreResolveHosts(ArrayList<String> hosts) {
            log("no server to pre-resolve " + hosts);
        }

        /**
         * Every lookup here returns null and starts no resolution, whereas Alibaba's service
         * starts an asynchronous lookup and returns cached addresses on later calls.
         */
        @Override
        public String[] getIpsByHostAsync(String host) {
            log("no cached ips for " + host);
            return null;
        }

        @Override
        public String getIpByHostAsync(String host) {
            log("no cached ip for " + host);
            return null;
        }

        @Override
        public String getIPv6ByHostAsync(String host) {
            log("no cached ipv6 for " + host);
            return null;
        }

        @Override
        public void setExpiredIPEnabled(boolean enabled) {
            log("expired ips " + enabled);
        }

        @Override
        public void setCachedIPEnabled(boolean enabled) {
            log("cached ips " + enabled);
        }

        @Override
        public void setPreResolveAfterNetworkChanged(boolean enabled) {
            log("pre-resolve after network change " + enabled);
        }

        @Override
        public void setTimeoutInterval(int timeoutInterval) {
            log("timeout " + timeoutInterval);
        }

        @Override
        public void setHTTPSRequestEnabled(boolean enabled) {
            log("https " + enabled);
        }

        @Override
        public void enableIPv6(boolean enabled) {
            log("ipv6 " + enabled);
        }
    }
}
