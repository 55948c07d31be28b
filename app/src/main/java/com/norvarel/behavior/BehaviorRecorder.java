/*
 * Keeps a bounded, in-memory log of behavior items in a static list and renders it as text to
 * attach to a string map. init registers one ActivityTracker, so lifecycle events flow into
 * addRecord; other code can add items directly through record or addRecord. init, addRecord and
 * getRecordsText are synchronized on the class, which guards the list between writers and the text
 * reader. Keys given to addExtraKey reach the tracker only after init has run.
 */
package com.norvarel.behavior;

import android.app.Application;

import com.norvarel.behavior.item.BaseBehaviorItem;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class BehaviorRecorder {

    /**
     * Upper bound on stored records; once it is reached, each new record evicts the oldest.
     */
    private static final int MAX_NUM = 350;
    private static ActivityTracker tracker;
    /**
     * When set, it is notified of each added record while the class lock is held.
     */
    private static BehaviorListener listener;
    public static MethodTrampoline sMethodTrampoline;
    private static ArrayList<BaseBehaviorItem> records;

    static {
        MethodBeat.i(5019);
        records = new ArrayList<>();
        MethodBeat.o(5019);
    }

    /**
     * The tracker null check means repeated calls register nothing more, even when a different
     * Application is passed.
     */
    public synchronized static void init(Application application) {
        MethodBeat.i(5014);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(41, 812, null, new Object[]{application}, void.class);
            if (patch.handled && !patch.callOriginal) {
                MethodBeat.o(5014);
                return;
            }
        }
        if (tracker == null) {
            tracker = new ActivityTracker();
            application.registerActivityLifecycleCallbacks(tracker);
        }
        MethodBeat.o(5014);
    }

    public static void addExtraKey(String key) {
        MethodBeat.i(5015);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(9, 813, null, new Object[]{key}, void.class);
            if (patch.handled && !patch.callOriginal) {
                MethodBeat.o(5015);
                return;
            }
        }
        // Before init there is no tracker, so the key is dropped, not kept for later.
        if (tracker != null) {
            tracker.addExtraKey(key);
        }
        MethodBeat.o(5015);
    }

    /** Adds a record (the same as addRecord). */
    public static void record(BaseBehaviorItem record) {
        addRecord(record);
    }

    public synchronized static void addRecord(BaseBehaviorItem record) {
        MethodBeat.i(5016);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(41, 815, null, new Object[]{record}, void.class);
            if (patch.handled && !patch.callOriginal) {
                MethodBeat.o(5016);
                return;
            }
        }
        if (record == null) {
            MethodBeat.o(5016);
            return;
        }
        // keep only the latest MAX_NUM records, dropping the oldest first
        if (records.size() >= MAX_NUM) {
            // With 350 records stored, adding one first removes index 0, so the size stays at 350;
            // remove(0) shifts every remaining entry down by one.
            records.remove(0);
        }
        records.add(record);
        if (listener != null) {
            // Runs inside the class lock, so a slow listener holds up every other synchronized
            // recorder call.
            listener.onRecordAdded(record);
        }
        MethodBeat.o(5016);
    }

    public synchronized static String getRecordsText() {
        MethodBeat.i(5017);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(9, 818, null, new Object[0], String.class);
            if (patch.handled && !patch.callOriginal) {
                MethodBeat.o(5017);
                return (String) patch.result;
            }
        }
        if (records.size() == 0) {
            MethodBeat.o(5017);
            return "";
        }
        // newest record first
        String result = "\n";
        // Walks from the newest index down. For records A then B, the result is a newline, B, a
        // newline, A, a newline.
        for (int i = records.size() - 1; i >= 0; i--) {
            result += records.get(i).toString() + "\n";
        }
        MethodBeat.o(5017);
        return result;
    }

    public static Map<String, String> attachRecords(Map<String, String> map) {
        MethodBeat.i(5018);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(9, 820, null, new Object[]{map}, Map.class);
            if (patch.handled && !patch.callOriginal) {
                MethodBeat.o(5018);
                return (Map<String, String>) patch.result;
            }
        }
        // A null argument gets a new insertion-ordered map; otherwise the caller's own map is
        // changed and returned.
        if (map == null) {
            map = new LinkedHashMap<>();
        }
        // Overwrites any existing behaviorRecord entry; an empty log stores an empty string.
        map.put("behaviorRecord", getRecordsText());
        MethodBeat.o(5018);
        return map;
    }
}
