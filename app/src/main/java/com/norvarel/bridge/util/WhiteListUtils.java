/*
 * Keeps a static, in-memory list of URL strings that addToWhitelist fills and isInWhitelist
 * checks, both reaching it through getWhitelist. Each method first offers its call to
 * sMethodTrampoline and returns that result when it is intercepted and not passed through. The
 * list starts empty in the static initializer, and nothing here removes entries.
 */
package com.norvarel.bridge.util;

import android.text.TextUtils;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.ArrayList;
import java.util.List;

public class WhiteListUtils
{
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Shared by all callers; entries keep their insertion order, and the same URL can appear more
     * than once.
     */
    private static List<String> whitelist;

    static {
        MethodBeat.i(5336);
        whitelist = new ArrayList();
        MethodBeat.o(5336);
    }

    private static List<String> getWhitelist()
    {
        MethodBeat.i(5333);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(10, 1130, null, new Object[0], List.class);
            if (invoke.intercepted && !invoke.passThrough) {
                List<String> list = (List) invoke.result;
                MethodBeat.o(5333);
                return list;
            }
        }
        // Recreates the list if the field is null, so the local path never hands back a null list.
        if (whitelist == null) {
            whitelist = new ArrayList();
        }
        List<String> list2 = whitelist;
        MethodBeat.o(5333);
        return list2;
    }

    public static boolean isInWhitelist(String url)
    {
        MethodBeat.i(5334);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(9, 1131, null, new Object[]{url}, Boolean.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                boolean booleanValue = ((Boolean) invoke.result).booleanValue();
                MethodBeat.o(5334);
                return booleanValue;
            }
        }
        // Matching uses equals on the whole string, so a URL that differs only by a trailing slash
        // or by letter case is not found.
        boolean contains = getWhitelist().contains(url);
        MethodBeat.o(5334);
        return contains;
    }

    public static void addToWhitelist(String url)
    {
        MethodBeat.i(5335);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(9, 1132, null, new Object[]{url}, Void.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                MethodBeat.o(5335);
                return;
            }
        }
        // Null and empty URLs are ignored; adding the same URL twice stores it twice.
        if (!TextUtils.isEmpty(url)) {
            getWhitelist().add(url);
        }
        MethodBeat.o(5335);
    }

}
