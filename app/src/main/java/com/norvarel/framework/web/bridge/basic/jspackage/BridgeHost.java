/*
 * Contract for a host that supplies the bridge context and accepts JavaScript objects and
 * handlers.
 */
package com.norvarel.framework.web.bridge.basic.jspackage;

import com.norvarel.framework.web.bridge.model.BridgeContext;

public interface BridgeHost {

    BridgeContext getBaseBridgeContext();

    void addJsObject(Object jsObject, String namespace);

    void addHandler(Object jsObject);


}
