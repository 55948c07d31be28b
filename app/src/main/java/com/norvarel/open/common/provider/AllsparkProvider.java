/*
 * Supplies app identity and environment values through the AllsparkService API and is declared as
 * a singleton service. Most getters return fixed strings. The debug flag, version and environment
 * code come from helper classes, and isBridgeReportEnabled reads an A/B feature switch. Every
 * method first lets a static trampoline answer; a result that is handled and not skipped is
 * returned in place of the default below. The lifecycle and change callbacks do no work of their
 * own.
 */
package com.norvarel.open.common.provider;

import android.app.Application;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.open.common.base.BaseApplication;
import com.norvarel.open.common.base.DefaultQAppProvider;
import com.norvarel.open.common.utils.AppVersionUtils;
import com.norvarel.open.common.utils.EnvUtils;
import com.norvarel.open.qbase.AllsparkService;
import com.norvarel.open.qbase.abswitch.AbSwitchConfig;
import com.norvarel.open.qbase.abswitch.AbSwitchProvider;
import com.norvarel.open.qbase.abswitch.model.FeaturesItemModel;
import com.norvarel.open.qbase.qapp.QAppProvider;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.ArrayList;

@QkServiceDeclare(api = AllsparkService.class, singleton = true)
public class AllsparkProvider implements AllsparkService {
    /**
     * Null by default. When assigned, its result.value is cast to each method's return type, so
     * the value must match that type.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Delegates to BaseApplication's static debug flag, which is read again on each call.
     */
    @Override
    public boolean isDebug() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 8989, this, new Object[0], boolean.class);
            if (result.handled && !result.skipped) {
                return ((Boolean)result.value).booleanValue();
            }
        }
        return BaseApplication.isDebug();
    }

    /**
     * The product id, app name, source type, app key, log topic and build type are constants; only
     * a handled trampoline result can change them at run time.
     */
    @Override
    public String getProductId() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 8984, this, new Object[0], String.class);
            if (result.handled && !result.skipped) {
                return (String)result.value;
            }
        }
        return "84";
    }

    @Override
    public String getAppName() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 8985, this, new Object[0], String.class);
            if (result.handled && !result.skipped) {
                return (String)result.value;
            }
        }
        return "browser_q7";
    }

    @Override
    public String getVersionName() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 8993, this, new Object[0], String.class);
            if (result.handled && !result.skipped) {
                return (String)result.value;
            }
        }
        // getVersionName and getAppVersion both read the version name of App.get(), so they return
        // the same string.
        return AppVersionUtils.getVersionName(App.get());
    }

    @Override
    public String getAppVersion() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 8994, this, new Object[0], String.class);
            if (result.handled && !result.skipped) {
                return (String)result.value;
            }
        }
        return AppVersionUtils.getVersionName(App.get());
    }

    @Override
    public String getEnvCode() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 8995, this, new Object[0], String.class);
            if (result.handled && !result.skipped) {
                return (String)result.value;
            }
        }
        // The environment code depends only on EnvUtils.isDevEnv(): "31" for a dev environment and
        // "11" otherwise.
        return EnvUtils.isDevEnv() ? "31" : "11";
    }

    @Override
    public String getSourceType() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 8996, this, new Object[0], String.class);
            if (result.handled && !result.skipped) {
                return (String)result.value;
            }
        }
        return "15";
    }

    @Override
    public String getAppKey() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 8997, this, new Object[0], String.class);
            if (result.handled && !result.skipped) {
                return (String)result.value;
            }
        }
        return "Q7l.browser_q7";
    }

    @Override
    public String getAbLogTopic() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 8998, this, new Object[0], String.class);
            if (result.handled && !result.skipped) {
                return (String)result.value;
            }
        }
        return "log_ab_rz";
    }

    @Override
    public ArrayList<NameValueUtils.NameValuePair> getExtraParams() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 8999, this, new Object[0], ArrayList.class);
            if (result.handled && !result.skipped) {
                return (ArrayList<NameValueUtils.NameValuePair>)result.value;
            }
        }
        // An unhandled call returns null, not an empty list, so callers get no parameter list at
        // all.
        return null;
    }

    @Override
    public AbSwitchProvider getAbSwitchProvider() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 9000, this, new Object[0], AbSwitchProvider.class);
            if (result.handled && !result.skipped) {
                return (AbSwitchProvider)result.value;
            }
        }
        // Likewise there is no default A/B switch provider; an unhandled call returns null.
        return null;
    }

    @Override
    public QAppProvider getQAppProvider() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 9001, this, new Object[0], QAppProvider.class);
            if (result.handled && !result.skipped) {
                return (QAppProvider)result.value;
            }
        }
        // A new DefaultQAppProvider is created on every call; no instance is cached.
        return new DefaultQAppProvider();
    }

    /**
     * The argument is only forwarded to the trampoline; without a handled result the call has no
     * effect.
     */
    @Override
    public void notifyChange(String s) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 9002, this, new Object[] { s }, void.class);
            if (result.handled && !result.skipped) {
                return;
            }
        }
    }

    /**
     * Like onPostInit, this passes the application only to the trampoline and otherwise does
     * nothing.
     */
    @Override
    public void onInit(Application application) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 9003, this, new Object[] { application }, void.class);
            if (result.handled && !result.skipped) {
                return;
            }
        }
    }

    @Override
    public void onPostInit(Application application) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 9004, this, new Object[] { application }, void.class);
            if (result.handled && !result.skipped) {
                return;
            }
        }
    }

    /**
     * A missing feature counts as enabled, and only an enable value of 0 disables. Example: no
     * entry for k7_mid_qruntime_bridge_report gives true, enable 1 gives true, and enable 0 gives
     * false.
     */
    @Override
    public boolean isBridgeReportEnabled() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 9005, this, new Object[0], boolean.class);
            if (result.handled && !result.skipped) {
                return ((Boolean)result.value).booleanValue();
            }
        }
        FeaturesItemModel featuresItemModel = ServiceManager.getService(AbSwitchConfig.class).getFeature("k7_mid_qruntime_bridge_report");
        return featuresItemModel == null || featuresItemModel.enable != 0;
    }

    @Override
    public String getBuildType() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 8992, this, new Object[0], String.class);
            if (result.handled && !result.skipped) {
                return (String)result.value;
            }
        }
        // This returns "release" whatever isDebug reports.
        return "release";
    }
}
