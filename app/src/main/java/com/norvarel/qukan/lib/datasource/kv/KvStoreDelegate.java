/*
 * Wraps a KvStore and forwards putLong, putString, getString and remove to it unchanged, so
 * callers reach only these four operations. Each of these methods, and wrap itself, first gives
 * sMethodTrampoline the call and returns its result when the call is intercepted without
 * pass-through.
 */
package com.norvarel.qukan.lib.datasource.kv;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * 代理模式
 */
public class KvStoreDelegate {

    public static MethodTrampoline sMethodTrampoline;

    /**
     * Set once by wrap and never replaced; all four operations act on this instance.
     */
    private final KvStore store;

    private KvStoreDelegate(KvStore store) {
        this.store = store;
    }

    /**
     * Builds a new wrapper on every call, so two wraps of the same store are separate objects that
     * share that store.
     */
    public static KvStoreDelegate wrap(KvStore store) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(9, 22507, null, new Object[]{store}, KvStoreDelegate.class);
            if (__result.intercepted && !__result.passThrough) {
                return (KvStoreDelegate) __result.result;
            }
        }

        return new KvStoreDelegate(store);
    }

    /**
     * Forwards to putLong. Depending on the store's mode and switch, the value ends up in MMKV,
     * in SharedPreferences, or in both.
     */
    public void putLong(String key, long value) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 22524, this, new Object[]{key, new Long(value)}, Void.TYPE);
            if (__result.intercepted && !__result.passThrough) {
                return;
            }
        }

        this.store.putLong(key, value);
    }

    public void putString(String key, String value) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 22532, this, new Object[]{key, value}, Void.TYPE);
            if (__result.intercepted && !__result.passThrough) {
                return;
            }
        }

        this.store.putString(key, value);
    }

    /**
     * Returns defValue when the key is absent from whichever store KvStore selects. On its
     * SharedPreferences path, the read also clears the migration marker.
     */
    public String getString(String key, String defValue) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 22534, this, new Object[]{key, defValue}, String.class);
            if (__result.intercepted && !__result.passThrough) {
                return (String) __result.result;
            }
        }

        return this.store.getString(key, defValue);
    }

    /**
     * Null or empty keys are dropped by remove before any store is touched.
     */
    public void remove(String key) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 22540, this, new Object[]{key}, Void.TYPE);
            if (__result.intercepted && !__result.passThrough) {
                return;
            }
        }

        this.store.remove(key);
    }
}
