package com.norvarel.agile.lifecycle;

import android.app.Application;

/** Hooks the application calls at attach, create and terminate. */
public interface AgileLifecycleDelegate {
    void onAttach(Application application);

    void onCreate(Application application);

    void onTerminate(Application application);
}
