package com.norvarel.open.common.base;

import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.open.qbase.AllsparkService;
import com.norvarel.open.qbase.qapp.QAppProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's web-container settings: business params built from AllsparkService, the default
 * page and API.
 */
public class DefaultQAppProvider implements QAppProvider {
    @Override
    public String getBusinessParams() {
        AllsparkService service = ServiceManager.getService(AllsparkService.class);
        JSONObject params = new JSONObject();
        if (service != null) {
            try {
                params.put("app_id", service.getProductId());
                params.put("app_name", service.getAppName());
                params.put("version", service.getVersionName());
                params.put("env", service.getEnvCode());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return params.toString();
    }

    @Override
    public String getCustomUrl() {
        return "";
    }

    @Override
    public String getBusinessApi() {
        return "";
    }
}
