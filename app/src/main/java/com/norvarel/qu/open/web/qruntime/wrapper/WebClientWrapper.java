package com.norvarel.qu.open.web.qruntime.wrapper;

import android.net.Uri;
import android.text.TextUtils;

import com.norvarel.qu.open.web.base.BaseUrlParams;
import com.norvarel.qu.open.web.base.BaseWebViewClientWrapper;
import com.norvarel.qu.open.web.base.BaseWebViewManager;
import com.norvarel.qu.open.web.qruntime.UrlParams;

/**
 * The container's default page client: params from the address's title and pageType.
 */
public class WebClientWrapper extends BaseWebViewClientWrapper {
    private BaseUrlParams params;

    public WebClientWrapper(BaseWebViewManager manager) {
        super(manager);
    }

    @Override
    protected BaseUrlParams parseRequestParams(String url) {
        params = new UrlParams();
        if (TextUtils.isEmpty(url)) {
            return params;
        }
        Uri uri = Uri.parse(url);
        params.url = url;
        if (uri.isHierarchical()) {
            params.title = uri.getQueryParameter("title");
            params.pageType = uri.getQueryParameter("pageType");
        }
        return params;
    }

    @Override
    protected BaseUrlParams getRequestParams() {
        return params;
    }
}
