/*
 * Host-side Service that runs plugin services inside the host. Each proxy intent names the target
 * package and class through categories with fixed prefixes, and carries the caller's intent under
 * "original_intent_pl" and a command under "serv_command_pl". onStartCommand decodes these and
 * fetches or creates the plugin Service instance kept by the PluginManager loader. It then
 * forwards start (1), stop (2), bind (3) or unbind (4) to that instance. New instances are loaded
 * with the plugin's class loader, attached through the framework's hidden Service.attach and given
 * onCreate before use. Bind results travel back through an IServiceConnection binder taken from
 * the "sc" extra. Every path through onStartCommand returns START_STICKY.
 */
package com.norvarel.qukan.plugin.framework.service;

import android.app.ActivityThread;
import android.app.Application;
import android.app.IActivityManager;
import android.app.IApplicationThread;
import android.app.IServiceConnection;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.norvarel.qukan.plugin.PluginManager;
import com.norvarel.qukan.plugin.framework.PluginBundle;
import com.norvarel.qukan.plugin.framework.PluginClassResolver;
import com.norvarel.qukan.plugin.framework.PluginIntentUtils;
import com.norvarel.qukan.plugin.utils.Logger;
import com.norvarel.qukan.plugin.utils.Reflector;

import java.lang.reflect.Method;

/**
 * Service代理，用于插件中的Service转化为宿主的Service
 */
public class ServiceProxy extends Service {

    /**
     * Assigned in onCreate, which the system runs before any onStartCommand on this instance.
     */
    private PluginManager pluginManager;

