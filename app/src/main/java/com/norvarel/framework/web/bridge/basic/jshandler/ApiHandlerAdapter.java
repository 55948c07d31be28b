/*
 * Contract for a bridge API handler: say whether it offers a described method, take the bridge
 * context, then run a call.
 */
package com.norvarel.framework.web.bridge.basic.jshandler;

import android.support.annotation.Keep;

import com.norvarel.framework.web.bridge.model.BridgeContext;
import com.norvarel.framework.web.bridge.model.ResponseItem;

@Keep
public interface ApiHandlerAdapter {

    boolean hasMethod(ApiHandlerMethodDes param);

    void attachContext(BridgeContext context);


    ResponseItem call(CallParams params);
}
