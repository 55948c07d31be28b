/*
 * Registers JavaScript bridge handlers for web views and is declared as the service behind
 * BizBridgeRegisterInterface. The one-time hook registers WebApiHandler with JSApiResolver. The
 * per-entry hook has no default work, so anything it does comes from a static trampoline whose
 * result is handled and not skipped.
 */
package com.norvarel.open.common.provider;

import com.norvarel.bridge.base.JSApiResolver;
import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.open.common.web.WebApiHandler;
import com.norvarel.qu.open.BizBridgeRegisterInterface;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

@QkServiceDeclare(api = BizBridgeRegisterInterface.class)
public class BizBridgeRegisterInterfaceImpl implements BizBridgeRegisterInterface {
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public void registerOnceWhenEnterWebView() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 9006, this, new Object[0], void.class);
            if (result.handled && !result.skipped) {
                return;
            }
        }
        // Passes the WebApiHandler class itself, not an instance, to JSApiResolver.
        JSApiResolver.registerApiHandler(WebApiHandler.class);
    }

    @Override
    public void registerEveryTimeWhenEnterWebView() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 9007, this, new Object[0], void.class);
            if (result.handled && !result.skipped) {
                return;
            }
        }
        
    }
}
