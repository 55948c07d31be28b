/*
 * Registered as a singleton AdCallback. When onComplete runs, it registers a factory under
 * AdVideoView.VIEW_COMPONENT with the ad library's component registry. The factory builds an
 * AdVideoView only when the first parameter is a Context, and then uses the application context
 * rather than the passed one; a null, empty or non-Context input yields null.
 */
package com.norvarel.qukan.advertising;

import android.content.Context;

import com.elvenor.advlib.trdparty.components.Components;
import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.qukan.ad.adservice.AdCallback;
import com.norvarel.qukan.content.feed.app.AppHelper;

@QkServiceDeclare(api = AdCallback.class,singleton = true)
public class AdVideoVideoImp implements AdCallback {

    @Override
    public void onComplete() {
        Components.getInstance().putComponents(AdVideoView.VIEW_COMPONENT,
                new Components.ComponentCallback() {
                    @Override
                    public <T> T newInstance(Object... params) {
                        if (params != null && params.length > 0 && params[0] != null) {
                            Object param = params[0];
                            if (param instanceof Context) {
                                // Unchecked cast: the caller's expected type T must accept an
                                // AdVideoView, or a ClassCastException occurs where the result is
                                // used.
                                return (T) new AdVideoView(AppHelper.getAppContext());
                            }
                        }
                        return null;
                    }
                });
    }
}