    /**
     * return stub service binder
     * @return  stub binder
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Plugin bindings are delivered through command 3 in onStartCommand, so a direct bind gets
        // only an empty Binder.
        return new Binder();
    }

    @Override
    public void onCreate() {
        pluginManager = PluginManager.getInstance();
        super.onCreate();
    }

    /**
     * @param intent the proxy intent carrying the original intent and the command
     * @param flags  ignored
     * @param startId ignored
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as a sticky restart can deliver, produces no component and ends here.
        ComponentName componentName = parseComponent(intent);
        if (componentName == null) {
            Logger.warn("QkAndPlugin", "service with empty ComponentName");
            return START_STICKY;
        }

        PluginBundle pluginBundle = pluginManager.getPlugin(componentName.getPackageName());
        if (pluginBundle == null) {
            Logger.warn("QkAndPlugin", "service started with no bundle " + componentName.toShortString());
            return START_STICKY;
        }

        // The plugin loader is set before hasExtra and getParcelableExtra unparcel the extras, so
        // plugin Parcelable classes inside the original intent can be resolved.
        intent.setExtrasClassLoader(pluginBundle.getClassLoader());
        if (!hasOriginalIntent(intent) || !hasCommand(intent)) {
            return START_STICKY;
        }

        Intent originalIntent = getOriginalIntent(intent);
        int command = getCommand(intent);
        // A command of 0 means the extra was missing or not an int. Values above 4 match no case
        // and do nothing.
        if (originalIntent == null || command <= 0) {
            return START_STICKY;
        }

        // The plugin service reads extras from this inner intent, so it needs the plugin loader as
        // well.
        originalIntent.setExtrasClassLoader(pluginBundle.getClassLoader());
        switch (command) {
            // start
            case 1:
                ActivityThread activityThread = ActivityThread.currentActivityThread();
                IApplicationThread appThread = activityThread.getApplicationThread();
                Service service;
                // A cached instance is reused, so onCreate runs once per component until stop or
                // unbind removes it.
                if (pluginManager.getLoader().hasService(componentName)) {
                    service = pluginManager.getLoader().getService(componentName);
                } else {
                    try {
                        // Loading needs a public no-argument constructor. Any failure up to
                        // onCreate is logged and drops the command, and the instance is cached
                        // only once onCreate returns.
                        service = (Service) pluginBundle.getClassLoader().loadClass(componentName.getClassName()).newInstance();
                        Application app = pluginBundle.getApplication();

                        IBinder token = appThread.asBinder();

                        // The hidden attach is looked up by this exact six-parameter signature; a
                        // platform without it throws and lands in the catch.
                        Method attachMethod = service.getClass().getMethod("attach",
                                new Class[]{Context.class, ActivityThread.class, String.class,
                                        IBinder.class, Application.class, Object.class});
                        IActivityManager activityManager = PluginClassResolver.activityManager;

                        // The service's base context comes from the plugin bundle, and its token
                        // is the app thread binder.
                        attachMethod.invoke(service,
                                pluginBundle.createContext(null),
                                activityThread,
                                componentName.getClassName(),
                                token, app, activityManager);

                        service.onCreate();

                        pluginManager.getLoader().putService(componentName, service);
                    } catch (Throwable e) {
                        Log.w(ServiceProxy.class.getSimpleName(), e);
                        return START_STICKY;
                    }
                }

                // startId comes from a per-service counter that returns its current value and then
                // increments. For example, successive starts get n, then n+1. flags are passed as
                // 0.
                service.onStartCommand(originalIntent, 0, pluginManager.getLoader().getStartIdCounter(service).getAndIncrement());
                break;

            // stop
            case 2:
                // Removal happens before onDestroy, so a throwing onDestroy still leaves the
                // component unregistered and the next start builds a fresh instance.
                Service s = pluginManager.getLoader().findService(componentName);
                if (s != null) {
                    pluginManager.getLoader().removeService(componentName);
                    try {
                        s.onDestroy();
                    } catch (Exception e){
                        Log.e("ServiceProxy", "Unable to stop service " + s + ": " + e.toString());
                    }
                } else {
                    Log.i("ServiceProxy", componentName + " not found");
                }
                break;
            // bind
            case 3:
                // Creation here mirrors the start case, so a bind alone can create and cache the
                // service.
                ActivityThread activityThreadForBind = ActivityThread.currentActivityThread();
                IApplicationThread appThreadForBind = activityThreadForBind.getApplicationThread();
                Service serviceTarget;
                if (pluginManager.getLoader().hasService(componentName)) {
                    serviceTarget = pluginManager.getLoader().getService(componentName);
                } else {
                    serviceTarget = null;
                    try {
                        serviceTarget = (Service) pluginBundle.getClassLoader().loadClass(componentName.getClassName()).newInstance();
                        Application app = pluginBundle.getApplication();

                        IBinder token = appThreadForBind.asBinder();

                        Method attachMethod = serviceTarget.getClass().getMethod("attach",
                                new Class[]{Context.class, ActivityThread.class, String.class,
                                        IBinder.class, Application.class, Object.class});
                        IActivityManager activityManager = PluginClassResolver.activityManager;

                        attachMethod.invoke(serviceTarget,
                                pluginBundle.createContext(null),
                                activityThreadForBind,
                                componentName.getClassName(),
                                token, app, activityManager);

                        serviceTarget.onCreate();

                        pluginManager.getLoader().putService(componentName, serviceTarget);
                    } catch (Throwable e) {
                        Log.w(ServiceProxy.class.getSimpleName(), e);
                        return START_STICKY;
                    }
                }

                try {
                    // onBind runs on each bind command; the returned binder is not cached.
                    IBinder binder = serviceTarget.onBind(originalIntent);
                    // The caller's connection binder is read from the proxy intent's extras, not
                    // from the original intent.
                    IServiceConnection serviceConnection = IServiceConnection.Stub.asInterface(PluginIntentUtils.getBinder(intent.getExtras(), "sc"));

                    // From Android O the connected callback takes a third boolean, passed false
                    // here. Older releases have only the two-argument form, called by reflection.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        serviceConnection.connected(componentName, binder, false);
                    } else {
                        Reflector.Fluent.with(serviceConnection).method("connected", ComponentName.class, IBinder.class).call(new Object[]{componentName, binder});
                    }
                } catch (Exception e) {
                    Log.w(ServiceProxy.class.getSimpleName(), e);
                }
                break;
            // unbind
            case 4:
                // This reuses the variable declared in case 2, whose scope is the whole switch.
                // Unbind also destroys the service, whatever other starts or binds it has.
                s = pluginManager.getLoader().findService(componentName);
                if (s != null) {
                    pluginManager.getLoader().removeService(componentName);
                    try {
                        s.onUnbind(originalIntent);
                        s.onDestroy();
                    } catch (Exception e){
                        Log.e("ServiceProxy", "Unable to unbind service " + s + ": " + e.toString());
                    }
                } else {
                    Log.i("ServiceProxy", componentName + " not found");
                }
                break;
        }

        return START_STICKY;
    }

    /**
     * When several categories share a prefix, the last one wins. For example,
     * "com.norvarel.Serv.tp.com.example.plugin" plus
     * "com.norvarel.Serv.tc.com.example.plugin.Sync" gives ComponentName("com.example.plugin",
     * "com.example.plugin.Sync").
     */
    private ComponentName parseComponent(Intent intent) {
        if (intent == null) {
            return null;
        }

        String pkg = "", cls = "";
        if (intent.getCategories() != null) {
            for (String category : intent.getCategories()) {
                if (category == null) {
                    continue;
                }
                if (category.startsWith("com.norvarel.Serv.tp.")) {
                    pkg = category.substring("com.norvarel.Serv.tp.".length());
                }
                if (category.startsWith("com.norvarel.Serv.tc.")) {
                    cls = category.substring("com.norvarel.Serv.tc.".length());
                }
            }
        }

        // Both halves are required; a missing package or class makes onStartCommand ignore the
        // intent.
        if (TextUtils.isEmpty(pkg) || TextUtils.isEmpty(cls)) {
            Logger.debug("QkAndPlugin", "service with empty pkg or cls!!!");
            return null;
        }

        return new ComponentName(pkg, cls);
    }

    private int getCommand(Intent intent) {
        // Returns 0 when absent, which onStartCommand treats as no command.
        return intent.getIntExtra("serv_command_pl", 0);
    }

    private Intent getOriginalIntent(Intent intent) {
        return intent.getParcelableExtra("original_intent_pl");
    }

    private boolean hasCommand(Intent intent) {
        return intent.hasExtra("serv_command_pl");
    }

    private boolean hasOriginalIntent(Intent intent) {
        return intent.hasExtra("original_intent_pl");
    }

}
