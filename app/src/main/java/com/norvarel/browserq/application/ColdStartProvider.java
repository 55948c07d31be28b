/*
 * Supplies the cold-start framework, as the IColdStartProvider service, with its configuration:
 * one task per ColdStartTaskEnum constant, no delayed tasks, a reporting switch and version read
 * from AB feature flags, a fixed report strategy and the user's stored consent. Every method first
 * offers the call to sMethodTrampoline under its own id, and a handled, non-pass-through result is
 * returned in place of the body. MethodBeat.i and MethodBeat.o bracket each method with one
 * number, and every return path calls MethodBeat.o first, so the pairs stay matched.
 */
package com.norvarel.browserq.application;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvarel.framework.coldstart.coldtask.ColdStartTask;
import com.norvarel.framework.coldstart.model.ReportStrategy;
import com.norvarel.framework.coldstart.provider.IColdStartProvider;
import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.open.common.utils.SpUtils;
import com.norvarel.open.qbase.abswitch.AbSwitchConfig;
import com.norvarel.open.qbase.abswitch.model.FeaturesItemModel;
import com.norvarel.open.qbase.coldstart.ColdStartConfig;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.ArrayList;
import java.util.List;

@QkServiceDeclare(api = IColdStartProvider.class)
public class ColdStartProvider extends ColdStartConfig {
    /**
     * Shared by all six methods; while it is null, each method runs its own body.
     */
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public List<ColdStartTask> getTasks() {
        MethodBeat.i(5338);
        MethodTrampoline sMethodTrampoline = ColdStartProvider.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 1136, this, new Object[0], List.class);
            if (res.handled && !res.passThrough) {
                // The raw List cast is unchecked, so a list from the trampoline is returned as
                // given, without any check of its element type.
                List patched = (List) res.value;
                MethodBeat.o(5338);
                return patched;
            }
        }
        final List<ColdStartTask> tasks = new ArrayList<>();
        // The list follows the enum's declaration order, with one entry per constant's task field,
        // so adding a constant adds a task.
        for (ColdStartTaskEnum taskEnum : ColdStartTaskEnum.values()) {
            tasks.add(taskEnum.task);
        }
        MethodBeat.o(5338);
        return tasks;
    }

    @Override
    public List<ColdStartTask> getDelayTasks() {
        MethodBeat.i(5339);
        MethodTrampoline sMethodTrampoline = ColdStartProvider.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 1137, this, new Object[0], List.class);
            if (res.handled && !res.passThrough) {
                List patched = (List) res.value;
                MethodBeat.o(5339);
                return patched;
            }
        }
        MethodBeat.o(5339);
        // No delayed tasks are supplied: the result is null, not an empty list.
        return null;
    }

    @Override
    public boolean isReportEnabled() {
        MethodBeat.i(5340);
        MethodTrampoline sMethodTrampoline = ColdStartProvider.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 1138, this, new Object[0], boolean.class);
            if (res.handled && !res.passThrough) {
                // The cast unboxes the value, so the trampoline must supply a non-null Boolean
                // here.
                boolean patched = (Boolean) res.value;
                MethodBeat.o(5340);
                return patched;
            }
        }
        AbSwitchConfig ab = ServiceManager.getService(AbSwitchConfig.class);
        FeaturesItemModel itemModel = ab.getFeature("k7_cold_start_report");
        // A missing feature counts as enabled, and a present one is enabled unless enable is 0.
        // For example, enable 0 gives false and enable 1 gives true.
        boolean enabled = itemModel == null || itemModel.enable != 0;
        MethodBeat.o(5340);
        return enabled;
    }

    @Override
    public String getReportVersion() {
        MethodBeat.i(5341);
        MethodTrampoline sMethodTrampoline = ColdStartProvider.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 1139, this, new Object[0], String.class);
            if (res.handled && !res.passThrough) {
                String patched = (String) res.value;
                MethodBeat.o(5341);
                return patched;
            }
        }
        AbSwitchConfig ab = ServiceManager.getService(AbSwitchConfig.class);
        FeaturesItemModel itemModel = ab.getFeature("k7_cold_start_version");
        if (itemModel != null) {
            final JsonObject config = itemModel.getConfig();
            if (config != null) {
                // A number in the config comes back as its text, so 2 gives "2". A missing
                // feature, config or key falls through to the empty string.
                final JsonElement version = config.get("spark_cold_start_version");
                if (version != null) {
                    String versionName = version.getAsString();
                    MethodBeat.o(5341);
                    return versionName;
                }
            }
        }
        MethodBeat.o(5341);
        return "";
    }

    @Override
    public ReportStrategy getReportStrategy() {
        MethodBeat.i(5342);
        MethodTrampoline sMethodTrampoline = ColdStartProvider.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 1140, this, new Object[0], ReportStrategy.class);
            if (res.handled && !res.passThrough) {
                ReportStrategy patched = (ReportStrategy) res.value;
                MethodBeat.o(5342);
                return patched;
            }
        }
        // No flag drives this value; only the trampoline can change it.
        ReportStrategy strategy = ReportStrategy.REPORT_AFTER_ACTIVITY_ON_CREATE;
        MethodBeat.o(5342);
        return strategy;
    }

    @Override
    public boolean isUserAgreed() {
        MethodBeat.i(5343);
        MethodTrampoline sMethodTrampoline = ColdStartProvider.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 1141, this, new Object[0], boolean.class);
            if (res.handled && !res.passThrough) {
                boolean patched = (Boolean) res.value;
                MethodBeat.o(5343);
                return patched;
            }
        }
        // Defaults to false, so a user whose consent was never stored counts as not agreed.
        boolean agreed = SpUtils.getBoolean("key_user_has_agree", false);
        MethodBeat.o(5343);
        return agreed;
    }
}
