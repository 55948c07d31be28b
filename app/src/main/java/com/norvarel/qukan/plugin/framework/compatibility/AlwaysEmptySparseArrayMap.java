/*
 * A SimpleArrayMap whose lookups find nothing. get goes to lookupClass, which returns null unless
 * a set sMethodTrampoline reports the call as handled and not passed through, in which case its
 * value is returned. EMPTY is one shared instance.
 */
package com.norvarel.qukan.plugin.framework.compatibility;

import android.support.v4.util.SimpleArrayMap;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * 一个始终为空的SparseArrayMap实现
 */
public class AlwaysEmptySparseArrayMap extends SimpleArrayMap<Object, Class<?>> {
    public static MethodTrampoline sMethodTrampoline;

    public AlwaysEmptySparseArrayMap() {

    }

    @Override
    public Class<?> get(Object key) {
        return lookupClass(key);
    }

    /**
     * Ignores the map's contents, so entries added through the inherited put are never returned
     * here.
     */
    public Class<?> lookupClass(Object name) {
        MethodTrampoline sMethodTrampoline = AlwaysEmptySparseArrayMap.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 23344, this, new Object[]{name}, Class.class);
            if (result.handled && !result.passThrough) {
                return (Class<?>) result.value;
            }
        }
        return null;
    }

    public static final AlwaysEmptySparseArrayMap EMPTY = new AlwaysEmptySparseArrayMap();
}
