package com.norvarel.framework.http.model;

/** Download progress: bytes so far of total (-1 unknown). */
public class ProgressUpdateEvent {
    public final long current;
    public final long total;

    public ProgressUpdateEvent(long current, long total) {
        this.current = current;
        this.total = total;
    }

    /** Fraction done (0..1); 0 when the total is unknown. */
    public float getProgress() {
        return total > 0 ? current * 1.0f / total : 0f;
    }
}
