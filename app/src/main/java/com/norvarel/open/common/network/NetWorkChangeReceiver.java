/*
 * Turns connectivity broadcasts into a three-way network state stored in the NetworkStateMonitor
 * singleton. It posts an IntHolder on the default EventBus only when that state changes. The
 * shared networkType field is written here and seeded by the monitor's constructor, so a broadcast
 * that repeats the current state posts nothing.
 */
package com.norvarel.open.common.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norvarel.qukan.basic.IntHolder;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import org.greenrobot.eventbus.EventBus;

/**
 * 检测网络状况的广播接收器
 */
public class NetWorkChangeReceiver extends BroadcastReceiver {
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public void onReceive(Context context, Intent intent) {
        // When the static trampoline is set, it gets the call first; a result that is handled and
        // not skipped makes the receiver return without touching the state.
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 8971, this, new Object[] { context, intent }, void.class);
            if (result.handled && !result.skipped) {
                return;
            }
        }
        if (context == null) {
            return;
        }

        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return;
        }

        // If there is no active network, or the active one is not available, the device counts as
        // offline.
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // 有网连接
        if (activeNetInfo != null && activeNetInfo.isAvailable()) {
            // Wi‑Fi stores networkType 2 and posts code 1. Any other available type stores 1 and
            // posts 3. Offline stores 0 and posts 2, so the event codes do not equal the stored
            // values.
            if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                if (NetworkStateMonitor.getInstance().networkType != 2) {
                    NetworkStateMonitor.getInstance().networkType = 2;
                    EventBus.getDefault().post(new IntHolder(1));
                }
            } else {
                if (NetworkStateMonitor.getInstance().networkType != 1) {
                    NetworkStateMonitor.getInstance().networkType = 1;
                    EventBus.getDefault().post(new IntHolder(3));
                }
            }
        } else {
            if (NetworkStateMonitor.getInstance().networkType != 0) {
                NetworkStateMonitor.getInstance().networkType = 0;
                EventBus.getDefault().post(new IntHolder(2));
            }
        }
    }
}
