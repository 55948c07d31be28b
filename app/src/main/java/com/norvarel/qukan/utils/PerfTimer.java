/*
 * Records start and end times per task name in TimingEntry objects, using
 * SystemClock.elapsedRealtime, which keeps counting through device sleep. startTiming creates or
 * reuses the entry for a name, and stopTiming sets endTime only on a name that was started, so
 * stop must follow start. Both do nothing while timings is null.
 */
package com.norvarel.qukan.utils;

import android.os.SystemClock;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.HashMap;
import java.util.Map;

public class PerfTimer {
  public static MethodTrampoline sMethodTrampoline;

  private Map<String, TimingEntry> timings;
  private Map<String, Long> totals = new HashMap<>();
  private int pendingId = -1;

  public void startTiming(String task) {
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(1, 25719, this, new Object[]{task}, void.class);
      if (result.handled && !result.fallThrough) {
        return;
      }
    }
    if (timings == null) return;
    // Restarting a task reuses its entry: startTime is overwritten, and any earlier endTime stays
    // until the next stop.
    TimingEntry entry = timings.containsKey(task) ? timings.get(task) : new TimingEntry();
    entry.startTime = SystemClock.elapsedRealtime();
    timings.put(task, entry);
  }

  public void stopTiming(String task) {
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(1, 25720, this, new Object[]{task}, void.class);
      if (result.handled && !result.fallThrough) {
        return;
      }
    }
    if (timings == null) return;
    if (timings.containsKey(task)) {
      TimingEntry entry = timings.get(task);
      entry.endTime = SystemClock.elapsedRealtime();
      timings.put(task, entry);
    } else {
      return;
    }
  }

}
