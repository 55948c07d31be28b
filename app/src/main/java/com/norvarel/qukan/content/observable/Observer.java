/*
 * Empty marker interface with no methods. ObserverHub stores implementations of it.
 */
package com.norvarel.qukan.content.observable;

import com.example.baselib.annotation.SdkClass;

@SdkClass
public interface Observer {

}
