/*
 * Keeps one process-wide, duplicate-free list of strings in first-insertion order, which
 * CpcAdManager joins into the ext_info request value. Values enter one at a time through addValue
 * or as the top-level keys of a JSON object, and leave through removeValue. joinValues renders
 * them comma-separated, or null when there are none. A separate pendingIds list is only replaced
 * or cleared by resetIds.
 */
package com.norvarel.qukan.ad.cpc;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CpcExtInfo {

    /**
     * volatile so the double-checked getInstance publishes a fully constructed instance to other
     * threads.
     */
    private static volatile CpcExtInfo sInstance;
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Created on the first accepted addValue; joinValues and removeValue treat null and empty
     * alike.
     */
    private List<String> values;
    private ArrayList<String> pendingIds = new ArrayList<>();

    public static CpcExtInfo getInstance() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 15684, null, new Object[0], CpcExtInfo.class);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                return (CpcExtInfo) trampolineResult.value;
            }
        }

        if (sInstance != null) {
            return sInstance;
        }

        synchronized (CpcExtInfo.class) {
            if (sInstance == null) {
                sInstance = new CpcExtInfo();
            }
        }
        return sInstance;
    }

    private CpcExtInfo() {
    }

    public void resetIds(String[] ids) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 15685, this, new Object[]{ids},
                    Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                return;
            }
        }

        // The old ids are always dropped first, so resetIds(null) leaves the list empty.
        pendingIds.clear();
        if (ids == null) {
            return;
        }
        pendingIds.addAll(Arrays.asList(ids));
    }

    public void addValue(String val) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 15686, this, new Object[]{val},
                    Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                return;
            }
        }

        // Null and empty strings are ignored, and a value already present is not added again.
        if (val == null || val.isEmpty()) {
            return;
        }
        if (values == null) {
            values = new ArrayList<>();
        }
        if (!values.contains(val)) {
            values.add(val);
        }
    }

    public void addValuesFromJson(String json) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 15687, this, new Object[]{json},
                    Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                return;
            }
        }

        // Only the object's keys are stored, never their values; for example, an object with keys
        // a and b adds "a" and "b". Malformed JSON is printed and adds nothing.
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                addValue(keys.next());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String joinValues() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 15688, this, new Object[0], String.class);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                return (String) trampolineResult.value;
            }
        }

        if (values == null || values.size() == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        try {
            for (int i = 0; i < values.size(); i++) {
                sb.append(values.get(i));
                sb.append(",");
            }
        } catch (Throwable e) {
        }
        // Each value is followed by a comma and the last comma is cut, so ["a","b"] gives "a,b";
        // an exception mid-loop is swallowed and the partial text is returned.
        return sb.length() > 0 ? sb.toString().substring(0, sb.toString().length() - 1) : null;
    }

    public void removeValue(String val) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 15689, this, new Object[]{val},
                    Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                return;
            }
        }

        // Because addValue keeps values unique, removing the first match removes the value
        // completely.
        if (val != null && values != null && values.size() > 0) {
            values.remove(val);
        }
    }

    public boolean isAllowed(String key) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 15690, this, new Object[]{key},
                    Boolean.TYPE);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                return (boolean) trampolineResult.value;
            }
        }

        // Without a trampoline every key is allowed.
        return true;
    }

}
