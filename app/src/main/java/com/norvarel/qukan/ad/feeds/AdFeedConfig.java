/*
 * Holds a feed ad configuration that Gson fills from the JSON keys cid, slot_id, cpc_ad and
 * isMultisdk, and exposes it through getters. Each getter first checks the shared static
 * sMethodTrampoline. When one is installed and its result is handled without asking to proceed,
 * the getter returns that result. Otherwise it falls through and returns a field.
 */
package com.norvarel.qukan.ad.feeds;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class AdFeedConfig {
    // When set, a call may be served by the patch instead of the method body
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Gson sets these public fields by their serialized names, so a key that is absent from the
     * JSON leaves its field null.
     */
    @SerializedName("cid")
    public String cid;

    @SerializedName("slot_id")
    public String[] slotIds;

    @SerializedName("cpc_ad")
    public String[] cpcAdSlotIds;

    @SerializedName("isMultisdk")
    public String[] multiSdkSlotIds;

    public String getCid() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 15765, this, new Object[0], String.class);
            // Both flags must hold: a handled result that still asks to proceed runs the normal
            // body.
            if (patchResult.handled && !patchResult.proceed) {
                return (String) patchResult.result;
            }
        }
        return cid;
    }

    public String[] getSlotIds() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 15766, this, new Object[0], String[].class);
            if (patchResult.handled && !patchResult.proceed) {
                return (String[]) patchResult.result;
            }
        }
        return slotIds;
    }

    public String[] getCpcAdSlotIds() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 15767, this, new Object[0], String[].class);
            if (patchResult.handled && !patchResult.proceed) {
                return (String[]) patchResult.result;
            }
        }
        return multiSdkSlotIds;
    }
}
