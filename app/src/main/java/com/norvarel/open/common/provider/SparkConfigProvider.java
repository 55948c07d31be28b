/*
 * Answers cold-start reporting questions from remote feature switches: each switch method looks up
 * a named feature through AbSwitchConfig on every call and stores nothing here. Report switches
 * default to on when the feature is missing, async switches default to off, and the version falls
 * back to a fixed string. The report config is built fresh on each call.
 */
package com.norvarel.open.common.provider;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.open.qbase.abswitch.AbSwitchConfig;
import com.norvarel.open.qbase.abswitch.model.FeaturesItemModel;
import com.norvarel.open.qbase.sparkreport.BizReportModel;
import com.norvarel.open.qbase.sparkreport.SparkConfigService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Spark service implementation
 */
@QkServiceDeclare(api = SparkConfigService.class, singleton = true)
public class SparkConfigProvider implements SparkConfigService {
    
    @Override
    public boolean isColdStartReportEnabled() {
        FeaturesItemModel model = ServiceManager.getService(AbSwitchConfig.class)
            .getFeature("k7_cold_start_report");
        // A missing feature counts as enabled, and only an explicit enable of 0 turns reporting
        // off, so an enable of 2 still reports.
        return model == null || model.enable != 0;
    }

    @Override
    public String getColdStartVersion() {
        FeaturesItemModel model = ServiceManager.getService(AbSwitchConfig.class)
            .getFeature("k7_cold_start_version");
        if (model != null) {
            JsonObject config = model.getConfig();
            if (config != null) {
                JsonElement element = config.get("spark_cold_start_version");
                if (element != null) {
                    return element.getAsString();
                }
            }
        }
        // Reached when the feature, its config object or the spark_cold_start_version key is
        // absent.
        return "v0";
    }

    @Override
    public boolean isShellAsyncEnabled() {
        FeaturesItemModel model = ServiceManager.getService(AbSwitchConfig.class)
                .getFeature("k7_cold_start_shell_async");
        // Stricter than the report switches: a missing feature, or any enable other than exactly 1
        // (for example 0 or 2), leaves async off.
        return model != null && model.enable == 1;
    }

    @Override
    public boolean isInnoAsyncEnabled() {
        FeaturesItemModel model = ServiceManager.getService(AbSwitchConfig.class)
                .getFeature("k7_cold_start_inno_async");
        return model != null && model.enable == 1;
    }

    @Override
    public boolean isBridgeReportEnabled() {
        FeaturesItemModel model = ServiceManager.getService(AbSwitchConfig.class)
            .getFeature("k7_mid_qruntime_bridge_report");
        return model == null || model.enable != 0;
    }
    
    @Override
    public Map<String, Object> getExtras() {
        // 可选实现：提供额外的元数据
        return null;
    }

    @Override
    public BizReportModel getReportConfig() {
        // A new list is built on each call, so a caller that changes it cannot affect later calls.
        List<String> idleChunk = new ArrayList<>();
        idleChunk.add("launcher_create_time");
        idleChunk.add("launcher_resume_time");
        idleChunk.add("end_time");
        idleChunk.add("launcher_finish");
        return new BizReportModel(4, idleChunk, BizReportModel.ReportStrategy.REPORT_AFTER_ACTIVITY_ON_START);
    }
}
