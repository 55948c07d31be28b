// Stand-in for the Elvenor ad SDK (com.elvenor.advlib), which is not on the class path; its ads are placeholders.
// The SDK's entry point: one factory per process, made by the first obtainInstance. Its requests
// answer, on the main thread, with a StandInAdObject (a placeholder ad the caller can show).
package com.elvenor.advlib.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ICliFactory {
    private static ICliFactory instance;

    private final Context context;
    private String appId;
    private CpcConfig config;
    private boolean terminated;

    private ICliFactory(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static synchronized ICliFactory obtainInstance(Context context) {
        if (instance == null || instance.terminated) {
            instance = new ICliFactory(context);
            LockScreenPop.init(instance.context);
        }
        return instance;
    }

    public static synchronized ICliFactory obtainInstance(Context context, String appId) {
        ICliFactory factory = obtainInstance(context);
        if (appId != null) {
            factory.appId = appId;
        }
        return factory;
    }

    public static synchronized ICliFactory obtainInstance(Context context, CpcConfig config) {
        ICliFactory factory = obtainInstance(context);
        factory.config = config;
        return factory;
    }

    public IMultiAdRequest createNativeMultiAdRequest() {
        return new IMultiAdRequest() {
            @Override
            public void invokeADV(final AdRequestParam param) {
                final AdRequestParam.ADLoadListener listener = param == null ? null : param.getAdLoadListener();
                if (listener == null) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onADLoaded(new StandInAdObject(param));
                    }
                });
            }
        };
    }

    public AdRequest getADRequest_2(ICliUtils.AdContentListener listener) {
        return new AdRequest(listener);
    }

    /** Ends this factory; the next obtainInstance makes a new one. */
    public void terminate() {
        synchronized (ICliFactory.class) {
            terminated = true;
            if (instance == this) {
                instance = null;
            }
        }
    }
}
