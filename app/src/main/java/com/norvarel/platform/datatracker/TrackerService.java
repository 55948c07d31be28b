package com.norvarel.platform.datatracker;

import java.util.List;
import java.util.Map;

/** Takes events and posts them (at once, or cached and posted later, per implementation). */
public interface TrackerService<T extends TrackEvent> {
    void onEvent(T event);

    void onEvent(List<T> events);

    void onEvent(Map<String, Object> eventMap);

    /** Posts what is cached. */
    void post();

    void post(List<T> events);

    void post(T event);
}
