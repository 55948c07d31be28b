/*
 * Holds six values read from JSON by Gson, and the @SerializedName keys decide which key fills
 * which field. Every getter and setter follows the same shape. It calls MethodBeat.i, then offers
 * the call to the static sMethodTrampoline when it is set. It returns the trampoline's answer when
 * that answer is handled without callOriginal, and otherwise reads or writes its field. It closes
 * with MethodBeat.o using the same number on each exit path. Gson fills fields directly, so
 * deserialization bypasses these accessors and their hooks.
 */
package com.norvarel.person.model;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class Withdraw03Bean {
    /**
     * Shared by every instance and never assigned in this class; while it is null, each accessor
     * only touches its own field.
     */
    public static MethodTrampoline sMethodTrampoline;
    /**
     * When a key is absent from the JSON, the field keeps its Java default: 0 for the ints and
     * null for the strings.
     */
    @SerializedName("status")
    int status;
    @SerializedName("slotid")
    String slotid;
    @SerializedName("pic")
    String pic;
    @SerializedName("taskAtn")
    private String taskAtn;
    /**
     * The key is lowercase "unlimit" while the field is unLimit, so renaming the field keeps the
     * JSON mapping but editing the annotation breaks it.
     */
    @SerializedName("unlimit")
    private int unLimit;
    @SerializedName("hold")
    private int hold;

    public int getStatus() {
        MethodBeat.i(8242);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 11807, this, new Object[0], Integer.TYPE);
            // Both conditions are required: a handled call that still asks for callOriginal falls
            // through and returns the field.
            if (invoke.handled && !invoke.callOriginal) {
                // The trampoline must return a non-null Integer here, because unboxing a null
                // throws NullPointerException and any other type throws ClassCastException.
                int intValue = ((Integer) invoke.result).intValue();
                // MethodBeat.o is repeated before this early return so that each MethodBeat.i is
                // matched exactly once, whichever path exits.
                MethodBeat.o(8242);
                return intValue;
            }
        }
        int value = this.status;
        MethodBeat.o(8242);
        return value;
    }

    public void setStatus(int status) {
        MethodBeat.i(8243);
        if (sMethodTrampoline != null) {
            // The int is boxed because invoke takes an Object[]; if the trampoline handles the
            // call, status keeps its old value.
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 11808, this, new Object[]{new Integer(status)}, Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(8243);
                return;
            }
        }
        this.status = status;
        MethodBeat.o(8243);
    }

    public String getSlotid() {
        MethodBeat.i(8244);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 11809, this, new Object[0], String.class);
            if (invoke.handled && !invoke.callOriginal) {
                // String results are only cast, so a null from the trampoline is returned as null
                // rather than throwing.
                String result = (String) invoke.result;
                MethodBeat.o(8244);
                return result;
            }
        }
        String value = this.slotid;
        MethodBeat.o(8244);
        return value;
    }

    public void setSlotid(String slotid) {
        MethodBeat.i(8245);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 11810, this, new Object[]{slotid}, Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(8245);
                return;
            }
        }
        // The reference is stored as given, including null.
        this.slotid = slotid;
        MethodBeat.o(8245);
    }

    public String getPic() {
        MethodBeat.i(8246);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 11811, this, new Object[0], String.class);
            if (invoke.handled && !invoke.callOriginal) {
                String result = (String) invoke.result;
                MethodBeat.o(8246);
                return result;
            }
        }
        String value = this.pic;
        MethodBeat.o(8246);
        return value;
    }

    public void setPic(String pic) {
        MethodBeat.i(8247);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 11812, this, new Object[]{pic}, Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(8247);
                return;
            }
        }
        this.pic = pic;
        MethodBeat.o(8247);
    }

    public String getTaskAtn() {
        MethodBeat.i(8248);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 11813, this, new Object[0], String.class);
            if (invoke.handled && !invoke.callOriginal) {
                String result = (String) invoke.result;
                MethodBeat.o(8248);
                return result;
            }
        }
        String value = this.taskAtn;
        MethodBeat.o(8248);
        return value;
    }

    public void setTaskAtn(String taskAtn) {
        MethodBeat.i(8249);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 11814, this, new Object[]{taskAtn}, Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(8249);
                return;
            }
        }
        this.taskAtn = taskAtn;
        MethodBeat.o(8249);
    }

    public int getUnLimit() {
        MethodBeat.i(8250);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 11815, this, new Object[0], Integer.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                // Same unboxing rule as getStatus: a handled result must be a non-null Integer.
                int intValue = ((Integer) invoke.result).intValue();
                MethodBeat.o(8250);
                return intValue;
            }
        }
        int value = this.unLimit;
        MethodBeat.o(8250);
        return value;
    }

    public void setUnLimit(int unLimit) {
        MethodBeat.i(8251);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 11816, this, new Object[]{new Integer(unLimit)}, Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(8251);
                return;
            }
        }
        this.unLimit = unLimit;
        MethodBeat.o(8251);
    }

    public int getHold() {
        MethodBeat.i(8252);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 11817, this, new Object[0], Integer.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                int intValue = ((Integer) invoke.result).intValue();
                MethodBeat.o(8252);
                return intValue;
            }
        }
        // No range is enforced on hold, so whatever Gson or setHold stored, such as 0 or a
        // negative number, comes back unchanged.
        int value = this.hold;
        MethodBeat.o(8252);
        return value;
    }

    public void setHold(int hold) {
        MethodBeat.i(8253);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 11818, this, new Object[]{new Integer(hold)}, Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(8253);
                return;
            }
        }
        // Unlike Gson, which writes the field directly, this path runs the trampoline check and
        // the MethodBeat pair first.
        this.hold = hold;
        MethodBeat.o(8253);
    }
}
