/*
 * Base for bridge modules bound to a WebViewHost subtype. Subclasses supply attachHandler,
 * getBridge, onStart and onStop. setTarget stores the host in the protected target field that
 * subclasses read, unless an installed sMethodTrampoline patch replaces that store.
 */
package com.norvarel.framework.web.bridge;

import com.norvarel.framework.web.bridge.basic.jspackage.WebViewHost;
import com.norvarel.framework.web.bridge.model.BridgeContext;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public abstract class BaseBridgeModule<I extends WebViewHost> {
    // Hot-patch hook; when set, a patched implementation may replace a method body.
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Null until setTarget runs.
     */
    protected I target;

    public abstract void attachHandler(AbstractApiHandler abstractApiHandler);

    public abstract BridgeContext getBridge();

    public abstract void onStart();

    public abstract void onStop();

    public void setTarget(I i) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 5770, this, new Object[]{i}, Void.TYPE);
            if (invoke.isPatched && !invoke.callOriginal) {
                return;
            }
        }
        this.target = i;
    }
}
