package com.norvarel.framework.web.pool;

/**
 * Reports the outcome of one load. PageLoader$1 drops empty success values before forwarding them.
 */
public interface LoadCallback {

    void onSuccess(String htmlContentOrUrl);

    void onFailed(String errorMessage);
}
