/*
 * Holds a popup's type, coin count, title, tips and url, and exposes them through read-only
 * getters; with no setters, the values can only come from field-level population such as Java
 * serialization. Each getter first asks the static sMethodTrampoline hook. Only when the hook is
 * null, or its result is unhandled or skipped, does the getter return the stored field.
 */
package com.norvarel.open.common.start.model;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.Serializable;

public class PopupModel implements Serializable {
    /**
     * Shared by every instance; while it is null, every getter simply returns its own field.
     */
    public static MethodTrampoline sMethodTrampoline;

    private String type;
    private int coins;
    private String title;
    private String tips;
    private String url;

    public String getType() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 9296, this, new Object[0], String.class);
            if (result.handled && !result.skipped) {
                return (String) result.value;
            }
        }
        return type;
    }

    public int getCoins() {
        if (sMethodTrampoline != null) {
            // A handled result is unboxed from Integer, so a hook returning any other type here
            // makes the cast throw ClassCastException.
            TrampolineResult result = sMethodTrampoline.invoke(1, 9297, this, new Object[0], Integer.TYPE);
            if (result.handled && !result.skipped) {
                return ((Integer) result.value).intValue();
            }
        }
        return coins;
    }

    public String getTitle() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 9298, this, new Object[0], String.class);
            if (result.handled && !result.skipped) {
                return (String) result.value;
            }
        }
        return title;
    }

    public String getTips() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 9299, this, new Object[0], String.class);
            if (result.handled && !result.skipped) {
                return (String) result.value;
            }
        }
        return tips;
    }

    public String getUrl() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 9300, this, new Object[0], String.class);
            if (result.handled && !result.skipped) {
                return (String) result.value;
            }
        }
        return url;
    }
}
