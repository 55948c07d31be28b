/*
 * Accumulates named text values and named timings, then sends them together as one JSON debug
 * event. Timings are opened with markStart or start and closed with stop, which sets their
 * duration; text values are set with addText. Each list keeps at most one entry per name, because
 * adding a name replaces its earlier entry. report writes text entries first and timings second
 * into one JSONObject, so a timing wins over a text value with the same name. As elsewhere, the
 * static hook may take over any call.
 */
package com.norvarel.qukan.content.article.template;

import android.os.SystemClock;
import android.text.TextUtils;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.report.ReportHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class PerfTracker {

    public static MethodTrampoline sMethodTrampoline;

    /**
     * Entries whose value is reported verbatim; their startTime is set, but report uses only name
     * and value.
     */
    private List<TimingEntry> textEntries = new LinkedList<>();

    /**
     * Entries whose duration is reported; duration stays 0 until stop finds a positive startTime.
     */
    private List<TimingEntry> timings = new LinkedList<>();

    /**
     * Shared record for both lists: text entries use value, while timing entries use startTime and
     * duration.
     */
    private static class TimingEntry {

        public static MethodTrampoline sMethodTrampoline;

        String name;
        String value;
        long duration;
        long startTime;

        /**
         * Stamps the current elapsedRealtime as startTime; addText uses this form.
         */
        public static TimingEntry create(String name, String value) {
            if (sMethodTrampoline != null) {
                TrampolineResult __result = sMethodTrampoline.invoke(9, 16640, null, new Object[]{name, value}, TimingEntry.class);
                if (__result.handled && !__result.callOriginal) {
                    return (TimingEntry) __result.result;
                }
            }
            TimingEntry timingEntry = new TimingEntry();
            timingEntry.name = name;
            timingEntry.value = value;
            timingEntry.startTime = SystemClock.elapsedRealtime();
            return timingEntry;
        }

        /**
         * Takes the start time from the caller, as start does.
         */
        public static TimingEntry create(String name, String value, long startTime) {
            if (sMethodTrampoline != null) {
                TrampolineResult __result = sMethodTrampoline.invoke(9, 16641, null, new Object[]{name, value, new Long(startTime)}, TimingEntry.class);
                if (__result.handled && !__result.callOriginal) {
                    return (TimingEntry) __result.result;
                }
            }
            TimingEntry timingEntry = new TimingEntry();
            timingEntry.name = name;
            timingEntry.value = value;
            timingEntry.startTime = startTime;
            return timingEntry;
        }
    }

    /**
     * 仅仅记录开始时间
     *
     * @param name tag name
     */
    public void markStart(String name) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 16634, this, new Object[]{name}, void.class);
            if (__result.handled && !__result.callOriginal) {
                return;
            }
        }
        start(name, SystemClock.elapsedRealtime());
    }

    public void start(String name, long time) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 16635, this, new Object[]{name, new Long(time)}, void.class);
            if (__result.handled && !__result.callOriginal) {
                return;
            }
        }
        // Removing and then breaking at once ends the loop before the LinkedList iterator is used
        // again, so no ConcurrentModificationException arises; the new entry is appended at the
        // tail.
        for (TimingEntry entry :
                timings) {
            if (TextUtils.equals(name, entry.name)) {
                timings.remove(entry);
                break;
            }
        }
        timings.add(TimingEntry.create(name, "", time));
    }

    public void stop(String name, long time) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 16636, this, new Object[]{name, new Long(time)}, void.class);
            if (__result.handled && !__result.callOriginal) {
                return;
            }
        }
        for (TimingEntry entry :
                timings) {
            if (TextUtils.equals(name, entry.name)) {
                // Entries whose startTime is 0 or less keep their previous duration.
                if (entry.startTime > 0) {
                    // Example: started at 1000 ms and stopped at 1500 ms with time 0 gives 500;
                    // with time 600 the result is -100, which is clamped to 1, so a stopped timer
                    // never reports 0 or less.
                    long duration = SystemClock.elapsedRealtime() - entry.startTime - time;
                    entry.duration = duration <= 0 ? 1 : duration;
                }
                // Only the first entry with this name is touched; start keeps names unique.
                break;
            }
        }
    }

    public void addText(String name, String value) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 16638, this, new Object[]{name, value}, void.class);
            if (__result.handled && !__result.callOriginal) {
                return;
            }
        }
        for (TimingEntry entry :
                textEntries) {
            if (TextUtils.equals(name, entry.name)) {
                textEntries.remove(entry);
                break;
            }
        }
        // Same replace-then-append rule as start, so repeating a name keeps only the latest value.
        textEntries.add(TimingEntry.create(name, value));
    }

    public void report() {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 16639, this, new Object[0], void.class);
            if (__result.handled && !__result.callOriginal) {
                return;
            }
        }
        JSONObject jsonObject = new JSONObject();
        // Iterates a copy rather than the live list; a null name makes put throw, and that entry
        // is silently skipped.
        for (TimingEntry entry : new ArrayList<>(textEntries)) {
            try {
                jsonObject.put(entry.name, String.valueOf(entry.value));
            } catch (Exception ignore) {
            }
        }
        // Runs after the text loop, so JSONObject.put overwrites any text value of the same name
        // with the duration.
        for (TimingEntry entry : new ArrayList<>(timings)) {
            try {
                jsonObject.put(entry.name, String.valueOf(entry.duration));
            } catch (Exception ignore) {
            }
        }
        ReportHelper.reportDebugEvent(jsonObject, 30000, 30000);
    }

}
