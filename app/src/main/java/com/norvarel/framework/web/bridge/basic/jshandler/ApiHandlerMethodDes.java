/*
 * Identifies a bridge method by trimmed name, namespace and sync or async kind, and acts as a
 * value key through equals and hashCode. Each method first defers to sMethodTrampoline when it is
 * set and reports the call handled without failure.
 */
package com.norvarel.framework.web.bridge.basic.jshandler;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

@Keep
public class ApiHandlerMethodDes {
    private String methodName;
    private String nameSpace;
    private boolean isAsync;
    private int hash;

    public static MethodTrampoline sMethodTrampoline;
    public ApiHandlerMethodDes(String methodName, String nameSpace, boolean isAsync) {
        // Null becomes the empty string and surrounding spaces are trimmed, so " getInfo " and
        // "getInfo" describe the same method.
        this.methodName = methodName == null ? "" : methodName.trim();
        this.nameSpace = nameSpace == null ? "" : nameSpace.trim();
        this.isAsync = isAsync;
    }

    @Override
    public int hashCode() {
        if (ApiHandlerMethodDes.sMethodTrampoline != null) {
            TrampolineResult result = ApiHandlerMethodDes.sMethodTrampoline.invoke(1, 5925, this, new Object[0], Integer.TYPE);
            if (result.handled && !result.failed) {
                return (Integer) result.value;
            }
        }
        // The hash is computed on first use and cached, with 0 meaning not yet computed, so a real
        // result of 0 is recomputed each time. An empty namespace adds nothing, leaving just
        // methodName.hashCode(); isAsync is left out, so both forms of a method share a hash and
        // differ only in equals.
        return this.hash != 0 ? this.hash : (this.hash = (TextUtils.isEmpty(this.nameSpace) ? 0 : 31 * this.nameSpace.hashCode()) + this.methodName.hashCode());
    }

    @Override
    public boolean equals(Object obj) {
        if (ApiHandlerMethodDes.sMethodTrampoline != null) {
            TrampolineResult result = ApiHandlerMethodDes.sMethodTrampoline.invoke(1, 5926, this, new Object[]{obj}, boolean.class);
            if (result.handled && !result.failed) {
                return (boolean) result.value;
            }
        }
        // All three fields must match; neither string can be null here because the constructor
        // replaced nulls with the empty string.
        return obj instanceof ApiHandlerMethodDes && TextUtils.equals(((ApiHandlerMethodDes) obj).methodName, this.methodName) && TextUtils.equals(((ApiHandlerMethodDes) obj).nameSpace, this.nameSpace) && ((ApiHandlerMethodDes) obj).isAsync == this.isAsync;
    }

    public String getMethodName() {
        if (ApiHandlerMethodDes.sMethodTrampoline != null) {
            TrampolineResult result = ApiHandlerMethodDes.sMethodTrampoline.invoke(1, 5927, this, new Object[0], String.class);
            if (result.handled && !result.failed) {
                return (String) result.value;
            }
        }
        return this.methodName;
    }

    public String getNameSpace() {
        if (ApiHandlerMethodDes.sMethodTrampoline != null) {
            TrampolineResult result = ApiHandlerMethodDes.sMethodTrampoline.invoke(1, 5928, this, new Object[0], String.class);
            if (result.handled && !result.failed) {
                return (String) result.value;
            }
        }
        return this.nameSpace;
    }

    public boolean isAsync() {
        if (ApiHandlerMethodDes.sMethodTrampoline != null) {
            TrampolineResult result = ApiHandlerMethodDes.sMethodTrampoline.invoke(1, 5929, this, new Object[0], boolean.class);
            if (result.handled && !result.failed) {
                return (boolean) result.value;
            }
        }
        return this.isAsync;
    }
}
