package com.norvarel.platform.datatracker;

import java.util.Map;

/** A report event identified by a numeric command (sent to the cmd server). */
public class CmdTrackEvent extends TrackEvent {
    public CmdTrackEvent(Map<String, Object> attrs) {
        super(attrs);
    }

    public static CmdTrackEvent make(Map<String, Object> attrs) {
        return new CmdTrackEvent(attrs);
    }
}
