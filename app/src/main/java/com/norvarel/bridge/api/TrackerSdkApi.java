/*
 * Turns tracking events sent from a web page into an ApiRequest.TrackerData record for the H5
 * bridge from BridgeServices. track parses its argument as a JSON object and copies fixed string
 * keys and an extend_info map into the record. It tags the record as "h5" and passes it to
 * IH5Bridge.track with the current HybridContext; a static MethodTrampoline may take over the call
 * first.
 */
package com.norvarel.bridge.api;

import com.google.gson.reflect.TypeToken;
import com.norvarel.bridge.BridgeServices;
import com.norvarel.bridge.base.IH5Bridge;
import com.norvarel.bridge.base.apimodel.AbstractApiHandler;
import com.norvarel.bridge.base.apimodel.CompletionHandler;
import com.norvarel.bridge.base.apimodel.HybridContext;
import com.norvarel.bridge.base.apimodel.JavascriptApi;
import com.norvarel.bridge.base.model.ApiRequest;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 埋点相关
 */
public class TrackerSdkApi extends AbstractApiHandler {

    /**
     * Hook checked first in track; while it is null the normal body runs.
     */
    public static MethodTrampoline sMethodTrampoline;

    @JavascriptApi
    public void track(Object param, CompletionHandler handler) {
        MethodBeat.i(5214);
        // a hot patch may take over this call
        TrampolineResult trampolineResult = sMethodTrampoline != null ? sMethodTrampoline.invoke(1, 967, this, new Object[]{param, handler}, Void.TYPE) : null;
        // Only an intercepted result that is not passThrough stops here, and MethodBeat.o runs
        // first so it stays paired with MethodBeat.i.
        if (trampolineResult != null && trampolineResult.intercepted && !trampolineResult.passThrough) {
            MethodBeat.o(5214);
            return;
        }
        IH5Bridge h5Bridge = BridgeServices.getH5Bridge();
        HybridContext hybridContext = getHybridContext();
        if (param != null) {
            ApiRequest.TrackerData trackData = null;
            try {
                trackData = new ApiRequest.TrackerData();
                String json = param.toString();
                // optString yields an empty string for a missing key, so only a param whose text
                // is not a JSON object, or an exception from the extend_info conversion, reaches
                // the catch.
                JSONObject jsonObject = new JSONObject(json);
                String app = jsonObject.optString("app");
                String page = jsonObject.optString("page");
                String module = jsonObject.optString("module");
                String e = jsonObject.optString("event");
                String element = jsonObject.optString("element");
                String action = jsonObject.optString("action");
                String topic = jsonObject.optString("topic");
                String referer = jsonObject.optString("referer");
                String ref_module_id = jsonObject.optString("ref_module_id");
                String refer_event_id = jsonObject.optString("refer_event_id");
                String protocol_version = jsonObject.optString("protocol_version");
                HashMap<String, Object> extend_info = (HashMap<String, Object>) JSONUtils.fromJson(jsonObject.optString("extend_info"), new TypeToken<HashMap<String, Object>>() {
                }.getType());

                trackData.app = app;
                trackData.page = page;
                trackData.module = module;
                trackData.event = e;
                trackData.element = element;
                trackData.action = action;
                trackData.topic = topic;
                trackData.referer = referer;
                // Fixed here rather than read from the payload, so a page cannot set its own
                // platform.
                trackData.platform = "h5";
                trackData.ref_module_id = ref_module_id;
                trackData.refer_event_id = refer_event_id;
                trackData.protocol_version = protocol_version;
                trackData.extend_info = extend_info;

            } catch (Exception e1) {
                e1.printStackTrace();
                // On a parse failure the bridge is still called, with a null record instead of a
                // half-filled one.
                trackData = null;
            }
            if (h5Bridge != null) {
                h5Bridge.track(hybridContext, trackData);
            }

        }
        // Reached for a null param, a missing bridge or a failed parse alike, so the page gets the
        // default response unless the call was intercepted.
        handler.complete(getResp());
        MethodBeat.o(5214);
    }
}
