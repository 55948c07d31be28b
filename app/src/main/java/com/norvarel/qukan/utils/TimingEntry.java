/*
 * Mutable pair of start and end timestamps filled in by PerfTimer.
 */
package com.norvarel.qukan.utils;

public class TimingEntry {

  public long startTime;

  public long endTime;
}
