// Stand-in for the Talrafen SDK's LoadCallback (com.talrafen.internal), which is not on the class path.
package com.talrafen.internal;

/** Told whether the SDK's remote code could be loaded. */
interface LoadCallback {
    void onSuccess();

    void onFailure();
}
