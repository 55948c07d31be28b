/*
 * Answers SparkConfigService queries by looking up named feature flags from the AbSwitchConfig
 * service on every call, with nothing cached. The three cold-start methods log what they found
 * under the coldOff tag. Each flag method falls back to a fixed default when its feature is
 * absent: reporting defaults on, shell async defaults off, and the version defaults to v1. The
 * remaining methods return constants without consulting any feature.
 */
package com.norvarel.open.common.provider;

import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.open.qbase.abswitch.AbSwitchConfig;
import com.norvarel.open.qbase.abswitch.model.FeaturesItemModel;
import com.norvarel.open.qbase.sparkreport.BizReportModel;
import com.norvarel.open.qbase.sparkreport.SparkConfigService;

import java.util.Map;

@QkServiceDeclare(api = SparkConfigService.class, singleton = true)
public class ISparkConfigProviderImpl implements SparkConfigService {

    @Override
    public boolean isColdStartReportEnabled() {
        // Default-on: a missing feature returns true, and so does any enable value other than 0,
        // e.g. enable 1 or 2 both keep reporting on.
        FeaturesItemModel itemModel = ServiceManager.getService(AbSwitchConfig.class).getFeature("rz_cold_start_report");
        if (itemModel != null) {
            Log.d("coldOff", "coldStartConfig: " + itemModel.name + " value: " + itemModel.enable);
            if (itemModel.enable == 0) {
                return false;
            }
        } else {
            Log.d("coldOff", "isOpenReportColdStart is null!");
        }
        return true;
    }

    @Override
    public String getColdStartVersion() {
        FeaturesItemModel itemModel = ServiceManager.getService(AbSwitchConfig.class).getFeature("rz_cold_start_version");
        if (itemModel != null) {
            JsonObject jsonObject = itemModel.getConfig();
            Log.d("coldOff", "coldStartConfig: " + itemModel.name + " value: " + (jsonObject == null ? "null" : jsonObject.toString()));
            if (jsonObject != null) {
                // The version sits inside the feature's JSON config under
                // spark_cold_start_version, not in its enable value.
                JsonElement element = jsonObject.get("spark_cold_start_version");
                if (element != null) {
                    return element.getAsString();
                }
            }
        } else {
            Log.d("coldOff", "coldStartVersion is null!");
        }
        // Reached when the feature, its config or the key is missing.
        return "v1";
    }

    @Override
    public boolean isShellAsyncEnabled() {
        FeaturesItemModel itemModel = ServiceManager.getService(AbSwitchConfig.class).getFeature("rz_cold_start_shell_async");
        if (itemModel != null) {
            Log.d("coldOff", itemModel.name + " : " + itemModel.enable);
            // Default-off, the reverse of the reporting flags: only enable exactly 1 returns true,
            // so enable 2 gives false.
            if (itemModel.enable == 1) {
                return true;
            }
        } else {
            Log.d("coldOff", "isShellSdkInitAsync = null!");
        }
        return false;
    }

    @Override
    public boolean isInnoAsyncEnabled() {
        return false;
    }

    @Override
    public BizReportModel getReportConfig() {
        // Returns null, as getExtras does, so callers must handle a null result.
        return null;
    }

    @Override
    public Map<String, Object> getExtras() {
        return null;
    }

    /**
     * Same default-on rule as isColdStartReportEnabled(): only an explicit enable 0 turns bridge reporting off.
     */
    @Override
    public boolean isBridgeReportEnabled() {
        FeaturesItemModel itemModel = ServiceManager.getService(AbSwitchConfig.class).getFeature("mid_qruntime_bridge_report");
        return itemModel == null || itemModel.enable != 0;
    }
}
