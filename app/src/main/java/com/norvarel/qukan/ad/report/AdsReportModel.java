/*
 * Holds one ad report entry, made up of slot, ad id, pvid, union and a list of impression strings,
 * and converts it to and from a JSONObject under the FILED_ keys. toJSON and parse form a pair,
 * but the round trip is not exact. A null string field is dropped from the JSON and comes back as
 * an empty string, and an empty imps array comes back as null. Every method apart from the
 * constructor first consults the shared trampoline and returns its result instead when it is
 * handled without proceed. pvid is the only field with a setter.
 */
package com.norvarel.qukan.ad.report;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsReportModel
        implements Serializable {

    /**
     * The request-success action is reported under the string download.
     */
    public static final String ACTION_REQUEST_SUCCESS = "download";
    public static final String ACTION_SHOW = "show";
    public static final String ACTION_CLICK = "click";

    // Hook for hot patches; when set, calls go through it first.
    public static MethodTrampoline sMethodTrampoline;
    /**
     * A fixed value, so serialized instances stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 2641778979325131244L;
    private String slot;

    private String adid;

    private String pvid;

    private String union;

    /**
     * May be null; the constructor and getImps share this very array with the caller rather than
     * copying it, so changes on either side are visible to the other.
     */
    private String[] imps;

    public static final String FILED_SLOT = "slot";
    public static final String FILED_ADID = "adid";
    public static final String FILED_PVID = "pvid";
    public static final String FILED_UNION = "union";
    public static final String FILED_IMPS = "r_imps";

    public AdsReportModel(String slot, String adid, String pvid, String union, String[] imps) {
        this.adid = adid;
        this.slot = slot;
        this.pvid = pvid;
        this.union = union;
        this.imps = imps;
    }

    public JSONObject toJSON() throws JSONException {

        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        TrampolineResult localTrampolineResult;
        if (localMethodTrampoline != null) {

            localTrampolineResult = localMethodTrampoline.invoke(1, 15944, this, new Object[0], JSONObject.class);
            if ((localTrampolineResult.handled) && (!localTrampolineResult.proceed)) {
                return (JSONObject) localTrampolineResult.value;
            }
        }

        JSONObject jsonObject = new JSONObject();

        // org.json removes the key when the value is null, so null fields are missing from the
        // output rather than written as JSON null.
        jsonObject.put(FILED_SLOT, slot);
        jsonObject.put(FILED_ADID, adid);
        jsonObject.put(FILED_PVID, pvid);
        jsonObject.put(FILED_UNION, union);

        JSONArray jsonArray = new JSONArray();

        // A null imps and an empty imps both produce an empty r_imps array, so that key is always
        // present.
        if (imps != null && imps.length > 0) {
            for (String imp : imps) {
                jsonArray.put(imp);
            }
        }
        jsonObject.put(FILED_IMPS, jsonArray);

        return jsonObject;
    }

    public static AdsReportModel parse(JSONObject jsonObject) {
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        TrampolineResult result;
        if (localMethodTrampoline != null) {
            // The instance argument is null because parse is static.
            result = localMethodTrampoline.invoke(9, 15945, null, new Object[]{jsonObject}, AdsReportModel.class);
            if ((result.handled) && (!result.proceed)) {
                return (AdsReportModel) result.value;
            }
        }

        // optString returns an empty string for a missing key, so a field that was null when
        // written reads back as "" and never as null.
        String slot = jsonObject.optString(FILED_SLOT);
        String adid = jsonObject.optString(FILED_ADID);
        String pvid = jsonObject.optString(FILED_PVID);
        String union = jsonObject.optString(FILED_UNION);
        JSONArray jsonArray = jsonObject.optJSONArray(FILED_IMPS);
        String[] imps = null;
        // An empty or missing array leaves imps null; for example, toJSON on a zero-length imps
        // writes [], and parsing that yields imps == null.
        if (jsonArray != null && jsonArray.length() > 0) {
            int size = jsonArray.length();
            imps = new String[size];
            for (int i = 0; i < size; i++) {
                // Elements that are not strings come back in their string form, so a number 3
                // becomes "3".
                imps[i] = jsonArray.optString(i);
            }
        }

        // A null jsonObject never gets here; it fails earlier with a NullPointerException at the
        // first optString.
        return new AdsReportModel(slot, adid, pvid, union, imps);
    }

    public String getAdid() {
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        TrampolineResult result;
        if (localMethodTrampoline != null) {
            result = localMethodTrampoline.invoke(1, 15946, this, new Object[0], String.class);
            if ((result.handled) && (!result.proceed)) {
                return (String) result.value;
            }
        }
        return adid;
    }

    public String getSlot() {
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        TrampolineResult result;
        if (localMethodTrampoline != null) {
            result = localMethodTrampoline.invoke(1, 15947, this, new Object[0], String.class);
            if ((result.handled) && (!result.proceed)) {
                return (String) result.value;
            }
        }
        return slot;
    }

    public String getPvid() {
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        TrampolineResult result;
        if (localMethodTrampoline != null) {
            result = localMethodTrampoline.invoke(1, 15948, this, new Object[0], String.class);
            if ((result.handled) && (!result.proceed)) {
                return (String) result.value;
            }
        }
        return pvid;
    }

    public void setPvid(String pvid) {
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        TrampolineResult result;
        if (localMethodTrampoline != null) {
            result = localMethodTrampoline.invoke(1, 15949, this, new Object[]{pvid}, Void.TYPE);
            if ((result.handled) && (!result.proceed)) {
                return;
            }
        }
        this.pvid = pvid;
    }

    public String getUnion() {
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        TrampolineResult result;
        if (localMethodTrampoline != null) {
            result = localMethodTrampoline.invoke(1, 15950, this, new Object[0], String.class);
            if ((result.handled) && (!result.proceed)) {
                return (String) result.value;
            }
        }
        return union;
    }

    public String[] getImps() {
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        TrampolineResult result;
        if (localMethodTrampoline != null) {
            result = localMethodTrampoline.invoke(1, 15951, this, new Object[0], String[].class);
            if ((result.handled) && (!result.proceed)) {
                return (String[]) result.value;
            }
        }
        return imps;
    }
}
