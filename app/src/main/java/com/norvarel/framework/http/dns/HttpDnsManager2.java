/*
 * Routes name lookups to one of two resolvers behind a single HostResolver lookup and a single
 * OkHttp Dns adapter. The HttpDnsManager is used when enableIpv6 is true, and the DnsResolver
 * otherwise. Both resolvers, the DnsConfig and the enabled flag are static and are created once in
 * getInstanceWithIpv6 under a class lock. The constructor then runs initManager, which loads the
 * config and passes it to both resolvers. While DNS is off, lookup returns null and the adapter
 * uses Dns.SYSTEM; enableDns switches DNS on and re-runs initialization.
 */
package com.norvarel.framework.http.dns;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.norvarel.framework.core.log.AppLog;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.framework.http.napi.HostResolver;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

public class HttpDnsManager2 implements HostResolver {

    /**
     * Volatile, so the double-checked creation in getInstanceWithIpv6 publishes a fully built
     * instance to other threads.
     */
    private static volatile HttpDnsManager2 instance;
    private static volatile DnsResolver qiniuDns;
    private static volatile HttpDnsManager aliDns;

    /**
     * Shared and loaded once: initManager reads preferences only while this is null, and enableDns
     * changes the same object in place.
     */
    private static DnsConfig dnsConfig;
    /**
     * This is a boxed false, so every if (DEBUG) block is skipped as written; setting it to true
     * turns on the Log.e traces.
     */
    public static final Boolean DEBUG = false;

    public static final Boolean VERBOSE = false;

    /**
     * An instance field set once, right after construction, from the isReport argument. It decides
     * which resolver both lookup and the adapter use.
     */
    private boolean enableIpv6 = false;

    /**
     * Loaded on first creation only, from the switch_ipv6 preference file under key
     * switch_ipv6_report, default false.
     */
    public static boolean reportSwitch = false;

    /**
     * Overwritten on first creation from the switch_ipv6 preference file under key force_use_ipv6,
     * default true.
     */
    public static boolean forceUseIpv6 = true;
    /**
     * Tracks dnsConfig.useDns after initManager or enableDns runs; both lookup paths check it
     * first.
     */
    private static boolean dnsEnabled;

    public static com.norvarel.qukan.patch.MethodTrampoline sMethodTrampoline;

    protected HttpDnsManager2(Context context) {
        // Runs while getInstanceWithIpv6 holds the class lock and after qiniuDns and aliDns are
        // assigned, so both resolvers get the config on first creation. Field initializers such as
        // dnsAdapter have already run at this point.
        initManager(context);
    }

