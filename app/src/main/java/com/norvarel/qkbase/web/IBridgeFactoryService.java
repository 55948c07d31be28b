/*
 * Service contract for web bridges: the createUrlBridge overloads build an ExcuseChecker for a URL
 * from a Context or a View, and createH5LocalBridge builds a WebBridgeApi for a view.
 */
package com.norvarel.qkbase.web;

import android.content.Context;
import android.support.annotation.Keep;
import android.view.View;

import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.qukan.web.ExcuseChecker;
import com.norvarel.qukan.web.WebBridgeApi;

@Keep
@QkServiceDeclare
public interface IBridgeFactoryService {

    ExcuseChecker createUrlBridge(Context context, String url);

    ExcuseChecker createUrlBridge(View targetV, String url);

    WebBridgeApi createH5LocalBridge(View targetView);

}
