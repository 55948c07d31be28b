package com.norvarel.qu.open.provider;

import android.content.Context;

import com.norvarel.bridge.IBridgeProvider;
import com.norvarel.bridge.base.IH5Bridge;
import com.norvarel.bridge.base.model.ApiRequest;
import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.open.common.base.BaseApplication;
import com.norvarel.open.qbase.utils.NativeIdUtils;
import com.norvarel.qu.open.QApp;

/**
 * The web container's host for the JS bridge (com.norvarel.bridge): the app context, the host
 * side of the bridge calls (H5Bridge), the app's native id, and the activities that open web
 * pages for each engine (QApp's registered system-WebView and X5 activities).
 */
@QkServiceDeclare(api = IBridgeProvider.class, singleton = false)
public class BridgeProvider implements IBridgeProvider {
    private static H5Bridge h5Bridge;

    @Override
    public Context getContext() {
        Context context = QApp.getContext();
        return context != null ? context : BaseApplication.getInstance();
    }

    @Override
    public synchronized IH5Bridge getH5bridge() {
        if (h5Bridge == null) {
            h5Bridge = new H5Bridge(this);
        }
        return h5Bridge;
    }

    @Override
    public String getNativeId() {
        return NativeIdUtils.getNativeId();
    }

    @Override
    public Class getWebViewActivityClassForIntent(int engine) {
        return engine == ApiRequest.WebViewOptions.ENGINE_X5 ? QApp.getX5WebViewActivity() : QApp.getWebViewActivity();
    }

    @Override
    public String getInnoPackageName() {
        return QApp.getPackageNameForInno();
    }
}
