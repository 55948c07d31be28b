/*
 * Logout hook that JsonResponseHandler fetches from ServiceManager when a response has code -126.
 */
package com.norvarel.qukan.http;

import android.support.annotation.Keep;

@Keep
public interface ILogoutService {

    void logout();

}
