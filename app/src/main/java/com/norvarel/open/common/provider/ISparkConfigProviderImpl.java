package com.norvarel.open.common.provider;

import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.framework.core.service.d;
import com.norvarel.open.qbase.abswitch.model.FeaturesItemModel;
import com.norvarel.open.qbase.sparkreport.BizReportModel;
import com.norvarel.open.qbase.sparkreport.c;

import java.util.Map;

@QkServiceDeclare(api = c.class, singleton = true)
public class ISparkConfigProviderImpl implements c {

    /**
     * Cold-start reporting is on unless the rz_cold_start_report switch exists with enable 0. A
     * missing switch counts as on.
     */
    @Override
    public boolean a() {
        FeaturesItemModel itemModel = d.a(com.norvarel.open.qbase.abswitch.c.class).a("rz_cold_start_report");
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

    /**
     * Returns spark_cold_start_version from the switch config. Falls back to "v1" when the switch,
     * its config or the key is absent.
     */
    @Override
    public String b() {
        FeaturesItemModel itemModel = d.a(com.norvarel.open.qbase.abswitch.c.class).a("rz_cold_start_version");
        if (itemModel != null) {
            JsonObject jsonObject = itemModel.getConfig();
            Log.d("coldOff", "coldStartConfig: " + itemModel.name + " value: " + (jsonObject == null ? "null" : jsonObject.toString()));
            if (jsonObject != null) {
                JsonElement element = jsonObject.get("spark_cold_start_version");
                if (element != null) {
                    return element.getAsString();
                }
            }
        } else {
            Log.d("coldOff", "coldStartVersion is null!");
        }
        return "v1";
    }

    /**
     * Opt-in: true only when the switch exists with enable exactly 1. A missing switch or any
     * other value gives false.
     */
    @Override
    public boolean c() {
        FeaturesItemModel itemModel = d.a(com.norvarel.open.qbase.abswitch.c.class).a("rz_cold_start_shell_async");
        if (itemModel != null) {
            Log.d("coldOff", itemModel.name + " : " + itemModel.enable);
            if (itemModel.enable == 1) {
                return true;
            }
        } else {
            Log.d("coldOff", "isShellSdkInitAsync = null!");
        }
        return false;
    }

    @Override
    public boolean d() {
        return false;
    }

    @Override
    public BizReportModel e() {
        return null;
    }

    @Override
    public Map<String, Object> f() {
        return null;
    }

    /**
     * Same default-on rule as a(): only an explicit enable 0 turns bridge reporting off.
     */
    @Override
    public boolean g() {
        FeaturesItemModel itemModel = d.a(com.norvarel.open.qbase.abswitch.c.class).a("mid_qruntime_bridge_report");
        return itemModel == null || itemModel.enable != 0;
    }
}
