package com.norvarel.open.qbase.utils;

import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.open.qbase.AllsparkService;

/**
 * The app's native id (its product id, "84" for this app) as the base libraries report it.
 */
public class NativeIdUtils {
    public static String getNativeId() {
        AllsparkService service = ServiceManager.getService(AllsparkService.class);
        return service == null ? "" : service.getProductId();
    }
}
