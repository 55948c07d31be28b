/*
 * Contract for a service that returns a P2P address string; @Keep stops code shrinking from
 * removing it.
 */
package com.norvarel.qukan.videoplayer;

import android.support.annotation.Keep;

@Keep
public interface IP2POnlineService {
    /**
     * 获取P2P地址
     */
    String getP2pPath();
}
