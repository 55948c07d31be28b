package com.norvarel.qukan.ad.js;

import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.qukan.patch.MethodTrampoline;

/**
 * Registered under the AdJsService API as a singleton service.
 */
@QkServiceDeclare(
        api = AdJsService.class
        , singleton = true
)
public class BdJsServiceImpl implements AdJsService{
    // Hook for hot patches; when set, calls go through it first.
    public static MethodTrampoline sMethodTrampoline;
}
