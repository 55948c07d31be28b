package com.norvarel.platform.datatracker;

import java.util.Map;

/** A report event for the inno server; marked so its batch may be sent encrypted. */
public class InnoTrackEvent extends TrackEvent {
    public InnoTrackEvent(Map<String, Object> attrs) {
        super(attrs);
        if (!containsKey("inno_secure")) put("inno_secure", "1");
    }

    public static InnoTrackEvent make(Map<String, Object> attrs) {
        return new InnoTrackEvent(attrs);
    }
}
