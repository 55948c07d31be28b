package com.norvarel.open.common.base;

import android.app.Application;

import com.norvarel.agile.lifecycle.AgileLifecycleDelegate;
import com.norvarel.open.common.network.NetworkStateMonitor;

/**
 * The open layer's part of application start: once the application is created it starts
 * watching network changes (NetworkStateMonitor).
 */
public class BaseApplicationDelegate implements AgileLifecycleDelegate {
    private Application application;

    @Override
    public void onAttach(Application application) {
        this.application = application;
    }

    @Override
    public void onCreate(Application application) {
        this.application = application;
        NetworkStateMonitor.getInstance().register(application);
    }

    @Override
    public void onTerminate(Application application) {
        this.application = null;
    }
}
