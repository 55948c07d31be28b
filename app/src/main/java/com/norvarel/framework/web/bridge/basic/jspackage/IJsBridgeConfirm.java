package com.norvarel.framework.web.bridge.basic.jspackage;

import org.json.JSONException;
import org.json.JSONObject;

/** Answers the page's question whether a native bridge method exists. */
public interface IJsBridgeConfirm {
    boolean hasNativeMethod(JSONObject jsonObject) throws JSONException;
}
