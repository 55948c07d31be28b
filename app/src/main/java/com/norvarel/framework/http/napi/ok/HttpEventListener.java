/*
 * Observes each OkHttp call through its lifecycle events, with one listener per call made by
 * FACTORY. Each listener gets a sequential id, its URL and a start time. Every override first
 * offers the event to the static sMethodTrampoline and stops early if it intercepted without
 * pass-through; otherwise it runs the base EventListener method and then any work of its own.
 * callStart, dnsStart, connectEnd and callEnd end in logEvent. connectStart and connectFailed
 * check HttpDnsManager's ipv6HostList against the request host and send reports through
 * DataReporter's batch reporter when HttpDnsManager2.reportSwitch is on. connectFailed also
 * records IPv6 connection failures with HttpDnsManager.
 */
package com.norvarel.framework.http.napi.ok;

import android.support.annotation.Nullable;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.http.dns.HttpDnsManager;
import com.norvarel.framework.http.dns.HttpDnsManager2;
import com.norvarel.framework.http.report.DataReporter;
import com.norvarel.framework.http.report.ReportSink;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.IOException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Call event listener that reports connection results for hosts on the HTTP DNS IPv6 list.
 */
public class HttpEventListener extends EventListener {
    /**
     * Makes a fresh listener for every call, so per-listener fields are never shared between
     * calls, while the id counter below is shared by all of them.
     */
    public static final EventListener.Factory FACTORY = new EventListener.Factory() {
        // This hook belongs to the anonymous factory and is separate from the outer class's field
        // of the same name; setting one has no effect on the other.
        public static MethodTrampoline sMethodTrampoline;
        final AtomicLong nextCallId = new AtomicLong(1L);

        @Override
        public EventListener create(Call call) {
            if (sMethodTrampoline != null) {
                TrampolineResult invoke = sMethodTrampoline.invoke(1, 4669, this, new Object[]{call}, EventListener.class);
                if (invoke.intercepted && !invoke.passThrough) {
                    return (EventListener) invoke.result;
                }
            }
            // getAndIncrement returns the old value, so the first call gets id 1 and the counter
            // then holds 2; concurrent creates still get distinct ids.
            long callId = nextCallId.getAndIncrement();
            // The start time is read here, when the listener is made, from System.nanoTime, which
            // only measures elapsed time and is not a wall-clock time.
            return new HttpEventListener(callId, call.request().url(), System.nanoTime());
        }
    };
    /**
     * Shared by every instance. When set, each override calls invoke with its own arguments boxed
     * into an array and returns early if it intercepted without pass-through, which skips both the
     * base method and this class's own logic.
     */
    public static MethodTrampoline sMethodTrampoline;
    private final long callId;
    private final long startNanos;
    /**
     * Starts as the URL text, a space, the call id and a colon; for call id 7 it ends in " 7:".
     */
    private StringBuilder logBuilder;
    private Map<String, Integer> hostCounts = new HashMap<>();

    public HttpEventListener(long callId, final HttpUrl url, final long startNanos) {
        this.callId = callId;
        this.startNanos = startNanos;
        logBuilder = new StringBuilder(url.toString()).append(" ").append(callId).append(":");
    }

