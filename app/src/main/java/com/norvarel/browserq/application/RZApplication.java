/*
 * Application entry that brings the app up in two stages. attachBaseContext rejects old devices,
 * computes the debug flag and sets the basic build config. onCreate, which Android calls
 * afterwards, applies that flag and initializes risk control, logging, app context and constants,
 * HTTP modules, the Router with the cold-start interceptor, AB switches and the cold-start queue.
 * debugEnabled is the state shared between the two stages and isDebug. Each method first offers
 * the call to its trampoline and skips its body when the result is handled without pass-through.
 */
package com.norvarel.browserq.application;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.norvarel.framework.coldstart.coldqueue.ColdStartQueue;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.http.old.HttpApiRegistry;
import com.norvarel.framework.router.Configuration;
import com.norvarel.framework.router.Router;
import com.norvarel.open.averse.RiskAverseManager;
import com.norvarel.open.common.base.BaseApplication;
import com.norvarel.open.common.provider.PermissionAverseProvider;
import com.norvarel.open.common.utils.UserSession;
import com.norvarel.open.qbase.abswitch.AbSwitchInitializer;
import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.basic.AppConfig2;
import com.norvarel.qukan.content.app.AppConstants;
import com.norvarel.qukan.content.app.AppContext;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.HashMap;
import java.util.Map;

public class RZApplication extends BaseApplication {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Passed as is to HttpApiRegistry.registerModules in initServices.
     */
    private static String[] moduleNames = new String[]{
            "video_feed"
    };
    /**
     * Written only in attachBaseContext and read by onCreate and isDebug; it stays false until
     * attachBaseContext runs.
     */
    private static boolean debugEnabled;

    @Override
    protected void attachBaseContext(Context base) {
        MethodBeat.i(5373);
        MethodTrampoline sMethodTrampoline = RZApplication.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(4, 1166, this, new Object[]{base}, void.class);
            if (res.handled && !res.passThrough) {
                MethodBeat.o(5373);
                return;
            }
        }
        // Below API 18 the process exits before super.attachBaseContext or any other setup runs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            System.exit(0);
        }

        // Both arguments are constants, so this is always false: the logger stays off and
        // App.debug receives false.
        debugEnabled = TextUtils.equals("pureOnline", "dev");
        super.attachBaseContext(base);

        // The return value is discarded; the call matters only for the AppConfig2 construction and
        // the static version setters inside it.
        buildBasicConfig();
        MethodBeat.o(5373);
    }

    @Override
    public void onCreate() {
        MethodBeat.i(5374);
        MethodTrampoline sMethodTrampoline = RZApplication.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 1167, this, new Object[0], void.class);
            if (res.handled && !res.passThrough) {
                MethodBeat.o(5374);
                return;
            }
        }
        // debugEnabled is already set at this point, since Android calls attachBaseContext before
        // onCreate.
        App.debug(debugEnabled);
        super.onCreate();
        RiskAverseManager.init(new PermissionAverseProvider());
        Logger.setEnabled(debugEnabled);

        // The AB switches that ColdStartProvider reads for reporting are initialized before the
        // cold-start queue.
        initServices();
        AbSwitchInitializer.init(this);
        // the cold-start queue; its tasks run only for a user who agreed (here and in LauncherActivity's PrivacyStartup)
        ColdStartQueue.init(this);
        MethodBeat.o(5374);
    }

    private void initServices() {
        MethodBeat.i(5375);
        MethodTrampoline sMethodTrampoline = RZApplication.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(2, 1168, this, new Object[0], void.class);
            if (res.handled && !res.passThrough) {
                MethodBeat.o(5375);
                return;
            }
        }
        AppContext.init(this);


        Map<String, Object> extra = new HashMap<>();
        extra.put("key_app_name", "Q7l.browser_q7");
        extra.put("key_native_id", "84");
        AppConstants.init(extra, new AppConstants.TokenProvider() {
            // Separate from RZApplication.sMethodTrampoline; it affects only getToken.
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public String getToken() {
                MethodBeat.i(5378);
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult res = trampoline.invoke(1, 1171, this, new Object[0], String.class);
                    if (res.handled && !res.passThrough) {
                        String patched = (String) res.value;
                        MethodBeat.o(5378);
                        return patched;
                    }
                }
                // The token is read on each call rather than cached, so a token change in
                // UserSession shows up on the next getToken call.
                String token = UserSession.getUserToken();
                MethodBeat.o(5378);
                return token;
            }
        });

        HttpApiRegistry.registerModules(moduleNames);


        // Registers the news_feed module and the cold-start interceptor singleton, so routes go
        // through ColdStartTaskEnum.checkExecuteStatus.
        Router.initialize(new Configuration.Builder()
                .registerModules("news_feed")
                .addInterceptor(ColdStartRouteInterceptor.INSTANCE)
                .build());
        MethodBeat.o(5375);
    }

    private AppConfig2 buildBasicConfig() {
        MethodBeat.i(5376);
        MethodTrampoline sMethodTrampoline = RZApplication.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(2, 1169, this, new Object[0], AppConfig2.class);
            if (res.handled && !res.passThrough) {
                AppConfig2 patched = (AppConfig2) res.value;
                MethodBeat.o(5376);
                return patched;
            }
        }
        AppConfig2 appConfig = new AppConfig2("pureOnline", "release");
        // The version values are static on AppConfig2, so they hold no matter which instance is
        // returned.
        AppConfig2.setVersionCode("");
        AppConfig2.setVersionName("1.0");
        MethodBeat.o(5376);
        return appConfig;
    }

    public static boolean isDebug() {
        MethodBeat.i(5377);
        MethodTrampoline sMethodTrampoline = RZApplication.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            // This is a static method, so the trampoline receives null as the instance.
            TrampolineResult res = sMethodTrampoline.invoke(9, 1170, null, new Object[0], boolean.class);
            if (res.handled && !res.passThrough) {
                boolean patched = (Boolean) res.value;
                MethodBeat.o(5377);
                return patched;
            }
        }
        boolean debug = debugEnabled;
        MethodBeat.o(5377);
        return debug;
    }
}
