/*
 * Routes hostname lookups to an HTTP DNS client, giving an IPv6 answer for hosts listed in remote
 * config once the device has been found able to use IPv6, and otherwise using the client's
 * ordinary lookup. init reads a feature switch and its JSON config, applies its flags to the
 * client, stores the IPv6 host list and registers a connectivity receiver that clears the cached
 * IPv6 verdict. That verdict, ipv6Result, is shared state: checkIpv6 fills it by probing which
 * local address the system would use toward the host's IPv6 address, and lookupIpv4Ips forces it
 * to false. Until init runs with the feature enabled, ipv6List stays null and every lookup goes
 * straight to the client.
 */
package com.norvarel.qukan.utils.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.qukan.bizswitch.SwitchApi;
import com.norvarel.qukan.bizswitch.model.FeaturesItemModel;
import com.norvarel.qukan.httpdns.IHttpDnsApi;
import com.norvarel.qukan.httpdns.QkHttpDns;
import com.norvarel.qukan.report.impl.ReportSenders;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpDnsServiceImpl implements IHttpdnsService {

    /**
     * Three states: null means not yet probed, true or false is the last verdict; it is written by
     * the receiver and by lookup callers without locking, and volatile makes each write visible to
     * other threads.
     */
    private volatile Boolean ipv6Result;
    /**
     * Null when init returned early or the config holds no array under ipv6List, so both lookup
     * methods skip the IPv6 path.
     */
    private List<String> ipv6List;

    @Override
    public void init() {
        // The feature must exist with enable exactly 1 and a non-null config; otherwise nothing is
        // applied and no receiver is registered.
        FeaturesItemModel feature = ServiceManager.getService(SwitchApi.class).getFeature("scx_httpdns");
        if (feature == null || feature.enable != 1) {
            return;
        }
        JsonObject config = feature.getConfig();
        if (config == null) {
            return;
        }
        IHttpDnsApi httpDnsApi = QkHttpDns.getApi(getContext());
        httpDnsApi.setLogEnabled(App.isDebug());
        // Flags go through getBooleanFlag, so a missing or non-numeric key turns the option off
        // rather than leaving the client default.
        httpDnsApi.setCachedIPEnabled(getBooleanFlag(config, "cachedIp"));

        // 网络变化重新预热
        httpDnsApi.setPreResolveAfterNetworkChanged(getBooleanFlag(config, "autoChange"));

        // 过期IP是否可以使用
        httpDnsApi.setExpiredIPEnabled(getBooleanFlag(config, "expiredIp"));

        // 预热域名列表
        List<String> preHosts = getStringList(config, "preHostList");
        // A missing or empty list leaves the client's pre-resolve hosts as they were.
        if (preHosts != null && preHosts.size() > 0) {
            httpDnsApi.setPreResolveHosts(preHosts);
        }

        // ipv6 开关状态
        httpDnsApi.enableIPv6(getBooleanFlag(config, "ipv6Enable"));

        // 使用ipv6 域名列表
        ipv6List = getStringList(config, "ipv6List");

        // 网络连接后重置 ipv6 状态
        getContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only events that leave the device connected reset the verdict, so the next IPv6
                // lookup probes again on the new network; disconnect events keep the old value.
                if (NetworkUtil.isNetworkConnected(context)) {
                    ipv6Result = null;
                }

            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

    }

    /**
     * Returns null, not an empty list, when the key is missing or not an array; elements are read
     * with getAsString, so ["a.com", 5] gives "a.com" and "5".
     */
    private List<String> getStringList(JsonObject config, String key) {
        if (config == null) {
            return null;
        }
        JsonElement jsonElement = config.get(key);
        if (jsonElement != null && jsonElement.isJsonArray()) {
            List<String> list = new ArrayList<>();
            JsonArray jsonArray = jsonElement.getAsJsonArray();
            for (JsonElement element : jsonArray) {
                list.add(element.getAsString());
            }
            return list;
        }
        return null;
    }

    /**
     * True only for a numeric value whose int is 1: 1 gives true, while 0, 2, the boolean true or
     * the string "1" give false.
     */
    private boolean getBooleanFlag(JsonObject config, String key) {
        if (config == null) {
            return false;
        }
        JsonElement jsonElement = config.get(key);
        if (jsonElement != null && jsonElement.isJsonPrimitive()) {
            JsonPrimitive value = jsonElement.getAsJsonPrimitive();
            if (value != null && value.isNumber()) {
                return value.getAsInt() == 1;
            }
        }
        return false;
    }


    /**
     * Each setter forwards to the client fetched again from QkHttpDns.getApi; nothing is stored in
     * this class.
     */
    @Override
    public void setLogEnabled(boolean enabled) {
        QkHttpDns.getApi(getContext()).setLogEnabled(enabled);
    }

    @Override
    public void setPreResolveHosts(List<String> hosts) {
        QkHttpDns.getApi(getContext()).setPreResolveHosts(hosts);
    }

    @Override
    @Nullable
    public String lookupIp(String hostname) {
        // The async IPv6 result is returned only when the verdict is true and the string is
        // non-empty; any other case falls through to the client's normal lookup.
        if (ipv6List != null && ipv6List.contains(hostname)) {
            String ipv6 = QkHttpDns.getApi(getContext()).getIPv6ByHostAsync(hostname);
            if (checkIpv6(false, hostname) && ipv6 != null && ipv6.length() > 0) {
                return ipv6;
            }
        }
        return QkHttpDns.getApi(getContext()).lookupIp(hostname);
    }

    @Override
    @Nullable
    public String[] lookupIps(String hostname) {
        // Same rule as lookupIp, with the single IPv6 address wrapped in a one-element array.
        if (ipv6List != null && ipv6List.contains(hostname)) {
            String ipv6 = QkHttpDns.getApi(getContext()).getIPv6ByHostAsync(hostname);
            if (checkIpv6(false, hostname) && ipv6 != null && ipv6.length() > 0) {
                return new String[]{ipv6};
            }
        }
        return QkHttpDns.getApi(getContext()).lookupIps(hostname);
    }

    @Override
    @Nullable
    public String[] lookupIpv4Ips(String hostname) {
        // 此时认定手机不支持ipv6
        ipv6Result = false;
        // With the verdict false, later lookupIp and lookupIps calls skip IPv6 until the receiver
        // resets it to null.
        return QkHttpDns.getApi(getContext()).lookupIps(hostname);
    }

    @Override
    public void setExpiredIPEnabled(boolean enabled) {
        QkHttpDns.getApi(getContext()).setExpiredIPEnabled(enabled);
    }

    @Override
    public void setCachedIPEnabled(boolean enabled) {
        QkHttpDns.getApi(getContext()).setCachedIPEnabled(enabled);
    }

    @Override
    public void setPreResolveAfterNetworkChanged(boolean enabled) {
        QkHttpDns.getApi(getContext()).setPreResolveAfterNetworkChanged(enabled);
    }


    @Override
    public void setTimeoutInterval(int timeoutInterval) {
        QkHttpDns.getApi(getContext()).setTimeoutInterval(timeoutInterval);
    }

    @Override
    public void setHTTPSRequestEnabled(boolean enabled) {
        QkHttpDns.getApi(getContext()).setHTTPSRequestEnabled(enabled);
    }

    /**
     * Both callers pass false, so a probe runs only while ipv6Result is null; each probe sends one
     * report with its outcome.
     */
    private boolean checkIpv6(boolean ignoreCache, String host) {
        Boolean result = ipv6Result;
        if (ignoreCache || result == null) {
            // 替换host，取本地真实地址
            String ipv6 = resolveLocalAddress(QkHttpDns.getApi(getContext()).getIPv6ByHostAsync(host));
            // 检测本地地址是否为ipv6地址
            if (TextUtils.isEmpty(ipv6) || !ipv6.contains(":") || ipv6.length() <= 2) {
                // 无ipv6地址
                result = false;
                // An empty string (failed probe), an address without a colon such as an IPv4 one,
                // or one of at most two characters counts as no IPv6; "fe80::1" passes.
                ipv6Result = result;
                ReportSenders.getDeferredSender().report(667002, buildReportParams(false, host));
            } else {
                // 支持ipv6地址
                result = true;
                // The local copy is returned rather than the field, so a receiver reset between
                // this write and the return cannot turn the result into null.
                ipv6Result = result;
                ReportSenders.getDeferredSender().report(667002, buildReportParams(true, host));
            }
        }
        // Never null here, because the branch above assigns the local copy whenever it was null.
        return result;
    }

    @NonNull
    private Map<String, Object> buildReportParams(boolean v6, String host) {
        // The ipv6 field carries the verdict as 1 or 0; the other fields are fixed values.
        Map<String, Object> ev = new HashMap<>();
        ev.put("cmd", 667002);
        ev.put("action", 2);
        ev.put("metric", 3003);
        ev.put("ipv6", v6 ? 1 : 0);
        ev.put("host", host);
        return ev;
    }

    /**
     * 返回连接该主机时使用的本地地址，失败时返回空字符串
     */
    private String resolveLocalAddress(String host) {
        DatagramSocket ds = null;
        try {
            InetAddress serverAddress = InetAddress.getByName(host);
            int serverPort = 80;//端口号可随意指定一个
            ds = new DatagramSocket();// 创建一个可以在任意的可用端口号上进行监听的 UDP 的 socket(套接字)
            // Connecting a UDP socket sends no packet; it only fixes the route, so getLocalAddress
            // shows the source address the system would use toward that host, and any IOException
            // yields "".
            ds.connect(serverAddress, serverPort);
            return ds.getLocalAddress().getHostAddress();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (ds != null) {
                try {
                    // Runs on both the success and failure paths, so the socket is never left
                    // open.
                    ds.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        return "";
    }



    private Context getContext() {
        return App.get();
    }
}
