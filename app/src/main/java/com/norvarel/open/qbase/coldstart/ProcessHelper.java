package com.norvarel.open.qbase.coldstart;

import android.text.TextUtils;

import com.norvarel.open.common.base.BaseApplication;

/**
 * Tells the app's processes apart by name: the main process carries the package name, the web
 * container's process ends in ":qruntime".
 */
public class ProcessHelper {
    public static final String QRUNTIME_SUFFIX = ":qruntime";

    public static boolean isMainProcess(String processName) {
        BaseApplication application = BaseApplication.getInstance();
        return application != null && TextUtils.equals(processName, application.getPackageName());
    }

    public static boolean isQRuntimeProcess(String processName) {
        return processName != null && processName.endsWith(QRUNTIME_SUFFIX);
    }
}
