package com.norvarel.framework.web.bridge.basic;

import android.annotation.TargetApi;
import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * One overload per API level; the first takes an untyped ValueCallback.
 */
public interface FileChooserCallback {
    @TargetApi(11)
    void openFileChooser(ValueCallback uploadMsg, String acceptType);

    @TargetApi(16)
    void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture);
}
