package com.norvarel.compontent;

/**
 * Shared types of the CPC ad component.
 */
public interface ICpcCommonInterface {

    /**
     * Receives the result of an ad call as a JSON string.
     */
    interface Callback {
        void onSyncResult(String value);
    }
}
