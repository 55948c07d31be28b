package com.norvarel.http;

import android.app.Application;
import android.content.Context;

/**
 * App settings the http layer needs; ShortVideoConfig supplies them. The http layer, this
 * interface's first names and the implementation name the same settings differently; the default
 * methods tie each name to the implemented one.
 */
public interface IConfig {

    Application getApplication();

    /** True when a response code must be handled by the app (for example a login prompt). */
    boolean interceptType(int type);

    boolean checkContext(Context context);

    void showMessage(String message, Type type);

    void notifyType(int type);

    String getUserName();

    String getVersionName();

    int getVersionCode();

    String getProductId();

    String getAppName();

    String getPackageName();

    boolean isModuleEnabled(int module_id);

    void refreshConfig();

    default void setMode(int mode) {
        notifyType(mode);
    }

    default boolean hasFlag(int flag) {
        return interceptType(flag);
    }

    default boolean isFlagSet(int flag) {
        return isModuleEnabled(flag);
    }

    default boolean isInstalled(Context context) {
        return checkContext(context);
    }

    default String getRegion() {
        return getUserName();
    }

    default String getChannel() {
        return getUserName();
    }

    default String getVersion() {
        return getVersionName();
    }

    default int getStatusCode() {
        return getVersionCode();
    }

    default String getToken() {
        return getProductId();
    }

    default void reset() {
        refreshConfig();
    }

    default void showNotice(String message, Type type) {
        showMessage(message, type);
    }

    // ---- the names ConfigFacade uses

    default boolean hasLogin(int requestCode) {
        return interceptType(requestCode);
    }

    default boolean isNewEncode(int requestCode) {
        return isModuleEnabled(requestCode);
    }

    default void prepare() {
        refreshConfig();
    }

    default boolean isBackground(Context context) {
        return checkContext(context);
    }

    default void showToast(String message, Type type) {
        showMessage(message, type);
    }

    default void onFailed(int errorCode) {
        notifyType(errorCode);
    }

    /** Sent as version_name. */
    default String getUid() {
        return getVersionName();
    }

    /** Sent as app_id. */
    default String getDeviceId() {
        return getProductId();
    }

    /** Sent as inno_app_id. */
    default String getAppVersion() {
        return getAppName();
    }

    default String getProcessName() {
        return getPackageName();
    }

    public static enum Type {
        SUCCESS,
        WARNING,
        ERROR;
    }
}
