/*
 * Receives the InterceptQuitModel once InterceptQuitTask has loaded it.
 */
package com.norvarel.open.common.start;

import com.norvarel.open.common.start.model.InterceptQuitModel;

public interface InterceptQuitListener {

    void onInterceptQuitLoaded(InterceptQuitModel model);
}
