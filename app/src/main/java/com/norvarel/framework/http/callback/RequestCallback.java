package com.norvarel.framework.http.callback;

import com.norvarel.framework.http.model.APIStatus;
import com.norvarel.framework.http.model.ProgressUpdateEvent;

/** The outcome of a RequestUtils request (on the main thread). */
public abstract class RequestCallback {
    public void onProgress(ProgressUpdateEvent progress) {
    }

    public abstract void onSuccess(Object data);

    public abstract void onFailed(APIStatus status);
}
