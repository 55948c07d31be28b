// Stand-in for the Privenex "lot" shell ad SDK (cn.privenex), which is not on the class path: no ads are served.
package cn.privenex.shell.proxy;

import android.content.Context;

/** The shell SDK's entry point: one factory per process, made by the first getFactoryProxy. */
public class LotAdFactoryProxyImpl {
    private static LotAdFactoryProxyImpl instance;

    private final String appId;

    private LotAdFactoryProxyImpl(Context context, String appId) {
        this.appId = appId;
    }

    public static synchronized LotAdFactoryProxyImpl getFactoryProxy(Context context, String appId) {
        if (instance == null) {
            instance = new LotAdFactoryProxyImpl(context, appId);
        }
        return instance;
    }

    public String getAppId() {
        return appId;
    }
}
