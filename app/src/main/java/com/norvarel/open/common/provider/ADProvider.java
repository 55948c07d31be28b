/*
 * Supplies the ad SDK settings for AdConfigService: the app id switches between a test value and a
 * live value by AdEnvironment's test mode, debug mirrors that same mode, and the app name is
 * fixed.
 */
package com.norvarel.open.common.provider;

import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.open.common.utils.AdEnvironment;
import com.norvarel.open.qbase.ad.AdConfigService;

/**
 * 广告提供者
 */
@QkServiceDeclare(
        api = AdConfigService.class
)
public class ADProvider implements AdConfigService {

    @Override
    public String getAppId() {
        if(AdEnvironment.isTestMode()) {
            return "YOUR_TEST_APP_ID";
        }
        return "YOUR_APP_ID";
    }

    @Override
    public boolean isDebug() {
        return AdEnvironment.isTestMode();
    }

    @Override
    public String getAppName() {
        return "示例应用";
    }
}
