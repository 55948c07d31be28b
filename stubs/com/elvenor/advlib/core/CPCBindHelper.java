// Stand-in for the Elvenor ad SDK (com.elvenor.advlib), which is not on the class path; its ads are placeholders.
package com.elvenor.advlib.core;

public class CPCBindHelper {
    /**
     * Binds a state listener to an ad object. The stand-in SDK's placeholder ads have no download
     * or install, so no state event can come; the listener is not kept.
     */
    public static void bindAdStateListener(IMultiAdObject adObject, IMultiAdObject.ADStateListener listener) {
    }
}
