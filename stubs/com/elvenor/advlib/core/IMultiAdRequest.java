// Stand-in for the Elvenor ad SDK (com.elvenor.advlib), which is not on the class path; its ads are placeholders.
// A request made by ICliFactory.createNativeMultiAdRequest.
package com.elvenor.advlib.core;

public interface IMultiAdRequest {
    /** Runs the request; the answer comes through the param's ADLoadListener. */
    void invokeADV(AdRequestParam param);
}
