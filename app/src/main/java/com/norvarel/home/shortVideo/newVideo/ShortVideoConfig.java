/*
 * Supplies the values the IConfig interface asks for: the application, user name, version name and
 * code, package name, and fixed product-id and app-name strings. It also shows messages as toasts.
 * Every method first checks the shared static trampoline; when one is set and reports intercepted
 * without pass-through, its value, cast to the return type, is returned instead of running the
 * default body. Each method opens a MethodBeat bracket on entry and closes it on every return
 * path. The class holds no instance state, so all instances behave the same.
 */
package com.norvarel.home.shortVideo.newVideo;

import android.app.Application;
import android.content.Context;

import com.norvarel.http.IConfig;
import com.norvarel.open.common.base.BaseApplication;
import com.norvarel.open.common.utils.AppVersionUtils;
import com.norvarel.open.common.utils.GoldToast;
import com.norvarel.open.common.utils.UserSession;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class ShortVideoConfig implements IConfig {
    /**
     * One static slot serves every method here. Each method passes its own id to invoke, so a
     * single trampoline can tell the calls apart.
     */
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public Application getApplication() {
        MethodBeat.i(7556);
        MethodTrampoline sMethodTrampoline = ShortVideoConfig.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            // Application.class gives the expected return type, and the intercepted value is cast
            // to it.
            TrampolineResult result = sMethodTrampoline.invoke(1, 6951, this, new Object[]{}, Application.class);
            if (result.intercepted && !result.passThrough) {
                Application application = (Application) result.value;
                MethodBeat.o(7556);
                return application;
            }
        }
        // The default is the shared BaseApplication instance, looked up on each call.
        Application application = BaseApplication.getInstance();
        MethodBeat.o(7556);
        return application;
    }

    @Override
    public boolean interceptType(int type) {
        MethodBeat.i(7557);
        MethodTrampoline sMethodTrampoline = ShortVideoConfig.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            // new Integer boxes the int so it fits the Object array. The Boolean.TYPE result is
            // unboxed by the cast, so an intercepted null value would throw NullPointerException.
            TrampolineResult result = sMethodTrampoline.invoke(1, 6952, this, new Object[]{new Integer(type)}, Boolean.TYPE);
            if (result.intercepted && !result.passThrough) {
                boolean value = (boolean) result.value;
                MethodBeat.o(7557);
                return value;
            }
        }
        MethodBeat.o(7557);
        // By default this returns false for every type; only a trampoline can return true.
        return false;
    }

    @Override
    public boolean checkContext(Context context) {
        MethodBeat.i(7558);
        MethodTrampoline sMethodTrampoline = ShortVideoConfig.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 6953, this, new Object[]{context}, Boolean.TYPE);
            if (result.intercepted && !result.passThrough) {
                boolean value = (boolean) result.value;
                MethodBeat.o(7558);
                return value;
            }
        }
        MethodBeat.o(7558);
        // Returns false for any context, null included, without inspecting it.
        return false;
    }

    @Override
    public void showMessage(String message, Type type) {
        MethodBeat.i(7559);
        MethodTrampoline sMethodTrampoline = ShortVideoConfig.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 6954, this, new Object[]{message, type}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                MethodBeat.o(7559);
                return;
            }
        }
        // The type argument is ignored, so every message goes to the same toast call.
        GoldToast.showToast(message);
        MethodBeat.o(7559);
    }

    @Override
    public void notifyType(int type) {
        MethodBeat.i(7560);
        MethodTrampoline sMethodTrampoline = ShortVideoConfig.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 6955, this, new Object[]{new Integer(type)}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                MethodBeat.o(7560);
                return;
            }
        }
        // There is nothing to do by default; the type is only offered to the trampoline.
        MethodBeat.o(7560);
    }

    @Override
    public String getUserName() {
        MethodBeat.i(7561);
        MethodTrampoline sMethodTrampoline = ShortVideoConfig.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 6956, this, new Object[]{}, String.class);
            if (result.intercepted && !result.passThrough) {
                String value = (String) result.value;
                MethodBeat.o(7561);
                return value;
            }
        }
        // Read from UserSession on each call rather than stored in this class.
        String userName = UserSession.getUserName();
        MethodBeat.o(7561);
        return userName;
    }

    @Override
    public String getVersionName() {
        MethodBeat.i(7562);
        MethodTrampoline sMethodTrampoline = ShortVideoConfig.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 6957, this, new Object[]{}, String.class);
            if (result.intercepted && !result.passThrough) {
                String value = (String) result.value;
                MethodBeat.o(7562);
                return value;
            }
        }
        // Both version values are looked up on the application instance at each call.
        String versionName = AppVersionUtils.getVersionName(BaseApplication.getInstance());
        MethodBeat.o(7562);
        return versionName;
    }

    @Override
    public int getVersionCode() {
        MethodBeat.i(7563);
        MethodTrampoline sMethodTrampoline = ShortVideoConfig.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 6958, this, new Object[]{}, Integer.TYPE);
            if (result.intercepted && !result.passThrough) {
                // An intercepted null value would throw NullPointerException when unboxed to int.
                int value = (int) result.value;
                MethodBeat.o(7563);
                return value;
            }
        }
        int versionCode = AppVersionUtils.getVersionCode(BaseApplication.getInstance());
        MethodBeat.o(7563);
        return versionCode;
    }

    @Override
    public String getProductId() {
        MethodBeat.i(7564);
        MethodTrampoline sMethodTrampoline = ShortVideoConfig.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 6959, this, new Object[]{}, String.class);
            if (result.intercepted && !result.passThrough) {
                String value = (String) result.value;
                MethodBeat.o(7564);
                return value;
            }
        }
        MethodBeat.o(7564);
        // A constant default; only a trampoline can change this value at runtime.
        return "84";
    }

    @Override
    public String getAppName() {
        MethodBeat.i(7565);
        MethodTrampoline sMethodTrampoline = ShortVideoConfig.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 6960, this, new Object[]{}, String.class);
            if (result.intercepted && !result.passThrough) {
                String value = (String) result.value;
                MethodBeat.o(7565);
                return value;
            }
        }
        MethodBeat.o(7565);
        // Like the product id, a fixed string unless a trampoline intercepts.
        return "browser_q7";
    }

    @Override
    public String getPackageName() {
        MethodBeat.i(7566);
        MethodTrampoline sMethodTrampoline = ShortVideoConfig.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 6961, this, new Object[]{}, String.class);
            if (result.intercepted && !result.passThrough) {
                String value = (String) result.value;
                MethodBeat.o(7566);
                return value;
            }
        }
        // Taken from the running application, so it matches the installed package.
        String packageName = BaseApplication.getInstance().getPackageName();
        MethodBeat.o(7566);
        return packageName;
    }

    @Override
    public boolean isModuleEnabled(int module_id) {
        MethodBeat.i(7567);
        MethodTrampoline sMethodTrampoline = ShortVideoConfig.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            // module_id is boxed the same way as the other int arguments.
            TrampolineResult result = sMethodTrampoline.invoke(1, 6962, this, new Object[]{new Integer(module_id)}, Boolean.TYPE);
            if (result.intercepted && !result.passThrough) {
                boolean value = (boolean) result.value;
                MethodBeat.o(7567);
                return value;
            }
        }
        MethodBeat.o(7567);
        // Every module reports disabled by default.
        return false;
    }

    @Override
    public void refreshConfig() {
        MethodBeat.i(7568);
        MethodTrampoline sMethodTrampoline = ShortVideoConfig.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 6963, this, new Object[]{}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                MethodBeat.o(7568);
                return;
            }
        }
        // The default refresh does nothing; only a trampoline can give it an effect.
        MethodBeat.o(7568);
    }
}
