/*
 * Declares a singleton implementation of UserGuideService through QkServiceDeclare; it adds no
 * behaviour and holds only a fixed key string.
 */
package com.norvarel.browserq.dialog.user_guide;

import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.qukan.patch.MethodTrampoline;

@QkServiceDeclare(api = UserGuideService.class, singleton = true)
public class NewUserGuideServiceImpl implements UserGuideService {
    public static MethodTrampoline sMethodTrampoline;

    private final String userGuideShowKey = "user_guide_show_key";
}
