package com.norvarel.framework.web.pool;

/**
 * Reports the outcome of one load. FilteringLoadCallback drops empty success values before forwarding them.
 */
public interface LoadCallback {

    void onSuccess(String htmlContentOrUrl);

    void onFailed(String errorMessage);
}
