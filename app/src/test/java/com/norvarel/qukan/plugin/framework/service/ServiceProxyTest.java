package com.norvarel.qukan.plugin.framework.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.norvarel.qukan.plugin.framework.FrameworkManager;
import com.norvarel.qukan.plugin.framework.PluginBundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The manifest's ServiceProxy runs a plugin's service for the commands the plugin framework sends it. */
@RunWith(RobolectricTestRunner.class)
public class ServiceProxyTest {
    static Intent started;
    static boolean destroyed;
    static int created;

    public static class PluginService extends Service {
        @Override
        public void onCreate() {
            created++;
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            started = intent;
            return START_NOT_STICKY;
        }

        @Override
        public void onDestroy() {
            destroyed = true;
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    @Test
    public void startsAndStopsAnInstalledPluginsService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent proxy = new Intent(app, ServiceProxy.class).addCategory("com.norvarel.Serv.tp.com.example.plugin")
                .addCategory("com.norvarel.Serv.tc." + PluginService.class.getName())
                .putExtra("serv_command_pl", 1).putExtra("original_intent_pl", new Intent("ping"));
        assertNotNull(app.getPackageManager().resolveService(proxy, 0));
        ServiceController<ServiceProxy> controller = Robolectric.buildService(ServiceProxy.class, proxy).create();
        controller.startCommand(0, 1);
        assertNull(started); // no such plugin installed

        FrameworkManager.getInstance().install(new PluginBundle("com.example.plugin", "1", app, getClass().getClassLoader(), app));
        controller.startCommand(0, 2);
        assertEquals("ping", started.getAction());
        controller.withIntent(proxy.putExtra("serv_command_pl", 2)).startCommand(0, 3);
        assertTrue(destroyed);
        controller.withIntent(proxy.putExtra("serv_command_pl", 1)).startCommand(0, 4);
        assertEquals(2, created); // a stopped service starts again as a new instance
    }
}
