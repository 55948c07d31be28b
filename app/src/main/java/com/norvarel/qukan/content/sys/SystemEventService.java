/*
 * Declares adding and removing a listener under an action string; the Listener type declares no
 * methods.
 */
package com.norvarel.qukan.content.sys;

import com.example.baselib.annotation.SdkClass;

@SdkClass
public interface SystemEventService {
    void subscribe(String action, Listener listener);

    void unsubscribe(String action, Listener listener);

    interface Listener {
    }
}
