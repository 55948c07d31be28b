/*
 * Holds one recorded behavior event. Its fields are mapped to JSON keys through Gson's
 * @SerializedName annotations, and it can be stored through Java serialization. The getters return
 * the raw strings. getBehaviorItem turns a model into a BehaviorItem by copying its non-empty
 * fields into a BehaviorItemBuilder. Each method first checks this class's static
 * sMethodTrampoline and returns a handled result when the original body is not requested.
 */
package com.norvarel.behavior.item;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.io.Serializable;

public class EventBehaviorModel implements Serializable {

    public static MethodTrampoline sMethodTrampoline;

    /**
     * This value is fixed so that serialized instances stay readable while the fields keep
     * compatible types. Changing it makes data serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1154207920889264694L;

    /**
     * Stored as text under the key "date". getBehaviorItem passes it to setTime, which expects a
     * millisecond count rather than formatted date text.
     */
    @SerializedName("date")
    private String time;

    @SerializedName("event")
    private String event;

    @SerializedName("extra")
    private String extra;

    @SerializedName("classId")
    private String classId;

    @SerializedName("className")
    private String className;

    public String getTime() {
        MethodBeat.i(5044);

        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 843, this, new Object[0], String.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                String patched = (String) patchResult.value;
                MethodBeat.o(5044);
                return patched;
            }
        }

        String value = time;
        MethodBeat.o(5044);
        return value;
    }

    public String getEvent() {
        MethodBeat.i(5045);

        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 844, this, new Object[0], String.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                String patched = (String) patchResult.value;
                MethodBeat.o(5045);
                return patched;
            }
        }

        String value = event;
        MethodBeat.o(5045);
        return value;
    }

    public String getExtra() {
        MethodBeat.i(5046);

        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 845, this, new Object[0], String.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                String patched = (String) patchResult.value;
                MethodBeat.o(5046);
                return patched;
            }
        }

        String value = extra;
        MethodBeat.o(5046);
        return value;
    }

    public String getClassId() {
        MethodBeat.i(5047);

        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 846, this, new Object[0], String.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                String patched = (String) patchResult.value;
                MethodBeat.o(5047);
                return patched;
            }
        }

        String value = classId;
        MethodBeat.o(5047);
        return value;
    }

    public String getClassName() {
        MethodBeat.i(5048);

        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 847, this, new Object[0], String.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                String patched = (String) patchResult.value;
                MethodBeat.o(5048);
                return patched;
            }
        }

        String value = className;
        MethodBeat.o(5048);
        return value;
    }

    public BehaviorItem getBehaviorItem() {
        MethodBeat.i(5049);

        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 848, this, new Object[0], BehaviorItem.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                BehaviorItem patched = (BehaviorItem) patchResult.value;
                MethodBeat.o(5049);
                return patched;
            }
        }

        // A model without an event gives null instead of an item, so callers must check the
        // result.
        if (TextUtils.isEmpty(event)) {
            MethodBeat.o(5049);
            return null;
        }

        // Fields are read directly, not through this class's getters, so a trampoline result on
        // those getters does not change the item built here.
        BehaviorItem.BehaviorItemBuilder builder = new BehaviorItem.BehaviorItemBuilder(event);
        if (!TextUtils.isEmpty(className)) {
            builder.setClassName(className);
        }
        if (!TextUtils.isEmpty(classId)) {
            builder.setClassId(classId);
        }
        if (!TextUtils.isEmpty(extra)) {
            builder.setExtra(extra);
        }
        // A time of "0" or non-numeric text leaves the builder at 0. The item then keeps its
        // construction-time stamp instead of the recorded one.
        if (!TextUtils.isEmpty(time)) {
            builder.setTime(time);
        }
        // build() runs through the builder's own trampoline check, so that check can also replace
        // the returned item.
        BehaviorItem item = builder.build();
        MethodBeat.o(5049);
        return item;
    }
}
