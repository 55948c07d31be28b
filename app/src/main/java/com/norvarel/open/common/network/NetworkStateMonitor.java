/*
 * Holds the device's current network class in a lazily created singleton and owns the receiver
 * that keeps it up to date. The constructor reads the active network once to seed networkType.
 * After that the value changes only through the receiver, once register has been called with a
 * context. Like the receiver, getInstance and register first offer the call to a static trampoline
 * and return early when it is handled and not skipped.
 */
package com.norvarel.open.common.network;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norvarel.open.common.base.BaseApplication;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * 监测总网络变化
 */
public class NetworkStateMonitor {
    public static MethodTrampoline sMethodTrampoline;

    // 0: 无网络, 1: 非 WiFi 网络, 2: WiFi
    public int networkType;

    /**
     * This is volatile so that the unsynchronized first check in getInstance sees a fully
     * constructed instance.
     */
    private static volatile NetworkStateMonitor instance;

    private NetWorkChangeReceiver receiver;

    /**
     * Seeds networkType with the same mapping the receiver uses, so the receiver posts an event
     * only if the first broadcast reports a different state.
     */
    private NetworkStateMonitor() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

        if (activeNetInfo != null && activeNetInfo.isAvailable()) {
            if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                networkType = 2;
            } else {
                networkType = 1;
            }
        } else {
            networkType = 0;
        }

        receiver = new NetWorkChangeReceiver();
    }

    public static NetworkStateMonitor getInstance() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(9, 8972, null, new Object[0], NetworkStateMonitor.class);
            if (result.handled && !result.skipped) {
                return (NetworkStateMonitor)result.value;
            }
        }
        // Double-checked locking: the lock is taken only while instance is null, and the second
        // check inside stops two racing threads from each building a monitor.
        if (instance == null) {
            synchronized (NetworkStateMonitor.class) {
                if (instance == null) {
                    instance = new NetworkStateMonitor();
                }
            }
        }
        return instance;
    }

    public void register(Context context) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 8975, this, new Object[] { context }, void.class);
            if (result.handled && !result.skipped) {
                return;
            }
        }
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        // 设置最高优先级
        intentFilter.setPriority(1000);
        // Each call registers the same receiver object, created once in the constructor, with the
        // given context.
        context.registerReceiver(receiver, intentFilter);
    }

}
