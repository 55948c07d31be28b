/*
 * Keeps strings in two static in-memory tables keyed by long: a plain table for put, get and
 * remove, and an entry table where each value is filed under an entry id together with an owning
 * key. getEntry returns a value only when the key passed in matches the key stored with it, so an
 * entry cannot be read under a different key. Both tables live as long as the class and are shared
 * by all callers; nothing here evicts entries, so values stay until they are removed.
 */
package com.norvarel.feed.video.utils;

import android.util.LongSparseArray;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class StringCache {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Entry id to CacheEntry, filled by putEntry and read by getEntry.
     */
    private static LongSparseArray<CacheEntry> entries;
    /**
     * Key to string for the plain put, get and remove calls; it is separate from entries, so ids
     * in the two tables never collide.
     */
    private static LongSparseArray<String> strings;

    static {
        MethodBeat.i(7145);
        entries = new LongSparseArray<>();
        strings = new LongSparseArray<>();
        MethodBeat.o(7145);
    }

    public static void put(long key, String value) {
        MethodBeat.i(7139);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(9, 2924, null, new Object[]{Long.valueOf(key), value}, Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(7139);
                return;
            }
        }
        // LongSparseArray.append stores under the key and replaces any value already there; it is
        // cheapest when keys arrive in increasing order.
        strings.append(key, value);
        MethodBeat.o(7139);
    }

    public static String get(long key) {
        MethodBeat.i(7140);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(9, 2925, null, new Object[]{Long.valueOf(key)}, String.class);
            if (invoke.handled && !invoke.callOriginal) {
                String result = (String) invoke.result;
                MethodBeat.o(7140);
                return result;
            }
        }
        // Returns null for a key never stored or already removed, and also when null itself was
        // stored.
        String value = strings.get(key, null);
        MethodBeat.o(7140);
        return value;
    }

    public static void remove(long key) {
        MethodBeat.i(7141);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(9, 2926, null, new Object[]{Long.valueOf(key)}, Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(7141);
                return;
            }
        }
        strings.remove(key);
        MethodBeat.o(7141);
    }

    public static void putEntry(long key, long entryId, String value) {
        MethodBeat.i(7142);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(9, 2927, null, new Object[]{Long.valueOf(key), Long.valueOf(entryId), value}, Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(7142);
                return;
            }
        }
        // A second putEntry with the same entryId replaces the earlier entry, including its key.
        entries.append(entryId, new CacheEntry(key, value));
        MethodBeat.o(7142);
    }

    public static String getEntry(long key, long entryId) {
        MethodBeat.i(7143);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(9, 2928, null, new Object[]{Long.valueOf(key), Long.valueOf(entryId)}, String.class);
            if (invoke.handled && !invoke.callOriginal) {
                String result = (String) invoke.result;
                MethodBeat.o(7143);
                return result;
            }
        }
        // Example: after putEntry(5, 10, "a"), getEntry(5, 10) returns "a" while getEntry(6, 10)
        // returns null, because the stored key 5 does not match 6.
        CacheEntry entry = entries.get(entryId, null);
        if (entry != null && entry.getKey() == key) {
            String value = entry.getValue();
            MethodBeat.o(7143);
            return value;
        }
        MethodBeat.o(7143);
        return null;
    }

    public static void removeEntry(long entryId) {
        MethodBeat.i(7144);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(9, 2929, null, new Object[]{Long.valueOf(entryId)}, Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(7144);
                return;
            }
        }
        // Removes by entry id alone, whatever key the entry was filed under; an unknown id does
        // nothing.
        entries.remove(entryId);
        MethodBeat.o(7144);
    }

    /**
     * Pairs a stored string with the key it was filed under, so getEntry can check the key before
     * handing out the value.
     */
    public static class CacheEntry {
        public static MethodTrampoline sMethodTrampoline;

        private long key;
        private String value;

        public CacheEntry(long key, String value) {
            this.key = key;
            this.value = value;
        }

        public long getKey() {
            MethodBeat.i(7146);
            if (sMethodTrampoline != null) {
                TrampolineResult invoke = sMethodTrampoline.invoke(1, 2930, this, new Object[0], Long.TYPE);
                if (invoke.handled && !invoke.callOriginal) {
                    long result = ((Long) invoke.result).longValue();
                    MethodBeat.o(7146);
                    return result;
                }
            }
            long key = this.key;
            MethodBeat.o(7146);
            return key;
        }

        public String getValue() {
            MethodBeat.i(7147);
            if (sMethodTrampoline != null) {
                TrampolineResult invoke = sMethodTrampoline.invoke(1, 2931, this, new Object[0], String.class);
                if (invoke.handled && !invoke.callOriginal) {
                    String result = (String) invoke.result;
                    MethodBeat.o(7147);
                    return result;
                }
            }
            String value = this.value;
            MethodBeat.o(7147);
            return value;
        }
    }
}
