package com.norvarel.open.common.utils.deeplink;

import android.content.Context;
import android.net.Uri;

/**
 * Opens the page of a deep link whose host was registered with a PageSpec.
 */
public interface DeepLinkInterceptor {
    void handle(Context context, String host, Uri uri, PageSpec specs);
}
