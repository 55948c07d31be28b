/*
 * Declared through QkServiceDeclare as a ModuleMarker implementation with singleton = true. It
 * holds a watch duration of 30 and its simple class name, and defines no methods.
 */
package com.norvarel.home.red_rain;

import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.open.common.spi.ModuleMarker;
import com.norvarel.qukan.patch.MethodTrampoline;

@QkServiceDeclare(api = ModuleMarker.class, singleton = true)
public class VideoWatchServiceImpl implements ModuleMarker {
    public static MethodTrampoline sMethodTrampoline;
    private int watchDuration = 30;
    private String className = VideoWatchServiceImpl.class.getSimpleName();
}
