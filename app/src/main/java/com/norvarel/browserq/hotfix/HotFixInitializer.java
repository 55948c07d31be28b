/*
 * Sets up and starts the shared HotFixManager when the application starts. init builds a Config
 * with a query interval of 600000 ms (10 minutes) and a delay of 1000 ms (1 second). It then
 * installs HotFixCallback as the reporter and calls init with the URL from getHotFixUrl and an
 * empty parameter map. The config and reporter are set on the singleton before init, so both are
 * already in place when it starts. HotFixCallback only logs what it is given, under TAG. Each
 * method can be taken over by an installed sMethodTrampoline.
 */
package com.norvarel.browserq.hotfix;

import android.app.Application;
import android.util.Log;

import com.norvarel.open.common.upgrade.UpgradeConstants;
import com.norvarel.open.qbase.hotfix.HotFixManager;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HotFixInitializer {
    private static final String TAG = "a";

    public static MethodTrampoline sMethodTrampoline;

    static {
        // The static initializer does nothing except record the MethodBeat enter and exit for its
        // own id.
        MethodBeat.i(5390);
        MethodBeat.o(5390);
    }

    public static void init(Application application) {
        MethodBeat.i(5388);
        TrampolineResult trampolineResult;
        if (HotFixInitializer.sMethodTrampoline != null) {
            // Static methods pass null as the instance argument to the trampoline.
            trampolineResult = sMethodTrampoline.invoke(9, 1199, null, new Object[]{application}, void.class);
            if (trampolineResult.skip || !trampolineResult.handled) {
                // do nothing
            } else {
                MethodBeat.o(5388);
                return;
            }
        }
        HotFixManager.Config config = new HotFixManager.Config();
        config.setQueryInterval(TimeUnit.MINUTES.toMillis(10));
        config.setDelay(TimeUnit.SECONDS.toMillis(1));
        // No entries are added, so HotFixManager receives an empty map.
        HashMap<String, String> map = new HashMap<>();

        // The same getInstance() singleton is used for all three calls, so the config and reporter
        // set here apply to the init call below.
        HotFixManager.getInstance().setConfig(config);
        HotFixManager.getInstance().setReporter(new HotFixCallback());
        HotFixManager.getInstance().init(application, getHotFixUrl(), map, false);
        MethodBeat.o(5388);
    }

    private static String getHotFixUrl() {
        MethodBeat.i(5389);
        TrampolineResult trampolineResult;
        if (HotFixInitializer.sMethodTrampoline != null) {
            trampolineResult = sMethodTrampoline.invoke(10, 1200, null, new Object[0], String.class);
            if (trampolineResult.skip || !trampolineResult.handled) {
                // do nothing
            } else {
                String returnValue = (String) trampolineResult.value;
                MethodBeat.o(5389);
                return returnValue;
            }
        }
        // The URL is the base URL from UpgradeConstants followed by "/app/getHotFixV2/116", so the
        // final path segment is fixed in code.
        String returnValue = UpgradeConstants.BASE_URL + "/app/getHotFixV2/" + "116";
        MethodBeat.o(5389);
        return returnValue;
    }

    /**
     * A static nested class, so it holds no reference to HotFixInitializer.
     */
    static class HotFixCallback implements HotFixManager.Reporter {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public void reportPatchInstallation(List<Map<String, Object>> maps) {
            MethodBeat.i(5391);
            TrampolineResult trampolineResult;
            if (HotFixCallback.sMethodTrampoline != null) {
                trampolineResult = sMethodTrampoline.invoke(1, 1201, this, new Object[]{maps}, void.class);
                if (trampolineResult.skip || !trampolineResult.handled) {
                    // do nothing
                } else {
                    MethodBeat.o(5391);
                    return;
                }
            }
            // The list is logged through string concatenation, so a null list prints as "null"
            // instead of throwing.
            Log.i(TAG, "reportPatchInstallation() called with: maps = [" + maps + "]");
            MethodBeat.o(5391);
        }

        @Override
        public void reportInstallFailure(Throwable e) {
            MethodBeat.i(5392);
            TrampolineResult trampolineResult;
            if (HotFixCallback.sMethodTrampoline != null) {
                trampolineResult = sMethodTrampoline.invoke(1, 1202, this, new Object[]{e}, void.class);
                if (trampolineResult.skip || !trampolineResult.handled) {
                    // do nothing
                } else {
                    MethodBeat.o(5392);
                    return;
                }
            }
            // The failure is only logged, through its toString, and no stack trace is printed.
            Log.i(TAG, "reportInstallFailure() called with: e = [" + e + "]");
            MethodBeat.o(5392);
        }

        @Override
        public void reportJvmCrash() {
            MethodBeat.i(5393);
            TrampolineResult trampolineResult;
            if (HotFixCallback.sMethodTrampoline != null) {
                trampolineResult = sMethodTrampoline.invoke(1, 1203, this, new Object[0],
                        void.class);
                if (trampolineResult.skip || !trampolineResult.handled) {
                    // do nothing
                } else {
                    MethodBeat.o(5393);
                    return;
                }
            }
            // Only logs that a crash was reported, with no further action.
            Log.i(TAG, "reportJvmCrash() called");
            MethodBeat.o(5393);
        }

    }
}
