/*
 * Holds one shared single-thread RxJava scheduler, so the batch upload steps queued on it run one
 * at a time.
 */
package com.norvarel.qukan.lib.statistic;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executors;

public class ReportExecutors {

    public static Scheduler ioScheduler = Schedulers.from(Executors.newSingleThreadExecutor());
}
