/*
 * Registered through QkServiceDeclare as the singleton implementation of IBridgeFactoryService,
 * and creates bridge objects for views. createH5LocalBridge returns a new H5LocaleBridge bound to
 * the given view. Both createUrlBridge overloads return null unless an installed trampoline
 * handles the call and supplies a result. Every method offers the call to the trampoline first.
 */
package com.norvarel.qukan.content.bridge;

import android.content.Context;
import android.view.View;

import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.qkbase.web.IBridgeFactoryService;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.web.ExcuseChecker;
import com.norvarel.qukan.web.WebBridgeApi;

@QkServiceDeclare(
    api = IBridgeFactoryService.class,
    singleton = true
)
public class BridgeFactoryServiceImp implements IBridgeFactoryService {
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public WebBridgeApi createH5LocalBridge(View view) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 17137, this, new Object[]{view}, WebBridgeApi.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return (WebBridgeApi) trampolineResult.result;
            }
        }
        // A new bridge is created on every call, for the given view (ViewBinder finds it by that view).
        return new H5LocaleBridge(view);
    }

    @Override
    public ExcuseChecker createUrlBridge(View view, String source) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 17138, this, new Object[]{view, source}, ExcuseChecker.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return (ExcuseChecker) trampolineResult.result;
            }
        }
        // Without a trampoline result, the view and source are unused and the caller receives
        // null, so callers must handle a null checker.
        return null;
    }

    @Override
    public ExcuseChecker createUrlBridge(Context context, String source) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 17139, this, new Object[]{context, source}, ExcuseChecker.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return (ExcuseChecker) trampolineResult.result;
            }
        }
        // Behaves like the View overload: the context and source are unused and null is returned.
        return null;
    }
}
