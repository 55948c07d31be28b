/*
 * A method descriptor that also carries one call's argument string and callback identifier, as
 * built by ApiHandlerManager from the bridge's JSON; its getters defer to sMethodTrampoline first
 * when it is set.
 */
package com.norvarel.framework.web.bridge.basic.jshandler;

import android.support.annotation.Keep;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

@Keep
public class CallParams extends ApiHandlerMethodDes {
    private String arg;
    private String callback;

    public static MethodTrampoline sMethodTrampoline;
    public CallParams(String arg, String callback, String methodName, String nameSpace) {
        // A call is async exactly when a callback was supplied; arg and callback are kept as
        // given, possibly null and untrimmed, and take no part in equals or hashCode.
        super(methodName, nameSpace, callback != null);
        this.arg = arg;
        this.callback = callback;
    }

    public String getArg() {
        if (CallParams.sMethodTrampoline != null) {
            TrampolineResult result = CallParams.sMethodTrampoline.invoke(1, 5930, this, new Object[0], String.class);
            if (result.handled && !result.failed) {
                return (String) result.value;
            }
        }
        return this.arg;
    }

    public String getCallback() {
        if (CallParams.sMethodTrampoline != null) {
            TrampolineResult result = CallParams.sMethodTrampoline.invoke(1, 5931, this, new Object[0], String.class);
            if (result.handled && !result.failed) {
                return (String) result.value;
            }
        }
        return this.callback;
    }
}
