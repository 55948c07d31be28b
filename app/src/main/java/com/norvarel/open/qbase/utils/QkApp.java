package com.norvarel.open.qbase.utils;

import android.app.Application;
import android.text.TextUtils;

import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.framework.core.utils.DeviceUtils;
import com.norvarel.open.common.base.BaseApplication;
import com.norvarel.open.qbase.AllsparkService;
import com.norvarel.open.qbase.qapp.QAppProvider;

/**
 * The app's identity for the base libraries, read from AllsparkService, plus the sub channel the
 * inno SDK reports.
 */
public class QkApp {
    private static Application application;
    private static String subChannel = "";

    public static void init(Application app) {
        application = app;
    }

    private static AllsparkService service() {
        return ServiceManager.getService(AllsparkService.class);
    }

    private static QAppProvider qAppProvider() {
        AllsparkService service = service();
        return service == null ? null : service.getQAppProvider();
    }

    public static void setSubChannel(String channel) {
        subChannel = channel == null ? "" : channel;
    }

    public static String getSubChannel() {
        return subChannel;
    }

    public static String getCustomUrl() {
        QAppProvider provider = qAppProvider();
        return provider == null ? "" : provider.getCustomUrl();
    }

    public static String getBusinessParams() {
        QAppProvider provider = qAppProvider();
        return provider == null ? "" : provider.getBusinessParams();
    }

    public static String getBusinessApi() {
        QAppProvider provider = qAppProvider();
        return provider == null ? "" : provider.getBusinessApi();
    }

    public static String getVersionName() {
        AllsparkService service = service();
        return service == null ? "" : service.getVersionName();
    }

    public static boolean isBridgeTrackerEnabled() {
        AllsparkService service = service();
        return service != null && service.isBridgeReportEnabled();
    }

    public static boolean isDebug() {
        AllsparkService service = service();
        return service != null && service.isDebug();
    }

    public static boolean isRelease() {
        AllsparkService service = service();
        return service == null || TextUtils.equals("release", service.getBuildType());
    }

    public static String getPerfAppId() {
        AllsparkService service = service();
        return service == null ? "" : service.getProductId();
    }

    public static String getPerfVersion() {
        return getVersionName();
    }

    public static String getPerfChannel() {
        return subChannel;
    }

    public static String getPerfDeviceId() {
        Application app = application != null ? application : BaseApplication.getInstance();
        return app == null ? "" : DeviceUtils.getDeviceId(app);
    }
}
