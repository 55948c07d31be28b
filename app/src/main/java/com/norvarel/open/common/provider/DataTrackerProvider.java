/*
 * Configures the data tracker as a singleton IDataTrackerProvider: topics, server addresses,
 * batching strategy, app name and the privacy-consent check. Addresses are built by appending a
 * path to ApiHostHolder.HOST at call time, so they follow whatever host that field holds. Each
 * method returns the trampoline's value when that result is handled and not skipped, and otherwise
 * the default shown.
 */
package com.norvarel.open.common.provider;

import android.content.Context;

import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.open.common.utils.SpUtils;
import com.norvarel.open.qbase.tracker.BaseDataTrackerProvider;
import com.norvarel.platform.datatracker.IDataTrackerProvider;
import com.norvarel.platform.datatracker.IStrategy;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

@QkServiceDeclare(api = IDataTrackerProvider.class, singleton = true)
public class DataTrackerProvider extends BaseDataTrackerProvider {
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public String getDefaultTopic() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 9009, this, new Object[0], String.class);
            if (result.handled && !result.skipped) {
                return (String)result.value;
            }
        }
        // The default topic and the inno topic return the same string.
        return "log_rz_browserq7_client";
    }

    @Override
    public String getServerAddress() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 9010, this, new Object[0], String.class);
            if (result.handled && !result.skipped) {
                return (String)result.value;
            }
        }
        // Tracking events use the /track path, while the command and inno addresses both use
        // /report.
        return com.norvarel.qukan.app.ApiHostHolder.HOST + "/track";
    }

    @Override
    public String getCmdServerAddress() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 9011, this, new Object[0], String.class);
            if (result.handled && !result.skipped) {
                return (String)result.value;
            }
        }
        return com.norvarel.qukan.app.ApiHostHolder.HOST + "/report";
    }

    @Override
    public String getCmdTopic() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 9012, this, new Object[0], String.class);
            if (result.handled && !result.skipped) {
                return (String)result.value;
            }
        }
        // There is no command topic by default: the value is null, not an empty string.
        return null;
    }

    @Override
    public String getInnoServerAddress() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 9013, this, new Object[0], String.class);
            if (result.handled && !result.skipped) {
                return (String)result.value;
            }
        }
        return com.norvarel.qukan.app.ApiHostHolder.HOST + "/report";
    }

    @Override
    public String getInnoTopic() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 9014, this, new Object[0], String.class);
            if (result.handled && !result.skipped) {
                return (String)result.value;
            }
        }
        return "log_rz_browserq7_client";
    }

    @Override
    public IStrategy getTrackerStrategy() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 9015, this, new Object[0], IStrategy.class);
            if (result.handled && !result.skipped) {
                return (IStrategy)result.value;
            }
        }
        // A new anonymous strategy is built on each call. Its own static sMethodTrampoline is a
        // separate field from the outer class's, so setting the outer one does not affect these
        // three methods.
        return new IStrategy() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public long getPostPeriodSeconds() {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 9018, this, new Object[0], long.class);
                    if (result.handled && !result.skipped) {
                        return ((Long)result.value).longValue();
                    }
                }
                // Defaults: post every 60 seconds, at most 30 events per post, and batches of 20
                // events.
                return 60;
            }

            @Override
            public int getPostMaxEventCount() {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 9017, this, new Object[0], int.class);
                    if (result.handled && !result.skipped) {
                        return ((Integer)result.value).intValue();
                    }
                }
                return 30;
            }

            @Override
            public int getBatchEventCount() {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 9019, this, new Object[0], int.class);
                    if (result.handled && !result.skipped) {
                        return ((Integer)result.value).intValue();
                    }
                }
                return 20;
            }


        };
    }

    /**
     * The context argument is not used. Consent comes from the boolean stored under
     * key_user_has_agree, which is false when that key was never written.
     */
    @Override
    public boolean hasAgreedPrivacyAgreement(Context context) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 9016, this, new Object[] { context }, boolean.class);
            if (result.handled && !result.skipped) {
                return ((Boolean)result.value).booleanValue();
            }
        }
        return SpUtils.getBoolean("key_user_has_agree", false);
    }

    @Override
    public String getAppName() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 9008, this, new Object[0], String.class);
            if (result.handled && !result.skipped) {
                return (String)result.value;
            }
        }
        // Returns the same string as AllsparkProvider.getAppName.
        return "browser_q7";
    }
}
