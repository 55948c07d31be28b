/*
 * Passes binds and most starts to WakeManager as wake-ups, while onCreate and onDestroy only log.
 * The binder is built once in the constructor, and the same instance is returned for every bind.
 */
package com.sdk.plus;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.quaveza.perfmonitor.trace.core.MethodBeat;
import com.sdk.plus.core.WakeManager;
import com.sdk.plus.util.LogUtils;

/**
 * Passes bind and start requests on to the SDK as wake-ups.
 */
public class EnhService extends Service {
    private ServiceBinder binder;
    Context context;

    public EnhService() {
        MethodBeat.i(2840);
        binder = new ServiceBinderImpl(this);
        MethodBeat.o(2840);
    }

    @Override
    public IBinder onBind(Intent intent) {
        MethodBeat.i(2841);
        LogUtils.log("WUS_ES", "OnBind");
        // This is set only on bind, so it stays null if the service is only started.
        context = this;
        WakeManager.getInstance().dispatchWake(WakedType.FORM_BIND_SERVICE, this, intent);
        ServiceBinder binder = this.binder;
        MethodBeat.o(2841);
        return binder;
    }

    @Override
    public void onCreate() {
        MethodBeat.i(2842);
        super.onCreate();
        LogUtils.log("WUS_ES", "onCreate");
        MethodBeat.o(2842);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MethodBeat.i(2843);
        LogUtils.log("WUS_ES", "onStartCommand");
        // starts coming from "user" or "pa" are not reported as wake-ups
        if (intent == null || !intent.hasExtra("from") || !(
                intent.getStringExtra("from").equals("user") || intent
                        .getStringExtra("from").equals("pa"))) {
            // A null intent, a missing "from" extra or any other value, for example "push", is
            // dispatched as a start wake-up.
            WakeManager.getInstance().dispatchWake(WakedType.FROM_START_SERVICE, this, intent);
        }
        // The platform's default restart mode from Service is returned unchanged.
        int result = super.onStartCommand(intent, flags, startId);
        MethodBeat.o(2843);
        return result;
    }

    @Override
    public void onDestroy() {
        MethodBeat.i(2844);
        super.onDestroy();
        LogUtils.log("WUS_ES", "onDestroy");
        MethodBeat.o(2844);
    }
}
