package com.norvarel.qukan.basic;

import android.os.SystemClock;

/**
 * The server's clock as seen here: each response carries the server time (setLocaleTime), and the
 * difference to the device clock is kept, so getLocaleTimeOrNow gives server time in milliseconds
 * even when the device clock is wrong.
 */
public class LocaleTimeManager {
    private static final LocaleTimeManager INSTANCE = new LocaleTimeManager();

    /** Server time (ms) at the last setLocaleTime, and the elapsed-realtime then; 0 until set. */
    private volatile long serverTime;
    private volatile long elapsedAtSet;

    public static LocaleTimeManager getInstance() {
        return INSTANCE;
    }

    /**
     * Takes the server time of a response, in seconds or milliseconds (values below 10^11 are taken as
     * seconds); 0 or less is ignored.
     */
    public void setLocaleTime(long time) {
        if (time <= 0) {
            return;
        }
        long millis = time < 100000000000L ? time * 1000 : time;
        synchronized (this) {
            serverTime = millis;
            elapsedAtSet = SystemClock.elapsedRealtime();
        }
    }

    /** Whether a server time has been received. */
    public boolean hasLocaleTime() {
        return serverTime > 0;
    }

    /** Server time in milliseconds, or the device time until a server time was received. */
    public synchronized long getLocaleTimeOrNow() {
        if (serverTime <= 0) {
            return System.currentTimeMillis();
        }
        return serverTime + (SystemClock.elapsedRealtime() - elapsedAtSet);
    }

    /** The same as {@link #getLocaleTimeOrNow()}. */
    public long getLocaleTime() {
        return getLocaleTimeOrNow();
    }

    /** The same as {@link #getLocaleTimeOrNow()}. */
    public long getCurrentTime() {
        return getLocaleTimeOrNow();
    }
}
