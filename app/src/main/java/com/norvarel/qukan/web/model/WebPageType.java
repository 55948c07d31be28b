/*
 * Page-type enum that pairs each constant with a name and an integer code. Codes map back to
 * constants through getByCode, and every accessor first defers to the static trampoline.
 */
package com.norvarel.qukan.web.model;

import android.text.TextUtils;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public enum WebPageType {

    /**
     * Both constants have an empty name, so getName returns an empty string for each.
     */
    unKnown("", 0),
    debugMode("", 1);

    public static MethodTrampoline sMethodTrampoline;
    private String name;
    private int code;

    WebPageType(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public static WebPageType getByCode(int code) {
        MethodTrampoline sMethodTrampoline = WebPageType.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 26840, null, new Object[]{new Integer(code)},
                    WebPageType.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (WebPageType) patchResult.result;
            }
        }

        // Linear scan in declaration order that returns the first constant whose code matches.
        // Code 1 gives debugMode, 0 gives unKnown, and any unmatched code such as 5 also falls
        // back to unKnown.
        for (WebPageType item : WebPageType.values()) {
            if (item.getCode() == code) {
                return item;
            }
        }

        return unKnown;
    }

    public String getName() {
        MethodTrampoline sMethodTrampoline = WebPageType.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 26841, this, new Object[0], String.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (String) patchResult.result;
            }
        }
        // A null or empty name gives an empty string; any other name is lowercased with the
        // default locale.
        if (TextUtils.isEmpty(this.name)) {
            return "";
        }

        return this.name.toLowerCase();
    }

    public int getCode() {
        MethodTrampoline sMethodTrampoline = WebPageType.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 26842, this, new Object[0], int.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (Integer) patchResult.result;
            }
        }
        return code;
    }


}
