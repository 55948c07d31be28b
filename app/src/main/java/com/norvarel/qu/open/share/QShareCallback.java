package com.norvarel.qu.open.share;

import org.json.JSONObject;

/**
 * Outcome of QShareApi.sendReq: retCode 0 is sent.
 */
public interface QShareCallback {
    void shareResult(int retCode, int target, JSONObject object);

    void shareError(int retCode, Exception e);
}
