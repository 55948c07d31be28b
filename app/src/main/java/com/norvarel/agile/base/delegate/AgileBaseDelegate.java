package com.norvarel.agile.base.delegate;

import android.app.Application;
import android.content.Context;

import com.norvarel.agile.lifecycle.ActivityLifecycleObserver;
import com.norvarel.agile.lifecycle.AgileLifecycleDelegate;
import com.norvarel.framework.core.common.App;

/**
 * The framework's part of the application's lifecycle: publishes the application (App) and
 * watches activities (ActivityLifecycleObserver keeps the activity stack).
 */
public class AgileBaseDelegate implements AgileLifecycleDelegate {
    private final Context baseContext;
    private ActivityLifecycleObserver observer;

    public AgileBaseDelegate(Context baseContext) {
        this.baseContext = baseContext;
    }

    @Override
    public void onAttach(Application application) {
        App.set(application);
    }

    @Override
    public void onCreate(Application application) {
        App.set(application);
        if (observer == null) {
            observer = new ActivityLifecycleObserver(application);
            application.registerActivityLifecycleCallbacks(observer);
        }
    }

    @Override
    public void onTerminate(Application application) {
        if (observer != null) {
            application.unregisterActivityLifecycleCallbacks(observer);
            observer = null;
        }
    }
}