    /**
     * 初始化ipv6DNS,Ali和Qiniu
     * @param context context
     * @return instance
     */
    public static HttpDnsManager2 getInstance(Context context) {
        com.norvarel.qukan.patch.MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = trampoline.invoke(9, 4446,
                    null, new Object[] { context }, HttpDnsManager2.class);
            if (localTrampolineResult.intercepted && !localTrampolineResult.callOriginal) {
                return ((HttpDnsManager2) localTrampolineResult.result);
            }
        }
        // Delegates with isReport false, so an instance first created through this path routes
        // lookups to the DnsResolver.
        return getInstanceWithReport(context, false);
    }

    public static HttpDnsManager2 getInstanceWithReport(Context context, boolean isReport) {
        com.norvarel.qukan.patch.MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = trampoline.invoke(9, 4447,
                    null, new Object[] { context, isReport }, HttpDnsManager2.class);
            if (localTrampolineResult.intercepted && !localTrampolineResult.callOriginal) {
                return ((HttpDnsManager2) localTrampolineResult.result);
            }
        }
        // Passes an empty IPv6 host list. Both arguments matter only when this call is the one
        // that creates the instance.
        return getInstanceWithIpv6(context, isReport, new ArrayList<String>());
    }

    /**
     * 初始化ipv6DNS,Ali和Qiniu
     * @param context    context
     * @param isReport   是否启用ipv6
     * @param ipv6HostList ipv6HostList
     * @return instance
     */
    public static HttpDnsManager2 getInstanceWithIpv6(Context context, boolean isReport,
            List<String> ipv6HostList) {
        com.norvarel.qukan.patch.MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = trampoline.invoke(9, 4448,
                    null, new Object[] { context, isReport, ipv6HostList }, HttpDnsManager2.class);
            if (localTrampolineResult.intercepted && !localTrampolineResult.callOriginal) {
                return ((HttpDnsManager2) localTrampolineResult.result);
            }
        }
        // Double-checked creation: only the first caller's isReport and ipv6HostList take effect,
        // and later calls return the existing instance unchanged.
        if (instance == null) {
            synchronized (HttpDnsManager2.class) {
                if (instance == null) {
                    // The static resolvers must exist before the constructor below, because its
                    // initManager call configures them; created afterwards, they would stay
                    // unconfigured.
                    qiniuDns = new DnsResolver(context);
                    if (DEBUG) {
                        Log.e("QttHttpDNS",
                                "QttHttpDNS getInstance  instance  enableIPv6:"
                                        + isReport
                                        + ", ipv6List:"
                                        + ipv6HostList);
                    }
                    aliDns = new HttpDnsManager(context);
                    aliDns.setIpv6HostList(ipv6HostList);
                    if (DEBUG) {
                        Log.e("QttHttpDNS", "aliHttpDNSInstance:" + aliDns);
                    }
                    HttpDnsManager2 created = new HttpDnsManager2(context);
                    // isReport becomes the routing switch: true sends lookups to the
                    // HttpDnsManager.
                    created.enableIpv6 = isReport;

                    // 获取ipv6上报开关
                    reportSwitch = PreferenceUtil.getBoolean(context, "switch_ipv6", "switch_ipv6_report",
                            false);

                    // 获取使用ipv6开关
                    forceUseIpv6 = PreferenceUtil.getBoolean(context, "switch_ipv6", "force_use_ipv6", true);
                    if (DEBUG) {
                        Log.e("QttHttpDNS",
                                "sReportSwitch:"
                                        + reportSwitch
                                        + ", sForUseIpv6Switch:"
                                        + forceUseIpv6);
                    }
                    // Assigned last, so a thread that reads a non-null instance also sees both
                    // preference switches already loaded.
                    instance = created;
                }
            }
        }
        return instance;
    }

    /**
     * 是否启用域名解析.
     *
     * @return boolean.
     */
    public boolean isDnsEnabled() {
        com.norvarel.qukan.patch.MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = trampoline.invoke(1, 4449,
                    this, new Object[0], boolean.class);
            if (localTrampolineResult.intercepted && !localTrampolineResult.callOriginal) {
                return ((boolean) localTrampolineResult.result);
            }
        }
        // Before any config is loaded this reports false; after that it reflects useDns.
        if (dnsConfig == null) {
            return false;
        }
        return dnsConfig.useDns;
    }

    /**
     * 设置启用dns开关，并初始化资源
     *
     * @param context context.
     */
    public void enableDns(Context context) {
        com.norvarel.qukan.patch.MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = trampoline.invoke(1, 4450,
                    this, new Object[] { context }, void.class);
            if (localTrampolineResult.intercepted && !localTrampolineResult.callOriginal) {
                return;
            }
        }
        // Changes the shared config in place, so isDnsEnabled returns true at once. initManager
        // then skips the preference read because dnsConfig is no longer null.
        if (dnsConfig == null) {
            dnsConfig = new DnsConfig(true, null, null);
        } else {
            dnsConfig.useDns = true;
        }

        dnsEnabled = true;
        // Re-running initManager reconfigures both resolvers with the current config, including
        // any servers it already lists.
        initManager(context);
    }

    // 初始化manager
    protected void initManager(Context context) {
        com.norvarel.qukan.patch.MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = trampoline.invoke(4, 4452,
                    this, new Object[] { context }, void.class);
            if (localTrampolineResult.intercepted && !localTrampolineResult.callOriginal) {
                return;
            }
        }
        try {
            // Preferences are read only while no config exists yet. An empty value or a null parse
            // result ends in a disabled DnsConfig(false, null, null).
            if (dnsConfig == null) {
                String dnsConfigStr = (String) PreferenceUtil.getParam(context, "key_dns_configs", (Object) "");
                if (DEBUG) {
                    Log.e("QttHttpDNS", "QttHttpDNS initManager  find dns config:" + dnsConfigStr);
                }
                if (!TextUtils.isEmpty(dnsConfigStr)) {
                    dnsConfig = JSONUtils.fromJson(dnsConfigStr, DnsConfig.class);
                }
                if (dnsConfig == null) {
                    dnsConfig = new DnsConfig(false, null, null);
                }
            }
            if (DEBUG) {
                Log.e("QttHttpDNS",
                        "QttHttpDNS  initManager  dnsConfigModel.useDNS:" + dnsConfig.useDns);
            }
            // With DNS off the resolvers are not touched; a resolver built earlier stays in place
            // but is bypassed, because both lookup paths check dnsEnabled first.
            if (!dnsConfig.useDns) {
                dnsEnabled = false;
                return;
            }

            dnsEnabled = true;

            // 同步七牛dns
            if (qiniuDns != null) {
                // Passing the non-null config means initResolver does not read preferences again.
                qiniuDns.initResolver(context, dnsConfig);
            }
            // 初始化阿里dns
            if (aliDns != null) {
                aliDns.initManager(context, dnsConfig);
            }
        } catch (Exception e) {
            // Errors are only printed, and dnsEnabled keeps whatever value it had reached before
            // the failure.
            e.printStackTrace();
        }
    }

    /**
     * 获取dns解析对象，okHttp使用.
     *
     * @return dns解析对象.
     */
    public Dns getDnsAdapter() {
        com.norvarel.qukan.patch.MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = trampoline.invoke(1, 4453,
                    this, new Object[0], Dns.class);
            if (localTrampolineResult.intercepted && !localTrampolineResult.callOriginal) {
                return ((Dns) localTrampolineResult.result);
            }
        }
        // Returns the same adapter object on every call.
        return dnsAdapter;
    }

    @Override
    public String[] lookup(String hostName) {
        com.norvarel.qukan.patch.MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = trampoline.invoke(1, 4454,
                    this, new Object[] { hostName }, String[].class);
            if (localTrampolineResult.intercepted && !localTrampolineResult.callOriginal) {
                return ((String[]) localTrampolineResult.result);
            }
        }
        if (TextUtils.isEmpty(hostName)) {
            AppLog.error("lookup failed: host is empty.");
            return null;
        }

        // Disabled DNS returns null here rather than doing a system lookup, unlike the adapter
        // below.
        if (!dnsEnabled) {
            return null;
        }

        // IPv6 routing goes to the HttpDnsManager; otherwise the DnsResolver answers with at most
        // its first IP.
        if (enableIpv6 && aliDns != null) {
            return aliDns.lookup(hostName);
        } else if (qiniuDns != null) {
            return qiniuDns.lookup(hostName);
        }
        return null;
    }

    /**
     * A field initializer, so it exists before the constructor body calls initManager. It reads
     * the static resolvers and flags at lookup time, so a later enableDns takes effect without
     * replacing the adapter.
     */
    private Dns dnsAdapter = new Dns() {

        @Override
        public List<InetAddress> lookup(String host) throws UnknownHostException {
            com.norvarel.qukan.patch.MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = trampoline.invoke(1, 4455,
                        this, new Object[] { host }, List.class);
                if (localTrampolineResult.intercepted && !localTrampolineResult.callOriginal) {
                    return ((List) localTrampolineResult.result);
                }
            }
            try {
                if (TextUtils.isEmpty(host)) {
                    AppLog.error("lookup failed: host is empty.");
                    return SYSTEM.lookup(host);
                }

                if (!dnsEnabled) {
                    return Dns.SYSTEM.lookup(host);
                }

                // 配置ipv6开，走阿里dns
                if (enableIpv6 && aliDns != null) {
                    // Delegates to the resolver's own Dns object; if that throws, the catch below
                    // ends in the system lookup.
                    return aliDns.getDnsResolver().lookup(host);
                }

                // 七牛dns
                if (qiniuDns != null) {
                    return qiniuDns.getDns().lookup(host);
                }
            } catch (Exception e) {
                // As in the DnsResolver adapter, an UnknownHostException from an inner system
                // lookup is caught here. The final Dns.SYSTEM call then repeats the lookup and
                // lets its exception reach OkHttp.
                e.printStackTrace();
            }

            // 异常后，返回系统默认DNS解析
            return Dns.SYSTEM.lookup(host);
        }
    };
}
