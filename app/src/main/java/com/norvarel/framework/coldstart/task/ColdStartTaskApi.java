package com.norvarel.framework.coldstart.task;

import android.app.Application;

/** A unit of cold-start work. */
public interface ColdStartTaskApi {
    void init(Application application);
}