    /**
     * The base method runs before logEvent, so the event hook sees callStart only after the
     * default handling.
     */
    @Override
    public void callStart(Call call) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 4648, this, new Object[]{call}, Void.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                return;
            }
        }
        super.callStart(call);
        logEvent("callStart");
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 4649, this, new Object[]{call, domainName}, Void.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                return;
            }
        }
        super.dnsStart(call, domainName);
        logEvent("dnsStart");
    }

    /**
     * After the base method, reads the call's private field named client by reflection and calls
     * dns() on it.
     */
    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 4650, this, new Object[]{call, domainName, inetAddressList}, Void.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                return;
            }
        }
        super.dnsEnd(call, domainName, inetAddressList);
        // Any exception, for example a Call class without a field named client, is logged under
        // the tag "record", and logEvent still runs afterwards.
        try {
            ReflectHelper reflect = ReflectHelper.of(call).field("client");
            OkHttpClient client = (OkHttpClient) reflect.get();
            if (client != null) {
                client.dns();
            }
        } catch (Exception e) {
            Log.e("record", "got exception ", e);
        }
        logEvent("dnsEnd");
    }

    /**
     * Reports a connect attempt only when the report switch is on and the request's host is in
     * ipv6HostList. The host comes from the request URL, while the address is the one OkHttp is
     * about to connect to, which may be IPv4 or IPv6.
     */
    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 4651, this, new Object[]{call, inetSocketAddress, proxy}, Void.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                return;
            }
        }
        super.connectStart(call, inetSocketAddress, proxy);
        // Any exception in the lookup or the report is caught and printed, so it does not
        // propagate into OkHttp's connect path.
        try {
            String host = call.request().url().host();
            List<String> ipv6HostList = HttpDnsManager.getInstance(App.get()).ipv6HostList;
            // The null check on ipv6HostList comes before contains, so an unset list simply skips
            // the report.
            if (HttpDnsManager2.reportSwitch && ipv6HostList != null && ipv6HostList.contains(host)) {
                Map<String, Object> param = buildConnectReportParams(host, inetSocketAddress.getAddress());
                ReportSink batchReporter = DataReporter.getBatchReporter();
                // The code passed to report is the same value that buildConnectReportParams stores
                // under cmd.
                batchReporter.report(667008, param);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private Map<String, Object> buildConnectReportParams(String host, InetAddress address) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(2, 4652, this, new Object[]{host, address}, Map.class);
            if (invoke.intercepted && !invoke.passThrough) {
                return (Map) invoke.result;
            }
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("cmd", 667008);
        map.put("action", 2);
        map.put("metric", 3003);
        map.put("host", host);
        map.put("ips", address.getHostAddress());
        // instanceof Inet6Address tells the address family apart, so an IPv4 address gives false
        // even when the host is on the IPv6 list.
        map.put("isIpv6Addr", address instanceof Inet6Address);
        // A null deviceIpv6Supported, meaning not yet known, is reported as false, not as a
        // missing entry.
        map.put("ipv6", HttpDnsManager.getInstance(App.get()).deviceIpv6Supported != null ? HttpDnsManager.getInstance(App.get()).deviceIpv6Supported.booleanValue() : false);
        // The map is only logged when the DNS debug flag is on; it is returned either way.
        if (HttpDnsManager2.DEBUG) {
            Log.e("QttHttpDNS", "HttpEvent ListenerbuildReportIpv6Param  map :" + map);
        }
        return map;
    }

    /**
     * Like the other overrides below that only call the base method, its only behaviour of its own
     * is the hook check.
     */
    @Override
    public void secureConnectStart(Call call) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 4653, this, new Object[]{call}, Void.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                return;
            }
        }
        super.secureConnectStart(call);
    }

    @Override
    public void secureConnectEnd(Call call, @Nullable Handshake handshake) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 4654, this, new Object[]{call, handshake}, Void.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                return;
            }
        }
        super.secureConnectEnd(call, handshake);
    }

    /**
     * This is the successful counterpart of connectFailed; it only reaches logEvent and sends no
     * report.
     */
    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable Protocol protocol) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 4655, this, new Object[]{call, inetSocketAddress, proxy, protocol}, Void.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                return;
            }
        }
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        logEvent("connectEnd");
    }

    /**
     * Makes two independent checks. A failed connect to an IPv6 address for a listed host is
     * recorded with HttpDnsManager whatever the report switch says. The failure report is sent for
     * either address family when the switch is on. For example, a listed host failing on an IPv4
     * address is reported but not recorded.
     */
    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable Protocol protocol, IOException ioe) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 4656, this, new Object[]{call, inetSocketAddress, proxy, protocol, ioe}, Void.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                return;
            }
        }
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        try {
            String host = call.request().url().host();
            List<String> ipv6HostList = HttpDnsManager.getInstance(App.get()).ipv6HostList;
            // The address family check uses the socket address OkHttp actually tried, not the DNS
            // result list.
            if (ipv6HostList != null && ipv6HostList.contains(host) && (inetSocketAddress.getAddress() instanceof Inet6Address)) {
                HttpDnsManager.getInstance(App.get()).recordConnectionFail(host);
            }
            if (HttpDnsManager2.reportSwitch && ipv6HostList != null && ipv6HostList.contains(host)) {
                // Carries the same entries as buildConnectReportParams, but with its own cmd value
                // and the exception message under error, which can be null if the IOException had
                // no message.
                Map<String, Object> param = new HashMap<String, Object>();
                param.put("cmd", 667009);
                param.put("action", 2);
                param.put("metric", 3003);
                param.put("host", host);
                param.put("ips", inetSocketAddress.getAddress().getHostAddress());
                param.put("isIpv6Addr", inetSocketAddress.getAddress() instanceof Inet6Address);
                param.put("error", ioe.getMessage());
                // As in the connect report, an unknown device IPv6 state is sent as false.
                param.put("ipv6", HttpDnsManager.getInstance(App.get()).deviceIpv6Supported != null ? HttpDnsManager.getInstance(App.get()).deviceIpv6Supported.booleanValue() : false);
                if (HttpDnsManager2.DEBUG) {
                    Log.e("QttHttpDNS", "buildReportIpv6Param 667009  map :" + param);
                }
                ReportSink batchReporter = DataReporter.getBatchReporter();
                // The report code matches the cmd entry put above.
                batchReporter.report(667009, param);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 4657, this, new Object[]{call, connection}, Void.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                return;
            }
        }
        super.connectionAcquired(call, connection);
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 4658, this, new Object[]{call, connection}, Void.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                return;
            }
        }
        super.connectionReleased(call, connection);
    }

    @Override
    public void requestHeadersStart(Call call) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 4659, this, new Object[]{call}, Void.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                return;
            }
        }
        super.requestHeadersStart(call);
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 4660, this, new Object[]{call, request}, Void.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                return;
            }
        }
        super.requestHeadersEnd(call, request);
    }

    @Override
    public void requestBodyStart(Call call) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 4661, this, new Object[]{call}, Void.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                return;
            }
        }
        super.requestBodyStart(call);
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        if (sMethodTrampoline != null) {
            // The primitive byte count is boxed so it fits the Object[] argument array.
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 4662, this, new Object[]{call, new Long(byteCount)}, Void.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                return;
            }
        }
        super.requestBodyEnd(call, byteCount);
    }

    @Override
    public void responseHeadersStart(Call call) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 4663, this, new Object[]{call}, Void.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                return;
            }
        }
        super.responseHeadersStart(call);
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 4664, this, new Object[]{call, response}, Void.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                return;
            }
        }
        super.responseHeadersEnd(call, response);
    }

    @Override
    public void responseBodyStart(Call call) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 4665, this, new Object[]{call}, Void.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                return;
            }
        }
        super.responseBodyStart(call);
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 4666, this, new Object[]{call, new Long(byteCount)}, Void.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                return;
            }
        }
        super.responseBodyEnd(call, byteCount);
    }

    /**
     * Runs on normal completion only; logEvent here and in callStart brackets a successful call.
     */
    @Override
    public void callEnd(Call call) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 4667, this, new Object[]{call}, Void.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                return;
            }
        }
        super.callEnd(call);
        logEvent("callEnd");
    }

    /**
     * Unlike callEnd, this does not call logEvent, so the event hook never sees a failed call
     * through logEvent.
     */
    @Override
    public void callFailed(Call call, IOException ioe) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 4668, this, new Object[]{call, ioe}, Void.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                return;
            }
        }
        super.callFailed(call, ioe);
    }

    /**
     * Per-event hook; does nothing unless a patch supplies a body.
     */
    private void logEvent(String eventName) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(2, 4647, this, new Object[]{eventName}, Void.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                return;
            }
        }
    }
}
