package com.norvarel.open.qbase;

import android.app.Application;

import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.open.qbase.abswitch.AbSwitchProvider;
import com.norvarel.open.qbase.qapp.QAppProvider;

import java.util.ArrayList;

/**
 * The app's identity and settings for the base libraries (AllsparkProvider).
 */
public interface AllsparkService {
    boolean isDebug();

    String getProductId();

    String getAppName();

    String getVersionName();

    String getAppVersion();

    String getEnvCode();

    String getSourceType();

    String getAppKey();

    String getAbLogTopic();

    ArrayList<NameValueUtils.NameValuePair> getExtraParams();

    AbSwitchProvider getAbSwitchProvider();

    QAppProvider getQAppProvider();

    void notifyChange(String s);

    void onInit(Application application);

    void onPostInit(Application application);

    boolean isBridgeReportEnabled();

    String getBuildType();
}
